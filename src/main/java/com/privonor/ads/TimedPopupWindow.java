package com.privonor.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

// Sub-class of PopupWindow with methods to show content on top of android activity with specific time lifecycle and gravity
public class TimedPopupWindow extends PopupWindow {

    // handler to associate all runnables to dismiss the window
    public Handler handler = new Handler(Looper.getMainLooper());

    // gravity of the window. Allow two or more to be together. E.g., Gravity.BOTTOM | Gravity.LEFT
    public int gravity = Gravity.BOTTOM;

    // time span in milliseconds. Keep non-positive to show until the Activity is paused or dismiss method is explicitly called
    public long durationMillis = 10000;

    // The actual view to insert contents
    public FrameLayout contentLayout;

    // keep activity to obtain WindowManager and register lifecycle callback
    public Activity activity;

    // dismiss the window when its Activity is paused and unregister itself when the Activity is destroyed
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity a) {
            if (a != null && a.equals(activity))
                dismissAndUnregister();
        }

        // clear callback when associated activity is destroyed
        @Override
        public void onActivityDestroyed(Activity a) {
            if (a != null && a.equals(activity))
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    };

    /**
     * create a popup window on top of activity
     *
     * @param a             given activity
     * @param gravity       of position within the activity. Allow two or more gravity values to be combined. E.g., Gravity.BOTTOM|Gravity.LEFT
     * @param durationMills positive value for popup window to remain visible. Keep non-positive to keep it visible until the activity is paused
     */
    public TimedPopupWindow(Activity a, int gravity, long durationMills) {
        super(a);
        this.activity = a;
        this.gravity = gravity;
        this.durationMillis = durationMills;

        setFocusable(false);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Create and show this window; the content panel is kept on this instance
    @SuppressWarnings("deprecation")
    public TimedPopupWindow show() {
        Context context = this.activity;
        final WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (width > height)
            width = height;


        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        this.setContentView(layout);
        this.showAtLocation(this.activity.getWindow().getDecorView(), this.gravity, 0, 0);
        this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

        // auto-dismiss the window after specific time.
        if (this.durationMillis > 0)
            this.handler.postDelayed(this.dismissRunnable, this.durationMillis);


        LinearLayout contentLayoutWrapper = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutWrapperParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutWrapper.setGravity(Gravity.CENTER);
        contentLayoutWrapper.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(contentLayoutWrapper, contentLayoutWrapperParams);




        // content panel layout will show the actual user content such as text, image, and control elements.
        FrameLayout contentLayout = new FrameLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutWrapper.addView(contentLayout, contentParams);

        this.contentLayout = contentLayout;



        return this;
    }

    // shared popup window instance closed by dismissCurrent()
    public static TimedPopupWindow current;

    public static void dismissCurrent() {
        if (current != null) {
            current.dismissAndUnregister();
            TimedPopupWindow.current = null;
        }
    }


    // Specific dismiss handle (runnable) to stop a existing runnable on the handler queue to dismiss this popup window
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAndUnregister();
        }
    };


    // dismiss default behavior of android PopupWindow is disabled; use dismissAndUnregister instead
    @Override
    public void dismiss() {
        // empty to avoid unnecessary dismiss call in super.dismiss()
    }

    @SuppressWarnings("deprecation")
    public void dismissAndUnregister() {
        super.dismiss();    // this makes any valid popup window to hide
        try {
            handler.removeCallbacks(dismissRunnable);
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable ignored) {
        }
    }
}
