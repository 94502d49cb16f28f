// Stand-in for the com.xiaomi.ad.mediation ad SDK: feed (native) ad loader.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String placementId;

    public MMAdFeed(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        boolean noFill = StandIn.isNoFill();
        // Nothing is fetched, unlike the library: success yields exactly this many ads, and
        // adCount 0 or below gives one.
        int count = Math.max(1, config.adCount);
        StandIn.post(() -> {
            if (noFill) {
                listener.onFeedAdLoadError(StandIn.noFillError());
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new MMFeedAd(placementId));
            }
            listener.onFeedAdLoaded(ads);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
