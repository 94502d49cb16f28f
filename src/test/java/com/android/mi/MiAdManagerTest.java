/*
 * Drives GameActivity under Robolectric with the ad SDK switched between filling and no-fill, then
 * checks the results through views, started intents and log lines. Lines under the AdController
 * tag that start with "ad" carry one result code each, and lines starting with "event" carry
 * reported events. The helpers find the bottom banner frame and the splash intent. The last test
 * swaps StartActivity's start-time gate to show that nothing ad-related runs while the gate
 * answers false.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.BallBlast.GameActivity;
import com.mi.mobilead.activity.SplashHorActivity;
import com.xiaomi.ad.mediation.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MiAdManagerTest {
    @After
    public void fill() {
        StandIn.setNoFill(false);
    }

    static GameActivity game() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Idling once lets main-thread work posted during setup run before the test looks at views
        // or logs.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    static List<String> log(String tag, String prefix) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) lines.add(item.msg);
        }
        return lines;
    }

    static FrameLayout bottomBanner(GameActivity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // The banner is recognised only as a FrameLayout child of the content view with bottom
            // gravity. A null result means no banner was added.
            if (child.getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == Gravity.BOTTOM) {
                return (FrameLayout) child;
            }
        }
        return null;
    }

    static Intent splashIntent(GameActivity game) {
        // Drains the started-activity queue, so a second call for the same game returns null.
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && SplashHorActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void bannerSitsAtTheBottomAndSplashReturnsToTheGame() {
        GameActivity game = game();
        assertEquals(1, bottomBanner(game).getChildCount());
        SplashHorActivity splash = Robolectric.buildActivity(SplashHorActivity.class, splashIntent(game)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(1, log("AdController", "ad ").size());
    }

    @Test
    public void interstitialCodesReachTheResultSink() {
        GameActivity game = game();
        game.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> codes = new ArrayList<>();
        // Keeps only the digits after code=. For a line like "ad ... code=5 ..." this yields 5,
        // and the expected sequence 1, 5, 2 means shown, video complete, closed.
        for (String line : log("AdController", "ad ")) codes.add(line.replaceAll(".* code=(\\d+).*", "$1"));
        assertEquals(Arrays.asList("1", "5", "2"), codes);

        StandIn.setNoFill(true);
        game.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, log("AdController", "event ").stream().filter(line -> line.contains("no fill")).count());
    }

    @Test
    public void rewardWithoutFillGivesZero() {
        GameActivity game = game();
        StandIn.setNoFill(true);
        game.ShowRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A reward with no fill must still answer the game, with 0 sent to Helper.setADCallback as
        // recorded in the Unity log.
        assertEquals(1, log("UnityPlayer", "UnitySendMessage Helper.setADCallback(0)").size());
    }

    @Test
    public void beforeTheGateDateNoAdCallRuns() {
        BooleanSupplier gate = StartActivity.onlineStartTimeCallback;
        // Forcing the gate to false simulates a time before ads may start. The finally block
        // restores the static so later tests see the real gate.
        StartActivity.onlineStartTimeCallback = () -> false;
        try {
            GameActivity game = game();
            game.showInterstitial();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(bottomBanner(game));
            assertNull(splashIntent(game));
            assertTrue(log("AdController", "ad ").isEmpty());
        } finally {
            StartActivity.onlineStartTimeCallback = gate;
        }
    }
}
