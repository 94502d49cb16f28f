// Stand-in for the com.xiaomi.ad.mediation ad SDK: a loaded banner ad. show renders a plain view into the load
// request's banner container (shown); a click on it is an ad click, its corner view dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.sdk.qb;

public class MMBannerAd extends qb {
    private final ViewGroup container;

    MMBannerAd(String placementId, ViewGroup container) {
        super(placementId);
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        StandIn.post(() -> {
            if (container == null) {
                listener.onAdRenderFail(-1, "no banner container");
                return;
            }
            StandIn.addAdView(container, listener::onAdClicked, listener::onAdDismissed);
            listener.onAdShow();
        });
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }
}
