/*
 * A non-focusable, wrap-content PopupWindow with a transparent background tied to one Activity. At
 * construction it registers application-wide lifecycle callbacks and closes itself when that
 * Activity is destroyed. The plain dismiss does nothing, so only dismissPopup, called directly or
 * on destroy, closes the window and unregisters the callbacks.
 */
package com.wc.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ActivityBoundPopup extends PopupWindow {
    public Activity activity;
    public int popupX;
    public int popupY;
    /**
     * The drag listener starts as a DragHandler bound to this popup.
     */
    public View contentView;
    public DraggableAdView.DragListener dragListener = new DragHandler(this);

    public ActivityBoundPopup(Activity context, int x, int y) {
        super(context);
        this.activity = context;
        this.popupX = x;
        this.popupY = y;
        // Not focusable, so the popup does not take key focus from the activity.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color 0 is fully transparent, so only the content shows.
        setBackgroundDrawable(new ColorDrawable(0));
        // lifecycleCallbacks is already set here, because field initializers run after super() and
        // before the rest of the constructor, wherever the field is written.
        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Left empty, so dismiss calls from the framework or from callers leave the popup showing.
     */
    @Override
    public void dismiss() {
    }

    public void dismissPopup() {
        // super.dismiss is what closes the window; unregistering right after stops the application
        // from holding this popup through its callbacks.
        super.dismiss();
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Holds its popup for the DraggableAdView drag listener interface.
     */
    public static class DragHandler implements DraggableAdView.DragListener {
        public final ActivityBoundPopup popup;

        public DragHandler(ActivityBoundPopup popup) {
            this.popup = popup;
        }
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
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
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the owning activity's destruction closes the popup; events from other
            // activities are ignored.
            if (activity == ActivityBoundPopup.this.activity) {
                dismissPopup();
            }
        }
    };
}
