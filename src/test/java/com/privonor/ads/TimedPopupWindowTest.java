/*
 * Exercises two popup classes on a live Robolectric activity. TimedPopupWindow2 must ignore
 * dismiss() and close only when its 9000 ms timer fires on the main looper. TimedPopupWindow must
 * close when its own activity pauses, reached through its lifecycleCallbacks, and ignore pauses of
 * any other activity.
 */
package com.privonor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimedPopupWindowTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void timedPopupClosesAfterItsTimeNotOnDismiss() {
        TimedPopupWindow2 timed = new TimedPopupWindow2(activity, Gravity.BOTTOM, 9000L);
        timed.show(new View(activity));
        timed.dismiss();
        // Advancing the looper clock by 8 s leaves 1 s on the 9000 ms timer, so the popup still
        // shows despite the earlier dismiss(). One more second crosses the deadline.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertTrue(timed.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(timed.isShowing());
    }

    @Test
    public void popupClosesWhenItsOwnActivityPauses() {
        TimedPopupWindow popup = new TimedPopupWindow(activity, Gravity.BOTTOM, 9000L);
        popup.setContentView(new View(activity));
        popup.showAtLocation(activity.getWindow().getDecorView(), popup.gravity, 0, 0);
        // The callbacks are invoked directly. A second activity, built but never set up,
        // represents some other activity, and its pause must not close the popup.
        popup.lifecycleCallbacks.onActivityPaused(Robolectric.buildActivity(Activity.class).get());
        assertTrue(popup.isShowing());
        popup.lifecycleCallbacks.onActivityPaused(activity);
        assertFalse(popup.isShowing());
    }
}
