// Stand-in for the com.xiaomi.ad.mediation ad SDK: full-screen interstitial ad loader.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdFullScreenInterstitial {
    private final String placementId;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        boolean noFill = StandIn.isNoFill();
        StandIn.post(() -> {
            if (noFill) {
                listener.onFullScreenInterstitialAdLoadError(StandIn.noFillError());
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(placementId));
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
