/*
 * Acts as the single shared hub for the openadsdk ads. It holds the settings flags, the views and
 * ads that are on screen, and the caches its inner listeners read. Every entry point names a
 * config key and passes a callback to requestAd. That callback later decides which load method
 * below to call. Each load method hands AdPreloader a listener. On load, the listener shows the ad
 * or renders it, reports events and converts them to callback codes: 1 shown, 2 closed, 3 failed,
 * 4 clicked, 5 complete. ShowTimer repeats the show entry on the main looper until its callbacks
 * are removed.
 */
package com.privonor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.wc.ads.AdConfigCallback2;
import com.wc.ads.AdConfigLoadCallback;
import com.wc.ads.AdPreloader;
import com.wc.ads.AdQueue;
import com.wc.ads.ConfigAdLoader;
import com.wc.ads.ResultCallbackWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

// Hub of the openadsdk ads: settings, config-driven dispatch, loads through AdPreloader and the ad state its listeners share.
public class AdLoader {
    public static final String TAG = "AdLoader";
    public static String slotKey = "tt_slot";
    /**
     * Each entry point uses its own key, so the timed cache and the fetched configs are kept per
     * purpose.
     */
    private static final String KEY_SETTINGS = "tt_settings";
    private static final String KEY_PRELOAD = "tt_preload";
    private static final String KEY_SHOW = "tt_show";
    private static final String KEY_LOAD = "tt_load";
    private static final String KEY_VIDEO = "tt_video";

    /**
     * The volatile write lets the unsynchronized first check in getInstance see a fully built
     * instance.
     */
    public static volatile AdLoader instance;

    /**
     * Cached config answers and every ShowTimer run are posted here, so they run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final JsonCache jsonCache = new JsonCache();
    public final TimedCache timedCache = new TimedCache();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final AdQueue queue = new AdQueue();
    public final AdQueue firstQueue = new AdQueue();
    public final AdQueue secondQueue = new AdQueue();
    public final AdQueue adPool = new AdQueue();
    public int configMode;

    /**
     * Holds the ids of express ads that have loaded. Being a set, an id that loads again is kept
     * once.
     */
    public final Collection<String> recentSlots = new HashSet<>();
    /**
     * Holds the express ad and its view that are currently shown. dismiss clears both.
     */
    public View adView;
    public TTNativeExpressAd expressAd;
    public boolean usePopup;
    public int closeMode;
    public TTFullScreenVideoAd videoAd;
    public TTFullScreenVideoAd videoAd2;
    public boolean adEnabled;
    public Object adConfig;
    public final Tracker adTracker = new Tracker();

    public Activity activity;
    /**
     * These layouts are created lazily by attach and reused while they stay attached to the same
     * activity.
     */
    public FrameLayout bannerLayout;
    public FrameLayout expressLayout;
    public AdCallback timerCallback = new DefaultAdCallback();

    public final ShowTimer timer = new ShowTimer();
    public final Storage storage = new Storage();
    /**
     * These flags are set through the static setters below. Only defaultEnabled starts true.
     */
    public boolean showEnabled, clickEnabled, defaultEnabled = true, preloadEnabled, retryEnabled, logEnabled,
            floatEnabled, autoCloseEnabled, masterEnabled, masterConfigured, overlayEnabled, noticeEnabled;
    public int delayMillis = 3000, startDelay, maxCount, interval, limit, priority, status, mode;
    public String channel = "", tag = "";

    /**
     * Uses double-checked locking, so only one instance is ever built, even if several threads
     * call this at once.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    // Started by MiAdManager.init: settings, then the warm-up of the ad lists.
    public void start(Activity activity) {
        // The activity stored here is what ShowTimer later shows into. The settings request is
        // made before the preload request, though either may answer first.
        this.activity = activity;
        requestAd(activity, KEY_SETTINGS, new RemoteConfigCallback(this));
        requestAd(activity, KEY_PRELOAD, new ConfigAdLoader(this, null, KEY_PRELOAD, activity));
    }

    // Show entries: the timer runs requestShow; the other two are public calls of the hub.
    public void requestShow(Activity activity, ViewGroup container, AdCallback callback) {
        // The wrapper is handed to the config callback, which decides how the result reaches the
        // caller.
        requestAd(activity, KEY_SHOW, new AdConfigCallback2(this, new ResultCallbackWrapper(callback), "", activity, container));
    }

    public void requestLoad(Activity activity, AdCallback callback) {
        requestAd(activity, KEY_LOAD, new AdConfigLoadCallback(this, new ResultCallbackWrapper(callback), "", activity));
    }

    public void requestVideo(Activity activity, AdCallback callback) {
        AdCallback once = new ResultCallbackWrapper(callback);
        // The same wrapper fills all three callback roles, so every path reports through one
        // object.
        requestAd(activity, KEY_VIDEO, new com.wc.ads.ConfigResultHandler(this, once, KEY_VIDEO, activity, once, once));
    }

    /** A fresh timed-cache entry for the key answers at once, on the main thread as Gs does; else Gs fetches. */
    public void requestAd(Activity activity, String key, Gs.ConfigCallback callback) {
        String cached = timedCache.get(key);
        if (!TextUtils.isEmpty(cached)) {
            // Posting rather than calling directly keeps cached answers asynchronous. requestAd
            // always returns before the callback runs, just as it does when the config is fetched.
            mainHandler.post(new ResultDispatcher(callback, cached));
            return;
        }
        // A null or empty cache entry falls through to the fetch. The result then goes through
        // ConfigResultHandler with the key attached.
        Gs.getConfig(activity, key, new ConfigResultHandler(this, callback, key));
    }

    public long getLoadTimeout() {
        return 5000L;
    }

    public int getScreenWidth(Context context) {
        try {
            // Any failure to measure the screen yields 600.
            return ScreenUtils.getMinScreenSize(context);
        } catch (Throwable e) {
            return 600;
        }
    }

    // The override the settings saved for the key, else the value.
    public static String resolveValue(AdLoader loader, String key, String value) {
        try {
            // The saved settings are parsed on every call. For example, if they hold {"pos":"a1"},
            // the key pos returns "a1". A missing key returns the given value. Text that is not
            // valid JSON throws, the error is swallowed, and the given value is returned as well.
            String override = new JSONObject(loader.storage.value).optString(key);
            if (!TextUtils.isEmpty(override)) {
                return override;
            }
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * Forwards any code, not only failures: the listeners send 1, 2, 4 and 5 through it too. A
     * null callback is skipped. The loader argument is not read.
     */
    public static void notifyFailure(AdLoader loader, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    // Before each dispatched ad: the express ad still on screen goes.
    public void prepare() {
        dismiss();
    }

    public void dismiss() {
        // Any open timed popup goes first. Then the view is taken off its parent and the ad is
        // destroyed. Because every step checks for null, calling this twice is harmless.
        TimedPopupWindow.dismissCurrent();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    public void closeAdView(View view) {
        // Only a view with a ViewGroup parent is removed. A view that is already detached is left
        // as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public FrameLayout attach(Activity activity, FrameLayout layout, int gravity) {
        // The old layout is reused only while it is attached and belongs to this very activity.
        // After the activity is recreated, the context differs, so a new wrapping layout is added
        // over the content with the given gravity.
        if (layout != null && layout.getParent() != null && layout.getContext() == activity) {
            return layout;
        }
        layout = new FrameLayout(activity);
        activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return layout;
    }

    public void showAd(Activity activity, String id, String list, ViewGroup container, AdCallback callback) {
        // The express banner goes into the caller's container, anchored at the bottom.
        AdPreloader.getInstance().loadBannerAds(activity, list, new ExpressLoadListener(activity, id, list, callback, container, Gravity.BOTTOM));
    }

    public void loadSplash(Activity activity, String id, String list, AdCallback callback) {
        // Loads full-screen video ads, not splash ads, and handles them with
        // FullScreenLoadListener2.
        AdPreloader.getInstance().loadFullScreenVideoAds(activity, list, new FullScreenLoadListener2(this, activity, callback));
    }

    public void loadInterstitialAd(Activity activity, String id, String list, int count, AdCallback callback, int timeout) {
        // Interstitial express ads share one centred layout per activity through attach.
        expressLayout = attach(activity, expressLayout, Gravity.CENTER);
        AdPreloader.getInstance().loadNativeExpressAds(activity, list, new ExpressLoadListener(activity, id, list, callback, expressLayout, Gravity.CENTER));
    }

    public void loadRewardVideo(Activity activity, String id, String list, AdCallback callback) {
        AdPreloader.getInstance().loadRewardVideoAds(activity, list, new RewardAdapter(activity, id, callback));
    }

    public void loadInterstitial(Activity activity, String id, String list, AdCallback callback) {
        AdPreloader.getInstance().loadFullScreenVideoAds(activity, list, new FullScreenLoadListener(this, activity, callback));
    }

    public void showSplashAd(Activity activity, String list, ViewGroup container, AdCallback callback) {
        AdPreloader.getInstance().loadSplashAds(activity, list, new SplashAdapter(activity, container, callback));
    }

    public void reportEvent(Context context, String pos, String id, String event, int code, String msg) {
        // Reporting here only writes to the log. The context argument is not read.
        Log.i(TAG, "event " + event + " code " + code + " pos " + pos + " id " + id + " " + msg);
    }

    public void reportDislike(String pos, String id, String name, String event, int code, String msg) {
        Log.i(TAG, "dislike " + event + " code " + code + " pos " + pos + " id " + id + " " + name + " " + msg);
    }

    public void reportError(Activity activity, String pos, String event, int code) {
        Log.w(TAG, "error " + event + " code " + code + " pos " + pos);
    }

    /**
     * An inner class, so it can use the hub's reportEvent, recentSlots and notifyFailure directly.
     * The items field inherited from the base class is cast to String and used as the position.
     */
    public class ExpressLoadListener extends NativeExpressAdListenerBase {
        public final Activity activity;
        public final String id;
        public final String list;
        public final AdCallback callback;
        public final ViewGroup container;
        public final int gravity;

        public ExpressLoadListener(Activity activity, String id, String list, AdCallback callback, ViewGroup container, int gravity) {
            this.activity = activity;
            this.id = id;
            this.list = list;
            this.callback = callback;
            this.container = container;
            this.gravity = gravity;
        }

        @Override
        public void onError(int code, String msg) {
            reportEvent(activity, (String) items, id, "load", 3, code + " " + msg);
            notifyFailure(AdLoader.this, callback, 3);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Only the first ad of the batch is used. An empty list would throw
            // IndexOutOfBoundsException.
            TTNativeExpressAd ad = ads.get(0);
            recentSlots.add(id);
            // The listener records the load time from elapsedRealtime, which keeps counting
            // through sleep and clock changes.
            ExpressAdListener listener = new ExpressAdListener(AdLoader.this, activity, (String) items, id, ad, callback, "",
                    SystemClock.elapsedRealtime(), container, gravity);
            ExpressAdInteractionHandler handler = new ExpressAdInteractionHandler(listener, list);
            ad.setExpressInteractionListener(handler);
            ad.setDislikeCallback(activity, new DislikeCallback(handler));
            // Both listeners are set before render, so no render or interaction event can arrive
            // unhandled.
            ad.render();
        }
    }

    /**
     * Serves as both the load listener and the interaction listener. The ad it loads is shown at
     * once with this object wired in.
     */
    public class RewardAdapter extends RewardVideoListenerBase implements TTRewardVideoAd.RewardAdInteractionListener {
        public final Activity activity;
        public final String id;
        public final AdCallback callback;

        public RewardAdapter(Activity activity, String id, AdCallback callback) {
            this.activity = activity;
            this.id = id;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            reportEvent(activity, (String) items, id, "load", 3, code + " " + msg);
            notifyFailure(AdLoader.this, callback, 3);
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The listener is set before showRewardVideoAd, so the show event cannot arrive before
            // it is registered.
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd(activity);
        }

        @Override
        public void onAdShow() {
            reportEvent(activity, (String) items, id, "show", 1, "");
            notifyFailure(AdLoader.this, callback, 1);
        }

        @Override
        public void onAdVideoBarClick() {
            reportEvent(activity, (String) items, id, "click", 4, "");
            notifyFailure(AdLoader.this, callback, 4);
        }

        @Override
        public void onVideoComplete() {
            reportEvent(activity, (String) items, id, "complete", 5, "");
            notifyFailure(AdLoader.this, callback, 5);
        }

        @Override
        public void onVideoError() {
            reportEvent(activity, (String) items, id, "error", 3, "");
            notifyFailure(AdLoader.this, callback, 3);
        }

        @Override
        public void onRewardArrived(boolean valid, int type, Bundle extra) {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onAdClose() {
            notifyFailure(AdLoader.this, callback, 2);
        }
    }

    public class SplashAdapter extends SplashAdListenerBase implements CSJSplashAd.SplashAdListener {
        public final Activity activity;
        public final ViewGroup container;
        public final AdCallback callback;

        public SplashAdapter(Activity activity, ViewGroup container, AdCallback callback) {
            this.activity = activity;
            this.container = container;
            this.callback = callback;
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            // The splash is shown only after rendering has succeeded. A load success alone does
            // nothing.
            ad.setSplashAdListener(this);
            ad.showSplashView(container);
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            reportEvent(activity, (String) items, "", "load", 3, error.getCode() + " " + error.getMsg());
            notifyFailure(AdLoader.this, callback, 3);
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            // A render failure takes the load-failure path, so the caller sees code 3 either way.
            onSplashLoadFail(error);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            reportEvent(activity, (String) items, "", "show", 1, "");
            notifyFailure(AdLoader.this, callback, 1);
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            reportEvent(activity, (String) items, "", "click", 4, "");
            notifyFailure(AdLoader.this, callback, 4);
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // Every child of the container is removed, not just the splash view.
            container.removeAllViews();
            notifyFailure(AdLoader.this, callback, 2);
        }
    }

    // Runs the hub's show entry every period set by the settings.
    public class ShowTimer implements Runnable {
        public long periodMillis;

        public void setPeriod(int seconds) {
            // The multiplication is done in long, so large second counts cannot overflow int. For
            // example, 30 seconds becomes 30000 milliseconds.
            periodMillis = seconds * 1000L;
            // The pending run is removed first, so calling setPeriod again restarts the loop
            // instead of adding a second one.
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, periodMillis);
        }

        @Override
        public void run() {
            // When no activity is set, the show is skipped but the run is still rescheduled. The
            // loop never stops by itself, and with a period of 0 it reposts with no delay.
            if (activity != null) {
                bannerLayout = attach(activity, bannerLayout, Gravity.BOTTOM);
                requestShow(activity, bannerLayout, timerCallback);
            }
            mainHandler.postDelayed(this, periodMillis);
        }
    }

    public static class Storage {
        /**
         * Holds the raw settings text that resolveValue parses.
         */
        public String value = "";

        public void save(String value) {
            this.value = value;
        }
    }

    public static class Tracker {
        /**
         * Tracks ids that have been marked used. Marking the same id twice has no effect.
         */
        public final Set<String> used = new HashSet<>();

        public void markUsed(String id) {
            used.add(id);
        }
    }

    /**
     * Static accessors give outside classes read and write access to the hub's settings fields.
     */
    public static ShowTimer getTimer(AdLoader a) { return a.timer; }
    public static Storage getStorage(AdLoader a) { return a.storage; }
    public static boolean isShowEnabled(AdLoader a) { return a.showEnabled; }
    public static void setShowEnabled(AdLoader a, boolean v) { a.showEnabled = v; }
    public static boolean isClickEnabled(AdLoader a) { return a.clickEnabled; }
    public static void setClickEnabled(AdLoader a, boolean v) { a.clickEnabled = v; }
    public static void setDefaultEnabled(AdLoader a, boolean v) { a.defaultEnabled = v; }
    public static boolean isPreloadEnabled(AdLoader a) { return a.preloadEnabled; }
    public static void setPreloadEnabled(AdLoader a, boolean v) { a.preloadEnabled = v; }
    public static boolean isRetryEnabled(AdLoader a) { return a.retryEnabled; }
    public static void setRetryEnabled(AdLoader a, boolean v) { a.retryEnabled = v; }
    public static boolean isLogEnabled(AdLoader a) { return a.logEnabled; }
    public static void setLogEnabled(AdLoader a, boolean v) { a.logEnabled = v; }
    public static boolean isFloatEnabled(AdLoader a) { return a.floatEnabled; }
    public static void setFloatEnabled(AdLoader a, boolean v) { a.floatEnabled = v; }
    public static boolean isAutoCloseEnabled(AdLoader a) { return a.autoCloseEnabled; }
    public static void setAutoCloseEnabled(AdLoader a, boolean v) { a.autoCloseEnabled = v; }
    public static boolean isMasterEnabled(AdLoader a) { return a.masterEnabled; }
    public static void setMasterEnabled(AdLoader a, boolean v) { a.masterEnabled = v; }
    public static void setMasterConfigured(AdLoader a, boolean v) { a.masterConfigured = v; }
    public static void setPopupEnabled(AdLoader a, boolean v) { a.usePopup = v; }
    public static void setOverlayEnabled(AdLoader a, boolean v) { a.overlayEnabled = v; }
    public static void setNoticeEnabled(AdLoader a, boolean v) { a.noticeEnabled = v; }
    public static void setDelayMillis(AdLoader a, int v) { a.delayMillis = v; }
    public static void setStartDelay(AdLoader a, int v) { a.startDelay = v; }
    public static int getMaxCount(AdLoader a) { return a.maxCount; }
    public static void setMaxCount(AdLoader a, int v) { a.maxCount = v; }
    public static int getInterval(AdLoader a) { return a.interval; }
    public static void setInterval(AdLoader a, int v) { a.interval = v; }
    public static int getLimit(AdLoader a) { return a.limit; }
    public static void setLimit(AdLoader a, int v) { a.limit = v; }
    public static int getPriority(AdLoader a) { return a.priority; }
    public static void setPriority(AdLoader a, int v) { a.priority = v; }
    public static void setStatus(AdLoader a, int v) { a.status = v; }
    public static void setMode(AdLoader a, int v) { a.mode = v; }
    public static String getChannel(AdLoader a) { return a.channel; }
    public static void setChannel(AdLoader a, String v) { a.channel = v; }
    public static String getTag(AdLoader a) { return a.tag; }
    public static void setTag(AdLoader a, String v) { a.tag = v; }
}
