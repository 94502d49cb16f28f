/*
 * Base class for full-screen interstitial ad listeners that fixes the inherited RotatingIntList
 * constructor argument at 1.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

public abstract class InterstitialAdListenerBase extends RotatingIntList implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public InterstitialAdListenerBase() {
        super(1);
    }
}
