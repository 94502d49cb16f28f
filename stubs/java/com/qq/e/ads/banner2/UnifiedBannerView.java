// Stand-in for the com.qq.e GDT ad SDK: unified banner, a plain view. loadAD() answers once on the main thread
// (receive, then exposure); a click on the view is an ad click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> {
            UnifiedBannerADListener l = this.listener;
            if (l != null) {
                l.onADClicked();
            }
        });
    }

    /**
     * The seconds are ignored in this stub, while the SDK's banner rotates its ad at this
     * interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandIn.post(() -> {
            UnifiedBannerADListener l = listener;
            if (l == null) {
                return;
            }
            l.onADReceive();
            l.onADExposure();
        });
    }

    public void destroy() {
        listener = null;
    }
}
