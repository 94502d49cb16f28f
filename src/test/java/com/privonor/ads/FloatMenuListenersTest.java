/*
 * Checks the touch and animation listeners behind FloatLogoMenu: a drag snaps the logo to an edge,
 * FloatMenuAnimListener pulls a negative position back to 0, the logo fades after staying idle,
 * and a tap swaps the logo for the expanded root view and back. Expansion shows in which of the
 * two views is attached to the window.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yw.game.floatmenu.FloatLogoMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatMenuListenersTest {
    /**
     * y is fixed at 100, so only horizontal movement varies between events.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    @Test
    public void dragSnapsToTheNearerEdgeAndTapExpandsAndCollapses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatLogoMenu menu = new FloatLogoMenu(activity, new View(activity));
        menu.show();
        ShadowLooper.idleMainLooper();
        View logo = menu.mFloatLogo;

        // A drag of 0.7 of the screen width from x = 10 ends at layoutParams.x equal to
        // screenWidth after the one-second snap animation, and the dragging flag is cleared on
        // release.
        touch(logo, MotionEvent.ACTION_DOWN, 10);
        touch(logo, MotionEvent.ACTION_MOVE, 10 + menu.screenWidth * 0.7f);
        touch(logo, MotionEvent.ACTION_UP, 10 + menu.screenWidth * 0.7f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(menu.screenWidth, menu.layoutParams.x);
        assertFalse(menu.isDragging);
        // At animation end a position left of the screen, here -40, is set back to 0.
        menu.layoutParams.x = -40;
        new FloatMenuAnimListener(menu).onAnimationEnd(null);
        assertEquals(0, menu.layoutParams.x);

        // After four more seconds of idling the logo is left at half opacity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0.5f, logo.getAlpha(), 0f);

        // Down and up with no move count as a tap: the menu expands, the root view takes the
        // logo's place in the window, and a click on the root reverses it.
        touch(logo, MotionEvent.ACTION_DOWN, 10);
        touch(logo, MotionEvent.ACTION_UP, 10);
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isExpaned);
        assertTrue(menu.rootView.isAttachedToWindow());
        assertFalse(logo.isAttachedToWindow());

        menu.rootView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isExpaned);
        assertTrue(logo.isAttachedToWindow());
    }
}
