/*
 * Drives a drag through a DraggableFrameLayout wired to an AutoDismissPopup shown at offsets (10,
 * 20). It checks that the popup's stored offsets and its window's layout params both end at (60,
 * 60). It also checks that dismiss() leaves the popup showing, and that only destroying the
 * activity closes it.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoDismissPopupTest {
    /**
     * Builds one touch event with equal down and event times and dispatches it through the view's
     * own touch path, so the drag listener sees it as a real touch.
     */
    private static void touch(DraggableFrameLayout view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragPopupFollowsADragAndIsReleasedWithItsActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        AutoDismissPopup popup = new AutoDismissPopup(activity, 10, 20);
        DraggableFrameLayout layout = new DraggableFrameLayout(activity);
        layout.setDragListener(popup.dragListener);
        popup.setContentView(layout);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popup.xOffset, popup.yOffset);

        // Down at (100, 100) and move to (150, 140) give a delta of (50, 40); added to the
        // starting offsets (10, 20) this gives the expected (60, 60).
        touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 150, 140);
        touch(layout, MotionEvent.ACTION_UP, 150, 140);
        assertEquals(60, popup.xOffset);
        assertEquals(60, popup.yOffset);
        // The content view's root is the popup's window decor, whose params are the window-manager
        // params, so x and y confirm that the window itself moved, not only the fields.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) layout.getRootView().getLayoutParams();
        assertEquals(60, params.x);
        assertEquals(60, params.y);

        // dismiss() alone is expected to keep the popup showing; only the activity's pause, stop
        // and destroy is expected to close it.
        popup.dismiss();
        assertTrue(popup.isShowing());
        controller.pause().stop().destroy();
        assertFalse(popup.isShowing());
    }
}
