// Stand-in for the com.xiaomi.ad.mediation ad SDK: reward video ad loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdRewardVideo {
    private final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        boolean noFill = StandIn.isNoFill();
        StandIn.post(() -> {
            if (noFill) {
                listener.onRewardVideoAdLoadError(StandIn.noFillError());
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(placementId));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
