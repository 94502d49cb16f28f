/*
 * Exercises AdLoader and its SDK listeners against TTAdNative from TTAdSdk.getAdManager(),
 * recording every code passed to AdCallback.result in order, so each assertion checks an exact
 * sequence. One test serves a settings file from a local ConfigServer on the port named in
 * config_server_url; the loader reads it on another thread, so the test polls while idling the
 * main looper. ConfigServer and the current TimedPopupWindow are static, so tearDown clears both
 * after each test to keep them from reaching the next one.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.ConfigServer;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.BallBlast.R;
import com.wc.ads.ShapeCloseView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdLoader loader = new AdLoader();
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    @After
    public void tearDown() {
        // Stops the server so the next test can bind the same port.
        ConfigServer.stop();
        TimedPopupWindow.dismissCurrent();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), letting background threads progress and then
     * running due main-looper tasks. On timeout it returns without failing and leaves the outcome
     * to the following assertions.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TTAdNative adNative() {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Test
    public void settingsFromServerSetTheTimerWhoseShowEndsOnce() throws Exception {
        File json = File.createTempFile("settings", ".json");
        Files.write(json.toPath(), "{\"\":1}".getBytes("UTF-8"));
        // The port comes from the same resource URL the loader uses, so the loader reaches this
        // server.
        int port = Uri.parse(activity.getString(R.string.config_server_url)).getPort();
        // Binding is retried up to 101 times, 100 ms apart, because an earlier test's server may
        // still hold the port; the last BindException is rethrown.
        for (int i = 0; ; i++) {
            try {
                ConfigServer.start(port, json);
                break;
            } catch (java.net.BindException busy) {
                if (i == 100) throw busy;
                Thread.sleep(100);
            }
        }
        loader.timerCallback = callback;
        loader.start(activity);
        // periodMillis stays 0 until the fetched settings are applied.
        idleUntil(() -> loader.timer.periodMillis > 0);
        assertEquals(1000L, loader.timer.periodMillis);
        assertTrue(AdLoader.isShowEnabled(loader) && AdLoader.isMasterEnabled(loader) && loader.usePopup);
        assertEquals("1", AdLoader.getChannel(loader));
        assertEquals("1", loader.storage.value);

        // Advancing one second lets the timer fire once. Waiting for two codes, then sleeping and
        // idling again, gives any further code time to arrive, so the exact [3, 8] shows the show
        // ended once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> codes.size() >= 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, 8), codes);
        assertSame(activity, loader.bannerLayout.getContext());
    }

    @Test
    public void initAnswerSetsSdkState() throws Exception {
        AdLoader2.AdLoadCallback answer = new AdLoader2.AdLoadCallback() {
            @Override
            public void success() {
                codes.add(1);
            }

            @Override
            public void fail(int code, String msg) {
                codes.add(code);
            }
        };
        // A non-empty initMessage before init leads to initOverride being set and the callback's
        // success() running; a later fail through SdkCallbackAdapter clears both fields and passes
        // its code 40000 through unchanged.
        AdSdkState.initMessage = "x";
        AdLoader2.init(activity, "app", answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkState.initOverride);
        new SdkCallbackAdapter(answer, activity, "app").fail(40000, "bad");
        assertFalse(AdSdkState.initOverride);
        assertEquals("", AdSdkState.initMessage);
        assertEquals(List.of(1, 40000), codes);
    }

    @Test
    public void expressAdShowsWithCloseButtonAndReportsCodes() {
        FrameLayout container = new FrameLayout(activity);
        // closeMode 1 places the close button at the top right, as asserted below.
        loader.closeMode = 1;
        adNative().loadNativeExpressAd(new AdSlot.Builder().setCodeId("slot").build(),
                loader.new ExpressLoadListener(activity, "slot", "", callback, container, Gravity.BOTTOM));
        shadowOf(Looper.getMainLooper()).idle();
        // The ad view sits at index 0 and the close button at index 1.
        assertEquals(2, container.getChildCount());
        assertSame(loader.adView, container.getChildAt(0));
        ShapeCloseView close = (ShapeCloseView) container.getChildAt(1);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        assertEquals(List.of(1, 12), codes);

        // Clicking the ad view and then its first child adds codes 4 and 2 and takes one view out
        // of the container; the close button then empties the container and reports 2 again.
        loader.adView.performClick();
        ((ViewGroup) loader.adView).getChildAt(0).performClick();
        assertEquals(1, container.getChildCount());
        close.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(1, 12, 4, 2, 2), codes);
    }

    // The popup asks for the window service by a hidden name (""), so it can't show: the ad stays in its container.
    @Test
    public void expressAdStaysInItsContainerWhenThePopupCannotShow() {
        FrameLayout container = new FrameLayout(activity);
        // Popup use, closeMode 4 and an active app together take the popup path.
        loader.usePopup = true;
        loader.closeMode = 4;
        AppLifecycleTracker.getInstance().isActive = true;
        adNative().loadNativeExpressAd(new AdSlot.Builder().setCodeId("slot").build(),
                loader.new ExpressLoadListener(activity, "slot", "", callback, container, Gravity.BOTTOM));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loader.adView, container.getChildAt(0));
        // closeMode 4 places the close button at the bottom right.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT,
                ((FrameLayout.LayoutParams) container.getChildAt(1).getLayoutParams()).gravity);
    }

    @Test
    public void fullScreenVideoShowsAndReportsCodes() {
        adNative().loadFullScreenVideoAd(new AdSlot.Builder().setCodeId("slot").build(),
                new FullScreenLoadListener(loader, activity, callback));
        shadowOf(Looper.getMainLooper()).idle();
        // Loading and showing report 1, 5 and 2 in that order, and the loader's videoAd reference
        // is cleared afterward.
        assertEquals(List.of(1, 5, 2), codes);
        assertNull(loader.videoAd);
    }
}
