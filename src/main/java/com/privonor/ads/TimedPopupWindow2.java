/*
 * Shows a view in a transparent, non-focusable popup anchored to the activity's decor view, and
 * closes it after a timeout or when that activity is destroyed. The constructor builds the
 * container; show then adds the view, displays the window, registers lifecycle callbacks and
 * schedules dismissTask on the main-looper handler. All closing goes through dismissInternal,
 * which also cancels the task and unregisters the callbacks. The overridden dismiss does nothing,
 * so a dismiss call from elsewhere leaves the window open.
 */
package com.privonor.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class TimedPopupWindow2 extends PopupWindow {
    /**
     * When not null, dismissCurrent closes it and then clears it.
     */
    public static TimedPopupWindow2 current;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public FrameLayout container;
    public int gravity = Gravity.BOTTOM;
    public long timeoutMillis = 10 * 1000;
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissInternal();
        }
    };
    public void show(View view) {
        container.addView(view);
        container.setBackgroundColor(Color.TRANSPARENT);
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // A timeout of zero or less shows the popup with no auto-dismiss.
        if (timeoutMillis > 0) {
            handler.postDelayed(dismissTask, timeoutMillis);
        }
    }
    public static void dismissCurrent() {
        if (current != null) {
            current.dismissInternal();
            current = null;
        }
    }
    public void dismissInternal() {
        super.dismiss();
        try {
            // dismissInternal can run more than once, from the timer, dismissCurrent or
            // onActivityDestroyed, and any failure while cancelling or unregistering is swallowed.
            handler.removeCallbacks(dismissTask);
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        catch (Throwable e) {
        }
    }
    @Override
    public void dismiss() {
        // Only dismissInternal() closes this window.
    }
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
        }
        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            // The callbacks are application-wide, so only the destruction of the owning activity
            // closes the popup.
            if (activity != null && activity.equals(TimedPopupWindow2.this.activity)) {
                dismissInternal();
            }
        }
    };
    public TimedPopupWindow2(Activity context, int gravity, long timeoutMillis) {
        super(context);
        this.activity = context;
        this.gravity = gravity;
        this.timeoutMillis = timeoutMillis;
        // Not focusable, so key input keeps going to the activity underneath.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping disabled, the window may extend past the screen edges.
        setClippingEnabled(false);
        container = new FrameLayout(this.activity);
        container.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        setContentView(container);
    }
}
