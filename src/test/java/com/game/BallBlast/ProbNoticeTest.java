/*
 * Checks ProbNotice, an overlay added to a plain activity's decor view: an icon that opens and
 * closes a scrolling panel and snaps to a horizontal screen edge after a drag. A bare Application
 * keeps the game's own startup out of the way. The overlay is added through a main-looper post, so
 * each test idles the looper before inspecting the decor. The drag assertions read one
 * LayoutParams object fetched before the drags, which shows the snapping changes those params in
 * place.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProbNoticeTest {
    /**
     * Down time and event time are both now with meta state 0; only the action and the coordinates
     * differ between the calls.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showTwiceBeforeTheAddRunsAddsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The count is taken before the notice exists, so the assertion measures only what show()
        // added.
        int before = decor.getChildCount();
        ProbNotice notice = new ProbNotice(activity);
        notice.show();
        // Two show() calls before the looper runs must add one child: the second call has to see
        // that an add is already pending.
        notice.show();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, decor.getChildCount());
    }

    @Test
    public void showsIconTogglesPanelAndSnapsToAnEdgeAfterADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        new ProbNotice(activity).show("odds");
        ShadowLooper.idleMainLooper();
        // The notice's container is the last child added to the decor.
        ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ImageView icon = null;
        ScrollView panel = null;
        // Icon and panel are found by type, not index, so the check does not depend on the order
        // the container adds them in.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView) icon = (ImageView) child;
            if (child instanceof ScrollView) panel = (ScrollView) child;
        }
        assertNotNull(icon.getDrawable());
        assertEquals(View.GONE, panel.getVisibility());

        icon.performClick();
        // One click opens the panel at once, while the second click closes it only after up to a
        // second of idling, so closing runs through a delayed or animated step.
        assertEquals(View.VISIBLE, panel.getVisibility());
        icon.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        // The expected margins are computed from the system display width.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        int top = params.topMargin;
        // Dragging from the left edge to 0.6 of the width ends on the right edge, leaving
        // leftMargin at screen width minus icon width; on a 320 px screen with a 40 px icon that
        // is 280. The drag must not open the panel.
        touch(icon, MotionEvent.ACTION_DOWN, 0, top);
        touch(icon, MotionEvent.ACTION_MOVE, screenWidth * 0.6f, top);
        touch(icon, MotionEvent.ACTION_UP, screenWidth * 0.6f, top);
        assertEquals(screenWidth - icon.getWidth(), params.leftMargin);
        assertEquals(View.GONE, panel.getVisibility());
        // Starting from the right edge and moving to 0.2 of the width ends on the left edge,
        // margin 0.
        touch(icon, MotionEvent.ACTION_DOWN, screenWidth, top);
        touch(icon, MotionEvent.ACTION_MOVE, screenWidth * 0.2f, top);
        touch(icon, MotionEvent.ACTION_UP, screenWidth * 0.2f, top);
        assertEquals(0, params.leftMargin);
    }
}
