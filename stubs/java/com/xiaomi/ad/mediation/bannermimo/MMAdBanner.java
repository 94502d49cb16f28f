// Stand-in for the com.xiaomi.ad.mediation ad SDK: banner ad loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String placementId;

    public MMAdBanner(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        // Unlike the library, nothing is fetched: the no-fill flag is read here, and success
        // yields one banner.
        boolean noFill = StandIn.isNoFill();
        StandIn.post(() -> {
            if (noFill) {
                listener.onBannerAdLoadError(StandIn.noFillError());
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(
                        new MMBannerAd(placementId, config.getBannerContainer())));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
