// Stand-in for the com.qq.e GDT ad SDK: unified interstitial ad (half-screen and full-screen). A load answers once
// on the main thread; a show fires opened, exposure, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.StandIn;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            UnifiedInterstitialADListener l = listener;
            if (l == null) {
                return;
            }
            l.onADReceive();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        StandIn.post(() -> {
            UnifiedInterstitialADListener l = listener;
            if (l != null) {
                l.onADOpened();
                l.onADExposure();
                l.onADClosed();
            }
        });
    }

    /**
     * This stub ignores activity and shows nothing on screen, while the SDK opens the ad over it.
     */
    public void showFullScreenAD(Activity activity) {
        show();
    }
}
