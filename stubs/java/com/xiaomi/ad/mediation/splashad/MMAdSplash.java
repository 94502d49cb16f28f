// Stand-in for the com.xiaomi.ad.mediation ad SDK: splash ad, loaded and shown in one call. It shows a plain view
// in the load request's splash container, then dismisses it, on the main thread.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdSplash {
    public MMAdSplash(Context context, String placementId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        boolean noFill = StandIn.isNoFill();
        ViewGroup container = config.getSplashContainer();
        StandIn.post(() -> {
            if (noFill) {
                listener.onError(StandIn.noFillError());
                return;
            }
            View view = null;
            if (container != null) {
                view = new FrameLayout(container.getContext());
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listener.onAdShow();
            StandIn.remove(view);
            listener.onAdDismissed();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
