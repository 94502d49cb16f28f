/*
 * Tests AdManager across config fetching, show entry points that all end in no ad, native banner
 * and card binding, self-rendered banners built from images or HTML, and splash display. setUp
 * builds an activity with a FrameLayout content view and drains the main looper. serve() writes
 * JSON to a file served on the configured port, and idleUntil polls the looper for about five
 * seconds. Creatives come from temporary PNG files and loopback URLs, so no outside network is
 * touched.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.ConfigServer;
import com.game.BallBlast.R;
import com.privonor.ads.AdEventListener2;
import com.privonor.ads.ClickActionTask;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.constants.AdPatternType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    static class Codes extends AdCallback {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void result(int code) {
            codes.add(code);
        }
    }

    Activity activity;
    FrameLayout container;
    /**
     * JUnit makes a new test object per method, so every test starts with a fresh AdManager.
     */
    AdManager hub = new AdManager();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        ConfigServer.stop();
    }

    void serve(String json) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        ConfigServer.start(Uri.parse(activity.getString(R.string.config_server_url)).getPort(), file);
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startAppliesTheServedSettings() throws Exception {
        // The single value 7 must fan out to the timeout, config key, gravity and both cooldowns.
        // The wait watches configFetcher.config for the raw value "7".
        serve("{\"\":7}");
        hub.start(activity);
        idleUntil(() -> "7".equals(hub.configFetcher.config));
        assertEquals(7, hub.getTimeout());
        assertEquals("7", hub.configKey);
        assertEquals(7, hub.gravity);
        assertFalse(hub.reportEnabled);
        assertEquals(7, hub.bannerCooldown.cooldown);
        assertEquals(7, hub.interstitialCooldown.cooldown);
    }

    @Test
    public void eachShowEntryEndsOnceInNoAdUnderHiddenSeparators() throws Exception {
        serve("{\"\":1}");
        List<Codes> all = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            all.add(new Codes());
        }
        Codes others = new Codes();
        hub.showBanner(activity, container, all.get(0));
        hub.showSwitchAd(activity, all.get(1), others, others);
        hub.showSplash(activity, all.get(2));
        hub.showConfigAd(activity, all.get(3));
        hub.showConfigBanner(activity, container, all.get(4));
        idleUntil(() -> all.stream().allMatch(c -> !c.codes.isEmpty()));
        // After every callback has a code, one more idle lets late tasks run, so a second code
        // would surface.
        shadowOf(Looper.getMainLooper()).idle();
        for (Codes c : all) {
            // Each entry point ends in exactly one 3. showSwitchAd's other callbacks stay silent,
            // and no partial banner is left in the container.
            assertEquals(Arrays.asList(3), c.codes);
        }
        assertTrue(others.codes.isEmpty());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeBannerStripBindsAndReportsExposedClickClose() {
        Codes codes = new Codes();
        // The SDK reports to NativeAdListener, whose loadCallback passes the ad to
        // NativeAdListener2, which builds the strip in container. loadData(1) asks for one ad,
        // delivered within one idle.
        NativeAdListener loader = new NativeAdListener();
        loader.loadCallback = new NativeAdListener2(hub, activity, "pos", codes, container);
        new NativeUnifiedAD(activity, "pos", loader).loadData(1);
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdView2 strip = (NativeAdView2) container.getChildAt(0);
        assertSame(strip, hub.nativeContainerView);
        // A click on the first clickable view reports 4 after the earlier 1, and the last child,
        // the close control, reports 2.
        strip.getClickableViews().get(0).performClick();
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList(1, 4, 2), codes.codes);
        // The click is recorded in bannerCooldown.clicks under the ad's title.
        assertTrue(hub.bannerCooldown.clicks.containsKey(loader.ads.get(0).getTitle()));
        assertEquals(0, container.getChildCount());
        assertNull(hub.nativeAd);
    }

    @Test
    public void nativeCardShowsItsImageOrItsVideoView() throws Exception {
        File png = File.createTempFile("card", ".png");
        ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        File icon = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", icon);
        for (int pattern : new int[] {1, 4, AdPatternType.NATIVE_VIDEO}) {
            // A dynamic proxy stands in for NativeUnifiedADData. It answers pattern type, image
            // URL and icon URL, and returns false for booleans, 0 for ints and null for everything
            // else, so binding sees only what the test sets.
            NativeUnifiedADData ad = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {NativeUnifiedADData.class}, (p, m, args) ->
                            m.getName().equals("getAdPatternType") ? (Object) pattern
                                    : m.getName().equals("getImgUrl") ? png.toURI().toString()
                                    : m.getName().equals("getIconUrl") ? icon.toURI().toString()
                                    : m.getReturnType() == boolean.class ? (Object) false
                                    : m.getReturnType() == int.class ? (Object) 0 : null);
            NativeAdView card = new NativeAdView(activity);
            try {
                card.bindAd(ad, null);
            } catch (StringIndexOutOfBoundsException hiddenButtonColour) {
                // the download button's colours are hidden strings (""): binding stops there, after the creative
            }
            // The image view is reached as the first child of the media view's parent, with no id
            // lookup.
            ImageView image = (ImageView) ((ViewGroup) card.getMediaView().getParent()).getChildAt(0);
            boolean video = pattern == AdPatternType.NATIVE_VIDEO;
            // Exactly one of the media view and the image is visible: the media view for
            // NATIVE_VIDEO, the image for patterns 1 and 4.
            assertEquals(video ? View.VISIBLE : View.GONE, card.getMediaView().getVisibility());
            assertEquals(video ? View.GONE : View.VISIBLE, image.getVisibility());
            if (!video) {
                // The image loads asynchronously from the file URI. A width of 5 shows the card
                // PNG was used, not the 2×2 icon.
                idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
                assertEquals(5, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            }
        }
    }

    @Test
    public void selfRenderedBannerShowsItsIcon() throws Exception {
        File png = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        AdBannerView banner = new AdBannerView(activity);
        banner.adId = "ad-1";
        // With an icon URL and no HTML, the first child of the layout's row is an ImageView loaded
        // from that URL.
        banner.iconUrl = png.toURI().toString();
        try {
            banner.buildLayout(activity);
        } catch (StringIndexOutOfBoundsException hiddenButtonColour) {
            // the download button's colours are hidden strings (""): the layout stops there, after the icon
        }
        ImageView icon = (ImageView) ((LinearLayout) banner.getChildAt(0)).getChildAt(0);
        idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        // A width of 3 shows the icon file was decoded into the view.
        assertEquals(3, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void htmlBannerPageLoadsWithoutFileOrMixedContentAccess() {
        AdBannerView banner = new AdBannerView(activity);
        // An http URL given as htmlContent is loaded as a page address, as getLastLoadedUrl
        // confirms.
        banner.htmlContent = "http://127.0.0.1/ad.html";
        banner.buildLayout(activity);
        WebView web = (WebView) ((LinearLayout) banner.getChildAt(0)).getChildAt(0);
        assertEquals("http://127.0.0.1/ad.html", shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        // Together these settings bar pages loaded from file URLs from reaching other files or
        // origins, and block http content on https pages.
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    @Test
    public void selfRenderedBannerShowsOpensItsLinkAsClickAndClosesAsClose() {
        Codes codes = new Codes();
        AdBannerView banner = new AdBannerView(activity);
        banner.adListener = new AdEventListener2(hub, activity, "slot", "", "", codes);
        banner.htmlContent = "<a href='http://127.0.0.1/ad'>ad</a>";
        banner.buildLayout(activity);
        banner.addCloseButton(banner);
        container.addView(banner);
        hub.nativeContainerView = banner;
        WebView web = (WebView) ((LinearLayout) banner.getChildAt(0)).getChildAt(0);
        // Calling shouldOverrideUrlLoading directly acts as a tap on the page's link. The link
        // opens in a new activity, reports 1 and 4, and takes the banner out of the container.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/ad");
        assertEquals("http://127.0.0.1/ad", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList(1, 4), codes.codes);
        assertEquals(0, container.getChildCount());

        // The banner is put back to test the close control added by addCloseButton, which reports
        // 2 and removes it again.
        container.addView(banner);
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList(1, 4, 2), codes.codes);
        assertEquals(0, container.getChildCount());

        banner.landingUrl = "http://127.0.0.1/land";
        // With landingUrl set, ClickActionTask starts ACTION_VIEW on that URL and reports one more
        // 4, with no close after it.
        new ClickActionTask(banner).run();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/land", opened.getDataString());
        assertEquals(Arrays.asList(1, 4, 2, 4), codes.codes);
    }

    @Test
    public void splashShowsInTheGivenContainerUntilDismissed() {
        Codes codes = new Codes();
        SplashAdWrapper splash = new SplashAdWrapper();
        // SplashAdWrapper receives the SDK's events and passes them to SplashAdLoader, which shows
        // the splash in container.
        splash.loadCallback = new SplashAdLoader(hub, activity, "pos", codes, 0, container);
        splash.splashAd = new SplashAD(activity, "pos", splash);
        splash.splashAd.fetchAdOnly();
        // Running one task delivers the fetched ad, placing a single layer with one child in
        // container. The following idle lets the splash finish, giving 1 then 2 and an empty
        // container.
        shadowOf(Looper.getMainLooper()).runOneTask();
        FrameLayout layer = (FrameLayout) container.getChildAt(0);
        assertEquals(1, layer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), codes.codes);
        assertEquals(0, container.getChildCount());
    }
}
