/*
 * Drives GameActivity through Robolectric and checks, from the messages logged under the
 * "UnityPlayer" tag, that lifecycle calls, configuration changes and reward-ad results reach the
 * player. Each test gets a fresh activity that the field initialiser has already created, started
 * and resumed, so the log starts with whatever that setup produced. The other checks cover the
 * splash delay through a private flag on the BackgroundMusic singleton, the back key finishing the
 * activity, and the floating privacy entry starting PrivacyActivity. The reward result depends on
 * the static StartActivity.onlineStartTimeCallback, which one test swaps and restores.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.game.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * setup() runs the activity through create, start, resume and visible, so every test begins
     * from a resumed activity whose startup calls are already in the log.
     */
    private final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    private final GameActivity game = controller.get();

    /**
     * Returns the logged messages in order; assertions compare these exact strings, so any change
     * to the logged wording breaks them.
     */
    private static List<String> unityLog() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) calls.add(item.msg);
        return calls;
    }

    @Test
    public void lifecycleReachesPlayer() {
        // The whole log, including the entries setup produced, must equal this list exactly, so
        // one extra or missing forwarded call fails the check.
        controller.pause().stop().destroy();
        assertEquals(List.of("resume", "resume", "pause", "pause", "destroy"), unityLog());
    }

    @Test
    public void rotationReachesTheSamePlayer() {
        UnityPlayerActivity before = game;
        Object player = game.mUnityPlayer;
        // Drops activity starts recorded during setup, so the final assertNull sees only starts
        // caused by the configuration change.
        shadowOf(game).clearNextStartedActivities();
        // Copies the current configuration and changes only the orientation; ORIENTATION_LANDSCAPE
        // is 2, the number expected in the log line below.
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance after the change means the activity handled it itself instead of being
        // recreated, and the player object survived with it.
        assertSame(before, controller.get());
        assertSame(player, controller.get().mUnityPlayer);
        assertTrue(unityLog().contains("configurationChanged orientation=2"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void splashHidesAfterDelayAndStartsMusic() throws Exception {
        // end() is called first, so the flag checked below reflects only what happens while the
        // looper is advanced.
        BackgroundMusic music = BackgroundMusic.getInstance(game);
        music.end();
        // The field is read by reflection because it is not reachable from here.
        Field hasBgm = BackgroundMusic.class.getDeclaredField("mHasBGM");
        hasBgm.setAccessible(true);
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due.
        // The flag is still set at 2900 ms and cleared by 3000 ms, so the delayed task fires in
        // that last 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(hasBgm.getBoolean(music));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(hasBgm.getBoolean(music));
    }

    @Test
    public void backKeyRunsQuitFlow() {
        // Only ACTION_DOWN is sent, so the quit flow has to act on the key-down alone.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void floatingPrivacyEntryOpensPrivacyPage() {
        ArrayList<View> found = new ArrayList<>();
        // Finds the entry by its shown text; found.get(0) below throws if no view carries that
        // string.
        game.getWindow().getDecorView().findViewsWithText(found, game.getString(R.string.privacy_title), View.FIND_VIEWS_WITH_TEXT);
        shadowOf(game).clearNextStartedActivities();
        found.get(0).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        // Builds the page from the exact intent the click produced, so any extras it carries reach
        // the page.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        ArrayList<View> text = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(text, page.getString(R.string.privacy_policy), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
    }

    @Test
    public void showRewardAdReachesHelper() {
        game.ShowRewardAd();
        // The result only appears after idling, which shows it is posted to the main looper rather
        // than sent inline.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unityLog().contains("UnitySendMessage Helper.setADCallback(1)"));
    }

    @Test
    public void rewardFailsWhileDateGateIsClosed() {
        // The callback is static and shared with other tests, so it is saved here and restored in
        // finally even if the call throws.
        BooleanSupplier gate = StartActivity.onlineStartTimeCallback;
        StartActivity.onlineStartTimeCallback = () -> false;
        try {
            game.ShowRewardAd();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StartActivity.onlineStartTimeCallback = gate;
        }
        // With the gate answering false, the same request reports 0 to Helper instead of the 1
        // seen in the previous test.
        assertTrue(unityLog().contains("UnitySendMessage Helper.setADCallback(0)"));
    }
}
