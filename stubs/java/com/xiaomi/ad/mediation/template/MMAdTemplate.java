// Stand-in for the com.xiaomi.ad.mediation ad SDK: template ad loader.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String placementId;

    public MMAdTemplate(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        boolean noFill = StandIn.isNoFill();
        StandIn.post(() -> {
            if (noFill) {
                listener.onTemplateAdLoadError(StandIn.noFillError());
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(
                        new MMTemplateAd(placementId, config.getTemplateContainer())));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
