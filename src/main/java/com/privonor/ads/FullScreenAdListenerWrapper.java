/*
 * Re-posts every interaction event of a full-screen interstitial from the SDK onto the hub's
 * main-thread handler, where the FullScreenAdListener delegate gets it. Handler posts run in
 * order, so a click posted before a close still reaches the delegate first. Arguments are captured
 * as finals for the Runnables, and the delegate is read only when each Runnable runs.
 */
package com.privonor.ads;

import com.wc.ads.AdController;
import com.wc.ads.FullScreenAdListener;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListenerWrapper implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * Set to null to drop later events, including those already posted but not yet run.
     */
    public FullScreenAdListener delegate;

    public FullScreenAdListenerWrapper(FullScreenAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShown(final MMFullScreenInterstitialAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time, since the delegate may be cleared after posting.
                if (delegate != null) {
                    delegate.onAdShown(ad);
                }
            }
        });
    }

    @Override
    public void onAdClicked(final MMFullScreenInterstitialAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClicked(ad);
                }
            }
        });
    }

    @Override
    public void onAdVideoComplete(final MMFullScreenInterstitialAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoComplete(ad);
                }
            }
        });
    }

    @Override
    public void onAdClosed(final MMFullScreenInterstitialAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClosed(ad);
                }
            }
        });
    }

    @Override
    public void onAdVideoSkipped(final MMFullScreenInterstitialAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoSkipped(ad);
                }
            }
        });
    }

    @Override
    public void onAdRenderFail(final MMFullScreenInterstitialAd ad, final int code, final String message) {
        // Render failures keep their code and message so the delegate sees exactly what the SDK
        // gave.
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdRenderFail(ad, code, message);
                }
            }
        });
    }
}
