/*
 * A non-focusable PopupWindow with wrapped size and a transparent background that stores x and y
 * offsets and ignores ordinary dismiss() calls. The constructor registers an activity lifecycle
 * callback on the Application. When the activity passed in is destroyed, that callback calls
 * release(), which closes the window through PopupWindow's own dismiss and unregisters the
 * callback.
 */
package com.wc.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AutoDismissPopup extends PopupWindow {
    public Activity activity;
    public int xOffset;
    public int yOffset;
    public DraggableFrameLayout dragLayout;
    /**
     * The drag listener holds a reference back to this popup.
     */
    public DraggableFrameLayout.DragListener dragListener=new FloatingPopupDragListener(this);

    public static class FloatingPopupDragListener implements DraggableFrameLayout.DragListener {
        public final AutoDismissPopup popup;

        public FloatingPopupDragListener(AutoDismissPopup popup) {
            this.popup = popup;
        }
    }

    public AutoDismissPopup(Activity context, int x, int y) {
        super(context);
        this.activity=context;
        this.xOffset = x;
        this.yOffset = y;
        setFocusable(false); // 设置为不可获取焦点
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置高度
        setBackgroundDrawable(new ColorDrawable(0)); // 设置透明背景
        // Registered on the Application rather than the activity, so it stays registered until
        // release() removes it.
        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    /**
     * Left empty, so calling dismiss() leaves the window showing; release() reaches PopupWindow's
     * own dismiss through super.
     */
    @Override
    public void dismiss() {

    }

    public void release(){
        super.dismiss();
        // Errors while unregistering are ignored; the window has already been closed by this
        // point.
        try {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }catch (Throwable e){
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
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Events for other activities are ignored; only the activity given to the constructor
            // triggers release.
            if(activity!=null && activity.equals(AutoDismissPopup.this.activity)){
                AutoDismissPopup.this.release();
            }
        }
    };


};
