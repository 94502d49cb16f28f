// Stand-in for the com.xiaomi.ad.mediation ad SDK: shared plumbing of the stand-in (main-thread answers, the
// "no fill" test hook, the plain view of banner and template ads). Not part of the library.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StandIn {
    private static volatile boolean noFill;

    private StandIn() {
    }

    /** Test hook: while set, every load answers with its load error. Main code never calls it. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static boolean isNoFill() {
        return noFill;
    }

    public static MMAdError noFillError() {
        return new MMAdError(-1, "", "no fill");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Adds a plain ad view to the container: a click on it is an ad click, its corner view closes it. */
    public static View addAdView(ViewGroup container, Runnable clicked, Runnable closed) {
        Context context = container.getContext();
        FrameLayout ad = new FrameLayout(context);
        ad.setOnClickListener(v -> clicked.run());
        View close = new View(context);
        close.setOnClickListener(v -> {
            container.removeView(ad);
            closed.run();
        });
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        ad.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ad;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
