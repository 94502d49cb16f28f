/*
 * Tests AdController, a singleton shared by every test here, against a local config server and the
 * mediation SDK's feed and template ads. setUp gives each test a fresh activity with a FrameLayout
 * content view and makes it the controller's hostActivity. Tests that need remote config call
 * serve(), and stopServer shuts the server down afterwards. Because the controller is shared,
 * tests reset the fields they rely on before acting. Asynchronous work is awaited with idleUntil,
 * which polls the main looper.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.ConfigServer;
import com.game.BallBlast.R;
import com.privonor.ads.FeedAdCallback;
import com.privonor.ads.FeedLoadListener;
import com.privonor.ads.TemplateAdHolder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    static class Codes extends AdCallback {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void result(int code) {
            codes.add(code);
        }
    }

    /**
     * getInstance returns one shared object, so fields set by one test are still there in the
     * next, and JUnit fixes no test order.
     */
    final AdController hub = AdController.getInstance();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Each test then sees the activity built here rather than one left behind by an earlier
        // test.
        hub.hostActivity = activity;
    }

    @After
    public void stopServer() {
        ConfigServer.stop();
    }

    /**
     * Writes the JSON to a temporary file and serves it on the port taken from the
     * config_server_url resource, so the controller's own URL reaches this server.
     */
    void serve(String json) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        ConfigServer.start(Uri.parse(activity.getString(R.string.config_server_url)).getPort(), file);
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, draining the main looper so results
     * posted from background threads are delivered. It returns silently on timeout, so callers
     * must assert afterwards.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Loads one feed ad and expects it within a single idle of the main looper. get(0) throws if
     * none arrived, which fails the test at setup.
     */
    MMFeedAd feedAd() {
        List<MMFeedAd> loaded = new ArrayList<>();
        new MMAdFeed(activity, "feed").load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return loaded.get(0);
    }

    @Test
    public void globalConfigSetsSettingsSignsInAndShowsFloatMenu() throws Exception {
        // The config's single value, 1, is what the assertions below expect as limit, banner flag
        // and app key.
        serve("{\"\":1}");
        // Clearing these shared fields makes both the wait and the attachment check depend on this
        // run's start().
        hub.signedIn = false;
        hub.floatMenu = null;
        hub.start(activity);
        idleUntil(() -> hub.signedIn);
        assertEquals(1, AdController.getLimit(hub));
        assertTrue(AdController.isBannerEnabled(hub));
        assertEquals("1", AdController.getAppKey(hub));
        // dragHelper being attached shows the float menu was added to a window, not merely built.
        assertTrue(hub.floatMenu.dragHelper.isAttachedToWindow());
        // Counts log lines under AdController.TAG that start with the warm-up event carrying code
        // 3. Requiring exactly one catches both a missing event and a repeated one.
        BooleanSupplier warmUpAnswered = () -> ShadowLog.getLogsForTag(AdController.TAG).stream()
                .filter(item -> item.msg.startsWith("event  pos= info=1 code=3")).count() == 1;
        idleUntil(warmUpAnswered);
        assertTrue(warmUpAnswered.getAsBoolean());
    }

    @Test
    public void configAskingForTheNoticeShowsItWithoutSignIn() {
        hub.signedIn = false;
        // handleConfig is called directly with value 0. The dialog title "0" shows that value used
        // as the notice, and signedIn stays false because this path skips sign-in.
        hub.handleConfig("{\"\":0}", hub.loginCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(hub.signedIn);
    }

    @Test
    public void dispatchCallbacksAnswerNoAdOnce() throws Exception {
        serve("{\"\":1}");
        Codes ad = new Codes(), template = new Codes(), inContainer = new Codes(), feed = new Codes();
        hub.showAd(activity, "", "", ad);
        hub.showTemplate(activity, container, template);
        hub.showInContainer(activity, container, "", "", inContainer);
        hub.showFeed(activity, "", 9, 100, 100, feed);
        // The four entry points run together against one served config. The wait ends once each
        // callback holds at least one code.
        idleUntil(() -> !ad.codes.isEmpty() && !template.codes.isEmpty() && !inContainer.codes.isEmpty() && !feed.codes.isEmpty());
        for (Codes codes : Arrays.asList(ad, template, inContainer, feed)) {
            // Each must receive 3 then 8 and nothing else, so a repeated or extra code fails.
            assertEquals(Arrays.asList(3, 8), codes.codes);
        }
    }

    @Test
    public void loaderAnswersNoPlacementsByItsError() {
        Codes codes = new Codes();
        // The loader is given an empty slot. Its error must reach the callback as a single 3 once
        // the main looper runs.
        AdLoaderManager.getInstance().loadFeed(activity, "", 3, new FeedLoadListener(hub, codes, activity, "", 3, container), -1L, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), codes.codes);
    }

    @Test
    public void floatingFeedAdShowsDragsReportsAndReleases() {
        Codes codes = new Codes();
        // Mode 9 with -1 sizes takes the floating path, shown in hub.popup with hub.adView as a
        // DraggableAdView.
        new FeedAdCallback(hub, "pos", codes, activity, "slot", 9, -1, -1).onFeedAdLoaded(Arrays.asList(feedAd()));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityBoundPopup popup = hub.popup;
        DraggableAdView view = (DraggableAdView) hub.adView;
        assertTrue(popup.isShowing());
        // A down at x 10 and a move to x 110 make a 100 px drag, so popupX must rise by exactly
        // 100 from the value recorded here.
        int x = popup.popupX;
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 10, 0));
        assertEquals(x + 100, popup.popupX);
        // A click on the ad body hides the popup once the looper runs. The last child, the close
        // control, then adds the 2, giving 1,4,2.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList(1, 4, 2), codes.codes);
        // Closing clears both hub.popup and hub.feedAd.
        assertNull(hub.popup);
        assertNull(hub.feedAd);
    }

    @Test
    public void fullScreenFeedAdFailsOnItsHiddenColoursAndClosesOnDismiss() {
        Codes codes = new Codes();
        FeedLoadListener listener = new FeedLoadListener(hub, codes, activity, "", 6, container);
        // In mode 6, binding stops and a 3 is reported before anything is added to the container.
        listener.onFeedAdLoaded(Arrays.asList(feedAd()));
        assertEquals(Arrays.asList(3), codes.codes);
        assertEquals(0, container.getChildCount());

        // The close path is then wired by hand: FeedAdView3 gets a FeedDismissHandler for the same
        // listener, and hub.feedAd is reloaded, so dismissAd has something to release.
        FeedAdView3 view = new FeedAdView3(activity, 5);
        view.dismissListener = new AdController.FeedDismissHandler(listener);
        listener.adView = view;
        container.addView(view);
        hub.feedAd = feedAd();
        // dismissAd reports 2, clears hub.feedAd and removes the view from the container.
        FeedAdView3.dismissAd(view);
        assertEquals(Arrays.asList(3, 2), codes.codes);
        assertNull(hub.feedAd);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void templateLoadFillsItsContainer() {
        FrameLayout adContainer = new FrameLayout(activity);
        MMAdConfig config = new MMAdConfig();
        // The same adContainer goes into the SDK config and the holder, so the template renders
        // into the view later placed in container.
        config.setTemplateContainer(adContainer);
        TemplateAdHolder holder = new TemplateAdHolder();
        holder.container = adContainer;
        new MMAdTemplate(activity, "template").load(config, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                holder.templateAds = ads;
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Codes codes = new Codes();
        // onTemplateLoaded must attach adContainer to container with one rendered ad in it and
        // report a single 1.
        new TemplateLoadListener(hub, codes, activity, "", container).onTemplateLoaded(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(container, adContainer.getParent());
        assertEquals(1, adContainer.getChildCount());
        assertEquals(Arrays.asList(1), codes.codes);
    }
}
