// Stand-in for the com.xiaomi.ad.mediation ad SDK: a loaded template ad. showAd renders a plain view into the
// load request's template container (loaded, shown); a click on it is an ad click, its corner view dismisses it.
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.sdk.qb;

public class MMTemplateAd extends qb {
    private final ViewGroup container;
    private View view;

    MMTemplateAd(String placementId, ViewGroup container) {
        super(placementId);
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        StandIn.post(() -> {
            if (container == null) {
                listener.onAdRenderFailed();
                return;
            }
            view = StandIn.addAdView(container, listener::onAdClicked, listener::onAdDismissed);
            listener.onAdLoaded();
            listener.onAdShow();
        });
    }

    public void destroy() {
        StandIn.remove(view);
        view = null;
    }

    public interface TemplateAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();
    }
}
