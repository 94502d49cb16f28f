/*
 * The central singleton of the ad flow. A show entry asks for its placement config through
 * requestConfig, the wrapped config handler picks a load entry, and each load entry calls
 * AdLoaderManager or the SDK with a listener that reports codes 1 shown, 2 closed, 3 failed, 4
 * clicked to the game's AdCallback. Settings from the global config land in the public fields
 * through the static setters, and the eligibility checks read them; flags is a bit set indexed by
 * ad type. Callbacks, delayed reports and the interstitial reload all run on one main-looper
 * handler.
 */
package com.wc.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.BannerAdForwarder;
import com.privonor.ads.ConfigResultHandler2;
import com.privonor.ads.DialogButtonListener;
import com.privonor.ads.FeedAdCallback;
import com.privonor.ads.FeedLoadListener;
import com.privonor.ads.JsonCache;
import com.privonor.ads.LoginCallback;
import com.privonor.ads.OverlayManager;
import com.privonor.ads.ResultCallback;
import com.privonor.ads.ResultDispatcher;
import com.privonor.ads.ResultOnceCallback;
import com.privonor.ads.TaskRunner;
import com.privonor.ads.TimedCache;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.milink.LoginBase;
import com.yw.game.floatmenu.FloatLogoMenu;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hub of the com.xiaomi.ad.mediation ads: global settings, queues, result delivery, the show entries and the load
 * entries behind them (loaded through AdLoaderManager).
 */
public class AdController {
    /**
     * Log tag of every report line.
     */
    public static final String TAG = "AdController";

    /**
     * Config keys passed to Gs.getConfig; the timed cache is keyed by the same strings.
     */
    private static final String KEY_SETTINGS = "mm_settings";
    private static final String KEY_REWARD = "mm_reward";
    private static final String KEY_AD = "mm_ad";
    private static final String KEY_TEMPLATE = "mm_template";
    private static final String KEY_WATERFALL = "mm_waterfall";
    private static final String KEY_FEED = "mm_feed";

    /**
     * Holder idiom: the JVM builds INSTANCE when SdkHolder is first used, which is thread-safe
     * without locking.
     */
    public static class SdkHolder {
        public static final AdController INSTANCE = new AdController();
    }

    /** The last non-empty global config. */
    public static class ConfigHolder {
        public static String value;
    }

    public static AdController getInstance() {
        return SdkHolder.INSTANCE;
    }

    /**
     * The one main-looper handler for post, delayed reports and the interstitial reload.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final JsonCache jsonCache = new JsonCache();
    /**
     * Answers repeat config requests until an entry passes the TimedCache max age.
     */
    public final TimedCache cache = new TimedCache();
    /**
     * A single background thread, so tasks given to it run one at a time in submit order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Set by start; signedIn follows the last login result.
     */
    public boolean initialized;
    public boolean signedIn;
    public Activity hostActivity;
    public Context appContext;
    public FloatLogoMenu floatMenu;

    /** SDK interaction callbacks run on the hub's (main) thread. */
    public void post(Runnable runnable) {
        // Handler.post queues the Runnable at the end of the main queue, so even a call made on
        // the main thread runs only after the current code returns.
        handler.post(runnable);
    }

    public void notifyCompleted(Runnable runnable) {
        post(runnable);
    }

    /** Requests the global settings and the reward warm-up; called by MiAdManager.init. */
    public void start(Activity activity) {
        // The activity is kept for the login dialog and the login report, so start must run before
        // loginCallback can show anything.
        hostActivity = activity;
        appContext = activity.getApplicationContext();
        initialized = true;
        // The global settings go straight to Gs with no timed-cache check, and loginCallback is
        // handed along for the result.
        Gs.getConfig(activity, KEY_SETTINGS, new AdConfigCacheCallback(this, activity, false, loginCallback));
        // The reward config goes through requestConfig, so a fresh cache entry answers it without
        // a fetch.
        requestConfig(activity, new ConfigCallbackWrapper(this, new BasicConfigCallback(this, activity, ""), KEY_REWARD));
    }

    /** A fresh timed-cache entry for the wrapper's key answers at once, on the main thread as Gs does; else Gs fetches. */
    public void requestConfig(Activity activity, ConfigCallbackWrapper wrapper) {
        // TimedCache.get gives "" for a missing or expired key, which falls through to a fetch.
        String cached = cache.get(wrapper.key);
        if (TextUtils.isEmpty(cached)) {
            Gs.getConfig(activity, wrapper.key, wrapper);
        } else {
            // The cached text is not put again, so its age keeps counting from the original put.
            post(new ResultDispatcher(wrapper.callback, cached));
        }
    }

    /**
     * The listener must be a LoginCallback, since any other ResultCallback throws
     * ClassCastException here; the host activity from start goes along.
     */
    public void handleConfig(String config, ResultCallback listener) {
        new ConfigResultHandler2(this, (LoginCallback) listener, hostActivity).onResult(config);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The key's string when it is present and not empty, else the default. */
    public String readString(JSONObject json, String def, String key) {
        // e.g. {"a":""} with key a gives def, while {"a":"x"} gives "x".
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Gets the global settings result: a notice dialog when both ok and showDialog are true, and
     * loginMi starts the sign-in.
     */
    public final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void callback(boolean ok, boolean showDialog, String title, String body, String confirm, String cancel) {
            if (!ok || !showDialog) {
                return;
            }
            // Buttons get their listeners only after show, because getButton gives the buttons
            // only once the dialog is shown; listeners set this way also replace the builder's
            // auto-dismiss.
            AlertDialog dialog = new AlertDialog.Builder(hostActivity).setTitle(title).setMessage(body)
                    .setPositiveButton(confirm, null).setNegativeButton(cancel, null).show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(hostActivity, dialog));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogButtonListener(hostActivity, dialog));
        }

        @Override
        public void loginMi() {
            // run is called at once on the calling thread, not handed to the executor.
            new TaskRunner(new LoginBase(new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code) {
                    // Code 0 is success: signedIn becomes true and the report carries 1; any other
                    // code clears signedIn and reports 3 with the code as text.
                    signedIn = code == 0;
                    reportEvent(hostActivity, "", "login", "", code == 0 ? 1 : 3, String.valueOf(code));
                }
            })).run();
        }
    };

    /** Login key 1 always signs in (ConfigResultHandler2); 2 signs in while not signed in; 0 never. */
    public static boolean shouldLogin(AdController c, int loginKey) {
        // Only key 2 is decided here, e.g. key 2 after a successful login gives false, so there is
        // no second sign-in.
        return loginKey == 2 && !c.signedIn;
    }

    /** The float menu; the optional view becomes its item. */
    public void showFloatWindow(Activity activity, View item) {
        // Each call builds and shows a new menu and overwrites floatMenu.
        floatMenu = item == null ? new FloatLogoMenu(activity) : new FloatLogoMenu(activity, item);
        floatMenu.show();
    }

    // Show entries: public calls of the hub (its settings name no schedule); each requests its placement config
    // through requestConfig (a fresh timed-cache entry answers first), cached by ConfigCallbackWrapper, and the dispatch
    // callback calls the load entries below.

    public void showAd(Activity activity, String adType, String fallbackId, AdCallback callback) {
        // The start time is taken here, before the config request, and travels to
        // ConfigResultHandler4 with the once-wrapped callback.
        requestConfig(activity, new ConfigCallbackWrapper(this, new ConfigResultHandler4(this,
                new ResultOnceCallback(callback), activity, adType, fallbackId, System.currentTimeMillis()), KEY_AD));
    }

    public void showTemplate(Activity activity, ViewGroup container, AdCallback callback) {
        // The container goes to TemplateConfigCallback, which chooses where the template lands.
        requestConfig(activity, new ConfigCallbackWrapper(this, new TemplateConfigCallback(this,
                new ResultOnceCallback(callback), activity, System.currentTimeMillis(), container), KEY_TEMPLATE));
    }

    public void showInContainer(Activity activity, ViewGroup container, String adType, String fallbackId, AdCallback callback) {
        // Same path with the waterfall key; the container and ad type go to WaterfallAdLoader.
        requestConfig(activity, new ConfigCallbackWrapper(this, new WaterfallAdLoader(this,
                new ResultOnceCallback(callback), fallbackId, adType, activity, container, -1L), KEY_WATERFALL));
    }

    public void showFeed(Activity activity, String fallbackId, int type, int width, int height, AdCallback callback) {
        // Type, width and height go with the feed key to ConfigResultCallback.
        requestConfig(activity, new ConfigCallbackWrapper(this, new ConfigResultCallback(this,
                new ResultOnceCallback(callback), fallbackId, activity, type, width, height), KEY_FEED));
    }

    // Result delivery and reporting (reports go to the log).

    public static void notifyFailure(AdController c, AdCallback callback, int code) {
        // Despite the name it delivers any result code; a null callback is skipped silently.
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void reportErrorEvent(AdController c, AdCallback callback, int code, String errorCode) {
        if (callback != null) {
            // mErrorCode is set before result, so the callback can read it inside result.
            callback.mErrorCode = errorCode;
            callback.result(code);
        }
    }

    public void handleFailure(AdCallback callback, int code) {
        notifyFailure(this, callback, code);
    }

    public int resultCode;

    public void setResultCode(int code) {
        // Stored only; nothing in this class reads it back.
        resultCode = code;
    }

    public boolean detailedErrors;
    public int clickCount;
    public boolean barClicked;
    public Object biddingMaterial;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void reportEvent(Activity activity, String pos, String event, String info, int code, String msg) {
        // Only writes one info line to the log.
        Log.i(TAG, "event " + event + " pos=" + pos + " info=" + info + " code=" + code + " " + msg);
    }

    public void reportAdEvent(Context context, String pos, String title, String source, String event, String info, int code, String extra) {
        // Code 4 is a click and also counts toward clickCount.
        if (code == 4) {
            clickCount++;
        }
        Log.i(TAG, "ad " + event + " pos=" + pos + " title=" + title + " source=" + source + " info=" + info + " code=" + code + " " + extra);
    }

    public static void reportResult(AdController c, boolean selected, int index, boolean backup, boolean blocked, int type) {
        // Writes the selection outcome of one ad to the log.
        Log.i(TAG, "result type=" + type + " index=" + index + " selected=" + selected + " backup=" + backup + " blocked=" + blocked);
    }

    public static void reportBidding(AdController c, Object material) {
        // Keeps only the latest material; each call replaces the last.
        c.biddingMaterial = material;
    }

    public void onBarClick(Activity activity) {
        // Reports the bar click once per controller, since barClicked is never cleared in this
        // class.
        if (!barClicked) {
            barClicked = true;
            reportEvent(activity, "", "bar_click", "", 4, "");
        }
    }

    public void loadWithTimeout(Activity activity, String pos, String event, String pkg, String info, String extra, int ms) {
        // Despite the name it loads nothing: it only schedules the delayed install report through
        // startTimer.
        startTimer(activity, pos, event, pkg, info, extra, ms);
    }

    public void handleClickLimit(Activity activity, int clicks) {
        // The click count goes into the report as text.
        reportEvent(activity, "", "click_limit", "", 4, String.valueOf(clicks));
    }

    /** After the delay, reports whether the clicked ad's app got installed. */
    public void startTimer(final Activity activity, final String pos, final String event, final String pkg, final String info,
                           final String extra, int ms) {
        // The activity is held until the delay runs out; a delay of 0 or less runs on the next
        // turn of the main loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The install state is read when the timer fires, e.g. ms 30000 reports whether
                // the package is installed 30 seconds after startTimer.
                reportEvent(activity, pos, event, info, 4, extra + " installed=" + AppUtils.isPackageInstalled(activity, pkg));
            }
        }, ms);
    }

    // Queues and dispatch configuration.

    public final AdQueue queue = new AdQueue();
    /**
     * AdQueue items filled from the configs; typeQueues holds six, reached by index 0 to 5 through
     * the getters below.
     */
    public final AdQueue primaryQueue = new AdQueue();
    public final AdQueue fallbackQueue = new AdQueue();
    public final AdQueue defaultQueue = new AdQueue();
    public final AdQueue rewardQueue = new AdQueue();
    public final AdQueue templateQueue = new AdQueue();
    public final AdQueue[] typeQueues = {new AdQueue(), new AdQueue(), new AdQueue(), new AdQueue(), new AdQueue(), new AdQueue()};
    /**
     * configExtra starts "" and configMode 0, so until a placement config sets them the default
     * queue and the plain mode apply.
     */
    public String configExtra = "";
    public int configMode;

    public static AdQueue getDefaultQueue(AdController c) { return c.defaultQueue; }
    public static AdQueue getFirstTypeQueue(AdController c) { return c.typeQueues[0]; }
    public static AdQueue getSecondTypeQueue(AdController c) { return c.typeQueues[1]; }
    public static AdQueue getThirdTypeQueue(AdController c) { return c.typeQueues[2]; }
    public static AdQueue getFourthTypeQueue(AdController c) { return c.typeQueues[3]; }
    public static AdQueue getFifthTypeQueue(AdController c) { return c.typeQueues[4]; }
    public static AdQueue getSixthTypeQueue(AdController c) { return c.typeQueues[5]; }
    public static AdQueue getRewardQueue(AdController c) { return c.rewardQueue; }
    public static AdQueue getTemplateQueue(AdController c) { return c.templateQueue; }

    public static void setConfigExtra(AdController c, String extra) {
        c.configExtra = extra;
    }

    public static void setConfigMode(AdController c, int mode) {
        // Only mode 1 changes behaviour, through isExtendedMode.
        c.configMode = mode;
    }

    /** Mode 1 of the placement config enables types 4 and 10, multi-template and the price -1 path. */
    public boolean isExtendedMode() {
        return configMode == 1;
    }

    /** A placement config without its extra string falls back to the default queue. */
    public static String getState(AdController c) {
        return c.configExtra;
    }

    public static boolean checkState(AdController c, String state) {
        // Only the state string decides: null and "" give true, any other text false.
        return TextUtils.isEmpty(state);
    }

    /** The Format setting lists the ad types the app renders itself. */
    public static String getRenderConfig(AdController c) {
        return c.format;
    }

    public boolean supportsRender(String renderConfig, int type) {
        // A substring test on the decimal type, so it matches any type whose digits appear in the
        // text, e.g. "3,10" matches 3, 10, 1 and 0; a null renderConfig throws.
        return renderConfig.contains(String.valueOf(type));
    }

    // AdLoaderManager tuning and eligibility.

    public boolean waitAllAdLoad;
    /**
     * Tuning read by AdLoaderManager; filterExpired starts true and the others false.
     */
    public boolean cacheLoaders;
    public boolean retryReflect;
    public boolean filterExpired = true;

    public int getLimit() {
        // limit starts at 3 until the config sets it.
        return limit;
    }

    public long getTimeoutMillis() {
        // timeoutMs wins when it is 0 or more; its default -1 falls back to seconds, so the
        // defaults give 5 * 1000 = 5000 ms, and timeoutMs 0 gives 0.
        return timeoutMs >= 0 ? timeoutMs : timeoutSeconds * 1000L;
    }

    public boolean isWeightedMode(int mode) {
        // Both the tracking switch and the mode's bit of flags must be on, e.g. flags 4 with
        // tracking on allows mode 2 only.
        return isBiddingMode() && isFeatureEnabled(mode);
    }

    /** False selects the ad: its app is not installed and its ecpm reaches the Threshold setting. */
    public boolean isExcluded(Context context, int mode, String pos, String source, String pkg, long weight, int ecpm, boolean installed) {
        // e.g. with threshold 50, an ecpm of 50 and no install gives false, while ecpm 49 or an
        // installed app gives true; the default threshold 0 passes any ecpm of 0 or more.
        return installed || ecpm < threshold;
    }

    // Load entries: each loads through AdLoaderManager with the list of the placement config and shows what comes.

    private static long timeoutOf(int timeout) {
        // Zero or less means no timeout and becomes -1L; any positive value is passed through,
        // e.g. 8 becomes 8L.
        return timeout > 0 ? timeout : -1L;
    }

    private ViewGroup bottomOverlay(Activity activity) {
        // Each call adds a new bottom layer to the decor view through OverlayManager; earlier
        // layers stay.
        return OverlayManager.getInstance().show(activity, Gravity.BOTTOM, (ViewGroup) activity.getWindow().getDecorView());
    }

    private void loadFeedInto(Activity activity, String list, int kind, AdCallback callback, String info, int timeout, String adType, ViewGroup host) {
        // kind goes both to the loader and to FeedLoadListener, which builds FeedAdView2 for 3 and
        // FeedAdView3 for any other kind.
        AdLoaderManager.getInstance().loadFeed(activity, list, kind,
                new FeedLoadListener(this, callback, activity, info, kind, host), timeoutOf(timeout), adType);
    }

    private void loadTemplateInto(Activity activity, String list, AdCallback callback, String info, int timeout, String adType, ViewGroup host) {
        AdLoaderManager.getInstance().loadTemplate(activity, list,
                new TemplateLoadListener(this, callback, activity, info, host), timeoutOf(timeout), adType);
    }

    public void loadType3Ad(Activity activity, String id, String list, AdCallback callback, String info, int timeout, long start, String adType) {
        // Types 3, 6 and 10 show full size over the decor view; only type 3 uses FeedAdView2.
        loadFeedInto(activity, list, 3, callback, info, timeout, adType, (ViewGroup) activity.getWindow().getDecorView());
    }

    public void loadType6Ad(Activity activity, String id, String list, AdCallback callback, String info, int timeout, long start, String adType) {
        loadFeedInto(activity, list, 6, callback, info, timeout, adType, (ViewGroup) activity.getWindow().getDecorView());
    }

    public void loadType10Ad(Activity activity, String id, AdCallback callback, String info, int timeout) {
        // Type 10 passes its id as the load list and no ad type.
        loadFeedInto(activity, id, 10, callback, info, timeout, "", (ViewGroup) activity.getWindow().getDecorView());
    }

    public void loadType2Ad(Activity activity, String id, String list, AdCallback callback, String info, int timeout, boolean flag,
                            long start, String adType, boolean appRender) {
        // Types 2 and 5 share loadInterstitial and differ only in the index given to
        // FullScreenLoadListener, 0 or 1.
        loadInterstitial(activity, id, list, callback, info, timeout, adType, appRender, 0);
    }

    public void loadType5Ad(Activity activity, String id, String list, AdCallback callback, String info, int timeout, boolean flag,
                            long start, String adType, boolean appRender) {
        loadInterstitial(activity, id, list, callback, info, timeout, adType, appRender, 1);
    }

    /**
     * The reload of the latest interstitial, posted later by loadWithDelay; null until the first
     * interstitial load.
     */
    private Runnable interstitialReload;

    private void loadInterstitial(final Activity activity, String id, final String list, AdCallback callback, String info, int timeout,
                                  final String adType, boolean appRender, int index) {
        // Replaced on every interstitial load, so loadWithDelay repeats the latest one; the reload
        // passes a null listener and -1L as timeout.
        interstitialReload = new Runnable() {
            @Override
            public void run() {
                AdLoaderManager.getInstance().loadInterstitial(activity, list, null, -1L, adType);
            }
        };
        AdLoaderManager.getInstance().loadInterstitial(activity, list,
                new FullScreenLoadListener(this, id, callback, activity, info, appRender, index), timeoutOf(timeout), adType);
    }

    public void loadType4Ad(Activity activity, String id, String list, AdCallback callback, String info, boolean flag, long start,
                            String adType, int timeout, boolean appRender) {
        // Reward videos go through AdLoaderManager with their own listener, and the timeout
        // follows timeoutOf.
        AdLoaderManager.getInstance().loadRewardVideo(activity, list,
                new RewardVideoLoadListener(this, callback, activity, info), timeoutOf(timeout), adType);
    }

    public void loadType8Ad(Activity activity, String id, String list, AdCallback callback, String info, int timeout, boolean flag,
                            long start, String adType) {
        // Type 8 passes no container, so the template lands in a new bottom overlay.
        loadTemplateAd(activity, id, null, list, callback, info, timeout, flag, start, adType);
    }

    /** A template ad into the container, or into an overlay at the bottom of the screen when there is none. */
    public void loadTemplateAd(Activity activity, String id, ViewGroup container, String list, AdCallback callback, String info,
                               int timeout, boolean flag, long start, String adType) {
        // Without a container, a new bottom overlay is made for this one ad.
        loadTemplateInto(activity, list, callback, info, timeout, adType, container != null ? container : bottomOverlay(activity));
    }

    /** One of several template ads: the first goes to the front layer, the others to the back layer. */
    public void loadTemplateAdAt(Activity activity, ViewGroup front, ViewGroup back, int index, String id, String list,
                                 AdCallback callback, String info, AdQueue.AdItem item, boolean flag, long start, String adType) {
        // The item's own timeout is used; index 0 picks the front layer and any other the back
        // one, e.g. three ads go front, back, back.
        loadTemplateInto(activity, list, callback, info, item.timeout, adType, index == 0 ? front : back);
    }

    public void dispatchType0(Activity activity, String id, String list, final ViewGroup container, final AdCallback callback, String info, int timeout) {
        // Type 0 loads a banner straight from MMAdBanner with the id, not through AdLoaderManager.
        MMAdBanner banner = new MMAdBanner(activity, id);
        banner.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setBannerActivity(activity);
        // The activity and container go into the config, which is where the SDK places the banner.
        config.setBannerContainer(container);
        banner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first banner is shown; its events map to 1 shown, 2 dismissed, 3 render
                // failure and 4 click, each delivered through notifyFailure.
                ads.get(0).show(new BannerAdForwarder(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdShow() {
                        notifyFailure(AdController.this, callback, 1);
                    }

                    @Override
                    public void onAdDismissed() {
                        notifyFailure(AdController.this, callback, 2);
                    }

                    @Override
                    public void onAdRenderFail(int code, String msg) {
                        notifyFailure(AdController.this, callback, 3);
                    }

                    @Override
                    public void onAdClicked() {
                        notifyFailure(AdController.this, callback, 4);
                    }
                }));
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // A load failure reports 3 with the SDK's external code, or "" when no error
                // object came.
                reportErrorEvent(AdController.this, callback, 3, error != null ? error.externalErrorCode : "");
            }
        });
    }

    public void dispatchType1(Activity activity, String id, String list, ViewGroup container, AdCallback callback, String info,
                              int price, int timeout, long start, String adType) {
        // Type 1 is a feed in the given container with kind 1, so it uses FeedAdView3.
        loadFeedInto(activity, list, 1, callback, info, timeout, adType, container);
    }

    public void dispatchType7(Activity activity, String id, String list, ViewGroup container, AdCallback callback, String info,
                              int timeout, long start, String adType) {
        // Type 7 is a template in the given container; a null container sends it to a bottom
        // overlay.
        loadTemplateAd(activity, id, container, list, callback, info, timeout, false, start, adType);
    }

    /** Type 9: the floating feed ad (FeedAdCallback, DraggableAdView); w and h place its popup. */
    public void loadPrimaryAd(Activity activity, String id, String list, AdCallback callback, String msg, int type, int w, int h, String adType) {
        // No timeout is passed; width and height travel in FeedAdCallback for the popup.
        AdLoaderManager.getInstance().loadFeed(activity, list, 9,
                new FeedAdCallback(this, id, callback, activity, msg, type, w, h), -1L, adType);
    }

    /** Type 91: a template ad at the bottom of the screen. */
    public void loadSecondaryAd(Activity activity, String id, String list, int type, int w, int price, AdCallback callback, String msg,
                                long start, String adType) {
        // The msg becomes the info and the timeout 0 becomes -1L.
        loadTemplateAd(activity, id, null, list, callback, msg, 0, false, start, adType);
    }

    /** No id in the config or the queues: the fallback list as an interstitial. */
    public void loadFallback(Activity activity, AdCallback callback, String fallbackId, long start) {
        // The fallback id serves as both id and list, with no info, timeout or ad type, and index
        // 0.
        loadType2Ad(activity, fallbackId, fallbackId, callback, "", 0, false, start, "", false);
    }

    // Overlay layers (multi-template).

    public FrameLayout frontContainer;
    /**
     * Front and back layers of a multi-template show; removeContainer takes a layer off screen.
     */
    public FrameLayout backContainer;
    public final List<MMTemplateAd> templateAds = new ArrayList<>();

    public static void removeContainer(AdController c, FrameLayout layer) {
        // removeAdView detaches the layer from its parent; the field that points to it stays set.
        c.removeAdView(layer);
    }

    public static FrameLayout getFrontContainer(AdController c) { return c.frontContainer; }
    public static FrameLayout getBackContainer(AdController c) { return c.backContainer; }
    public static void setFrontContainer(AdController c, FrameLayout layer) { c.frontContainer = layer; }
    public static void setBackContainer(AdController c, FrameLayout layer) { c.backContainer = layer; }

    public static List<MMTemplateAd> getTemplateAds(AdController c) {
        return c.templateAds;
    }

    // Feed and popup state; the gate pair (tracking switch and per-type bits of the Flags setting).

    public MMFeedAd feedAd;
    /**
     * feedAd is the feed ad on screen, set by FeedLoadListener and cleared when it closes or
     * fails.
     */
    public ActivityBoundPopup popup;
    public View adView;
    public boolean useConfigPosition;
    public boolean disableSmallClose;

    public void removeAdView(View view) {
        // Only views with a ViewGroup parent are detached; null or already detached views are left
        // alone, so a second call is harmless.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isBiddingMode() {
        // Bidding mode is the tracking switch itself.
        return trackingEnabled;
    }

    public boolean isFeatureEnabled(int type) {
        // Reads bit type of flags, counting from 0, e.g. flags 20 (binary 10100) enables types 2
        // and 4; Java takes the shift count mod 32, so type 33 reads bit 1.
        return (flags >> type & 1) == 1;
    }

    /** The feed dismiss listener FeedAdView3 reads its load listener from. */
    public static class FeedDismissHandler implements FeedAdView3.FeedAdDismissListener {
        /**
         * FeedAdView3 reaches its load listener through this handler.
         */
        public final FeedLoadListener loadListener;

        public FeedDismissHandler(FeedLoadListener loadListener) {
            this.loadListener = loadListener;
        }
    }

    // Interstitial selection (wc/FullScreenLoadListener) and the rules of the openadsdk flow.

    /** One shown ad: position, source, key, ecpm and whether its app is installed. */
    public static class AdRecord {
        /**
         * All five parts live in one string, so equals and hashCode compare them at once; null
         * before record and after clear.
         */
        public String value;

        public void clear() {
            value = null;
        }

        public void record(String pos, String source, String key, int ecpm, boolean installed) {
            // e.g. pos "p1", source "s", key "k", ecpm 120 and not installed give
            // "p1|s|k|120|false".
            value = pos + "|" + source + "|" + key + "|" + ecpm + "|" + installed;
        }

        @Override
        public boolean equals(Object o) {
            // Two records whose values are both null are equal.
            return o instanceof AdRecord && Objects.equals(value, ((AdRecord) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }
    }

    /**
     * tryShowCached compares currentRecord with this shared record.
     */
    public final AdRecord adRecord = new AdRecord();
    public AdRecord currentRecord;
    public Object fallbackConfig;
    public Object pendingFallback;
    public MMFullScreenInterstitialAd currentAd;
    public boolean autoReload;

    public void clearPending() {
        // Only the pending fallback is cleared; fallbackConfig and the records stay.
        pendingFallback = null;
    }

    public boolean hasLoadPermission(int type) {
        // Load permission is the type's bit of flags.
        return isFeatureEnabled(type);
    }

    public boolean tryShowAd(Activity activity, int type, String pos, String source, String key, String weight, int ecpm, boolean installed) {
        // Checked with a weight of 0; an excluded ad gives false and leaves currentRecord as it
        // was.
        if (isExcluded(activity, type, pos, source, key, 0, ecpm, installed)) {
            return false;
        }
        // A selected ad gets a fresh record rather than an update, so any earlier reference to the
        // old record keeps its values.
        currentRecord = new AdRecord();
        currentRecord.record(pos, source, key, ecpm, installed);
        return true;
    }

    public boolean tryFallback(Object rule, int type, boolean force) {
        // Needs a rule object and the fallback switch, then either force or the type's bit of
        // flags.
        return rule != null && fallbackEnabled && (force || isFeatureEnabled(type));
    }

    /** True blocks the show of an openadsdk full-screen ad. */
    public boolean checkRule(Object rule, int type, boolean force) {
        // e.g. blockEnabled with flags 4 blocks type 2 whenever a rule object is given; force
        // blocks any type.
        return rule != null && blockEnabled && (force || isFeatureEnabled(type));
    }

    public void loadWithDelay(long ms) {
        // Does nothing before the first interstitial load; each call posts another run, so two
        // calls reload twice.
        if (interstitialReload != null) {
            handler.postDelayed(interstitialReload, ms);
        }
    }

    public boolean isEnabledFor(int type) {
        // Both the cache switch and the type's bit must be on.
        return cacheEnabled && isFeatureEnabled(type);
    }

    public boolean tryShowCached(Activity activity, int type, String pos, String source, String key, String weight, int ecpm) {
        // True only when a show has been recorded and its value equals the shared record's value.
        return currentRecord != null && Objects.equals(currentRecord.value, adRecord.value);
    }

    public boolean isBlocked(int type) {
        // Like checkRule without the rule object or force.
        return blockEnabled && isFeatureEnabled(type);
    }

    public boolean shouldFallback(int type) {
        // Like tryFallback without the rule object or force.
        return fallbackEnabled && isFeatureEnabled(type);
    }

    public boolean hasBackup(int type) {
        // True once the config gives a non-empty slot id; the default slotId gives false.
        return !TextUtils.isEmpty(slotId);
    }

    // Settings written by privonor/ConfigResultHandler2, and the holders it fills.

    public static class ValueHolder {
        /**
         * Starts "" and both setters write this one field, so the last call wins.
         */
        public String value = "";

        public void setValue(String value) {
            this.value = value;
        }

        public void setCacheKey(String key) {
            this.value = key;
        }
    }

    public final ValueHolder cacheManager = new ValueHolder();
    public final ValueHolder settingsStore = new ValueHolder();
    public final ValueHolder trackerA = new ValueHolder();
    public final ValueHolder trackerB = new ValueHolder();

    public static ValueHolder getCacheManager(AdController c) { return c.cacheManager; }
    public static ValueHolder getSettingsStore(AdController c) { return c.settingsStore; }
    public static ValueHolder getTrackerA(AdController c) { return c.trackerA; }
    public static ValueHolder getTrackerB(AdController c) { return c.trackerB; }

    /**
     * Switches of the global config, all false until set.
     */
    public boolean bannerEnabled, interstitialEnabled, splashEnabled, rewardEnabled, feedEnabled, nativeEnabled,
            drawEnabled, fullscreenEnabled, boxEnabled, cacheEnabled, preloadEnabled, debugEnabled, skipEnabled,
            muteEnabled, autoPlay, loopEnabled, trackingEnabled, previewEnabled, shakeEnabled, logEnabled,
            crashEnabled, gdprEnabled, ageGate, blockEnabled, compressEnabled, encryptEnabled, secureEnabled,
            dedupEnabled, reportEnabled, fallbackEnabled, asyncEnabled, httpsEnabled, compatEnabled, visibleEnabled,
            silent;
    /**
     * Numbers of the global config, all 0 until set except timeoutSeconds 5, limit 3, timeoutMs -1
     * and retryDelay -1; timeoutMs -1 means unset to getTimeoutMillis.
     */
    public int timeoutSeconds = 5, retryCount, cacheSize, maxShows, mode, delay, duration, limit = 3, offset, weight,
            rank, priority, timeoutMs = -1, retryDelay = -1, intervalSec, maxLoad, minLoad, batchSize, threshold,
            retries, window, sampleRate, quota, flags, maxRetry, port, osType, brandId, adType, slotType, sort,
            count, offsetMs, step, versionCode;
    /**
     * Strings start empty, so reads never see null from the defaults, though a setter can store
     * null.
     */
    public String appKey = "", appSecret = "", unitId = "", posId = "", slotId = "", url = "", title = "", body = "",
            iconUrl = "", label = "", hint = "", note = "", channel = "", region = "", vendor = "", version = "",
            language = "", tag = "", alias = "", endpoint = "", token = "", signature = "", server = "", scene = "",
            format = "", codec = "", country = "", carrier = "", model = "", extra = "", prefix = "", suffix = "",
            header = "", footer = "";

    /**
     * Static accessors taking the hub; each reads or writes one field with no checks.
     */
    public static void setBannerEnabled(AdController c, boolean v) { c.bannerEnabled = v; }
    public static boolean isBannerEnabled(AdController c) { return c.bannerEnabled; }
    public static void setInterstitialEnabled(AdController c, boolean v) { c.interstitialEnabled = v; }
    public static void setSplashEnabled(AdController c, boolean v) { c.splashEnabled = v; }
    public static boolean isSplashEnabled(AdController c) { return c.splashEnabled; }
    public static void setRewardEnabled(AdController c, boolean v) { c.rewardEnabled = v; }
    public static boolean isRewardEnabled(AdController c) { return c.rewardEnabled; }
    public static void setFeedEnabled(AdController c, boolean v) { c.feedEnabled = v; }
    public static boolean isFeedEnabled(AdController c) { return c.feedEnabled; }
    public static void setNativeEnabled(AdController c, boolean v) { c.nativeEnabled = v; }
    public static boolean isNativeEnabled(AdController c) { return c.nativeEnabled; }
    public static void setDrawEnabled(AdController c, boolean v) { c.drawEnabled = v; }
    public static boolean isDrawEnabled(AdController c) { return c.drawEnabled; }
    public static void setFullscreenEnabled(AdController c, boolean v) { c.fullscreenEnabled = v; }
    public static boolean isFullscreenEnabled(AdController c) { return c.fullscreenEnabled; }
    public static void setBoxEnabled(AdController c, boolean v) { c.boxEnabled = v; }
    public static boolean isBoxEnabled(AdController c) { return c.boxEnabled; }
    public static void setCacheEnabled(AdController c, boolean v) { c.cacheEnabled = v; }
    public static boolean isCacheEnabled(AdController c) { return c.cacheEnabled; }
    public static void setPreloadEnabled(AdController c, boolean v) { c.preloadEnabled = v; }
    public static boolean isPreloadEnabled(AdController c) { return c.preloadEnabled; }
    public static void setDebugEnabled(AdController c, boolean v) { c.debugEnabled = v; }
    public static boolean isDebugEnabled(AdController c) { return c.debugEnabled; }
    public static void setSkipEnabled(AdController c, boolean v) { c.skipEnabled = v; }
    public static boolean isSkipEnabled(AdController c) { return c.skipEnabled; }
    public static void setMuteEnabled(AdController c, boolean v) { c.muteEnabled = v; }
    public static boolean isMuteEnabled(AdController c) { return c.muteEnabled; }
    public static void setAutoPlay(AdController c, boolean v) { c.autoPlay = v; }
    public static boolean isAutoPlay(AdController c) { return c.autoPlay; }
    public static void setLoopEnabled(AdController c, boolean v) { c.loopEnabled = v; }
    public static boolean isLoopEnabled(AdController c) { return c.loopEnabled; }
    /**
     * The tracking switch is also bidding mode, checked first by isWeightedMode.
     */
    public static void setTrackingEnabled(AdController c, boolean v) { c.trackingEnabled = v; }
    public static boolean isTrackingEnabled(AdController c) { return c.trackingEnabled; }
    public static void setPreviewEnabled(AdController c, boolean v) { c.previewEnabled = v; }
    public static boolean isPreviewEnabled(AdController c) { return c.previewEnabled; }
    public static void setShakeEnabled(AdController c, boolean v) { c.shakeEnabled = v; }
    public static boolean isShakeEnabled(AdController c) { return c.shakeEnabled; }
    public static void setLogEnabled(AdController c, boolean v) { c.logEnabled = v; }
    public static boolean isLogEnabled(AdController c) { return c.logEnabled; }
    public static void setCrashEnabled(AdController c, boolean v) { c.crashEnabled = v; }
    public static boolean isCrashEnabled(AdController c) { return c.crashEnabled; }
    public static void setGdprEnabled(AdController c, boolean v) { c.gdprEnabled = v; }
    public static boolean isGdprEnabled(AdController c) { return c.gdprEnabled; }
    public static void setAgeGate(AdController c, boolean v) { c.ageGate = v; }
    public static boolean isAgeGate(AdController c) { return c.ageGate; }
    /**
     * The block switch gates checkRule and isBlocked.
     */
    public static void setBlockEnabled(AdController c, boolean v) { c.blockEnabled = v; }
    public static boolean isBlockEnabled(AdController c) { return c.blockEnabled; }
    public static void setCompressEnabled(AdController c, boolean v) { c.compressEnabled = v; }
    public static boolean isCompressEnabled(AdController c) { return c.compressEnabled; }
    public static void setEncryptEnabled(AdController c, boolean v) { c.encryptEnabled = v; }
    public static boolean isEncryptEnabled(AdController c) { return c.encryptEnabled; }
    public static void setSecureEnabled(AdController c, boolean v) { c.secureEnabled = v; }
    public static boolean isSecureEnabled(AdController c) { return c.secureEnabled; }
    public static void setDedupEnabled(AdController c, boolean v) { c.dedupEnabled = v; }
    public static boolean isDedupEnabled(AdController c) { return c.dedupEnabled; }
    public static void setReportEnabled(AdController c, boolean v) { c.reportEnabled = v; }
    public static boolean isReportEnabled(AdController c) { return c.reportEnabled; }
    /**
     * The fallback switch gates tryFallback and shouldFallback.
     */
    public static void setFallbackEnabled(AdController c, boolean v) { c.fallbackEnabled = v; }
    public static boolean isFallbackEnabled(AdController c) { return c.fallbackEnabled; }
    public static void setAsyncEnabled(AdController c, boolean v) { c.asyncEnabled = v; }
    public static boolean isAsyncEnabled(AdController c) { return c.asyncEnabled; }
    public static void setHttpsEnabled(AdController c, boolean v) { c.httpsEnabled = v; }
    public static boolean isHttpsEnabled(AdController c) { return c.httpsEnabled; }
    public static void setCompatEnabled(AdController c, boolean v) { c.compatEnabled = v; }
    public static boolean isCompatEnabled(AdController c) { return c.compatEnabled; }
    public static void setVisibleEnabled(AdController c, boolean v) { c.visibleEnabled = v; }
    public static boolean isVisibleEnabled(AdController c) { return c.visibleEnabled; }
    public static void setSilent(AdController c, boolean v) { c.silent = v; }
    public static boolean isSilent(AdController c) { return c.silent; }
    /**
     * Seconds; getTimeoutMillis uses it only while timeoutMs is negative.
     */
    public static void setTimeoutSeconds(AdController c, int v) { c.timeoutSeconds = v; }
    public static int getTimeoutSeconds(AdController c) { return c.timeoutSeconds; }
    public static void setRetryCount(AdController c, int v) { c.retryCount = v; }
    public static int getRetryCount(AdController c) { return c.retryCount; }
    public static void setCacheSize(AdController c, int v) { c.cacheSize = v; }
    public static int getCacheSize(AdController c) { return c.cacheSize; }
    public static void setMaxShows(AdController c, int v) { c.maxShows = v; }
    public static int getMaxShows(AdController c) { return c.maxShows; }
    public static void setMode(AdController c, int v) { c.mode = v; }
    public static int getMode(AdController c) { return c.mode; }
    public static void setDelay(AdController c, int v) { c.delay = v; }
    public static int getDelay(AdController c) { return c.delay; }
    public static void setDuration(AdController c, int v) { c.duration = v; }
    public static int getDuration(AdController c) { return c.duration; }
    public static void setLimit(AdController c, int v) { c.limit = v; }
    public static int getLimit(AdController c) { return c.limit; }
    public static void setOffset(AdController c, int v) { c.offset = v; }
    public static int getOffset(AdController c) { return c.offset; }
    public static void setWeight(AdController c, int v) { c.weight = v; }
    public static int getWeight(AdController c) { return c.weight; }
    public static void setRank(AdController c, int v) { c.rank = v; }
    public static int getRank(AdController c) { return c.rank; }
    public static void setPriority(AdController c, int v) { c.priority = v; }
    public static int getPriority(AdController c) { return c.priority; }
    /**
     * Milliseconds; 0 or more overrides timeoutSeconds in getTimeoutMillis.
     */
    public static void setTimeoutMs(AdController c, int v) { c.timeoutMs = v; }
    public static void setRetryDelay(AdController c, int v) { c.retryDelay = v; }
    public static void setIntervalSec(AdController c, int v) { c.intervalSec = v; }
    public static int getIntervalSec(AdController c) { return c.intervalSec; }
    public static void setMaxLoad(AdController c, int v) { c.maxLoad = v; }
    public static int getMaxLoad(AdController c) { return c.maxLoad; }
    public static void setMinLoad(AdController c, int v) { c.minLoad = v; }
    public static int getMinLoad(AdController c) { return c.minLoad; }
    public static void setBatchSize(AdController c, int v) { c.batchSize = v; }
    public static int getBatchSize(AdController c) { return c.batchSize; }
    /**
     * The lowest ecpm isExcluded lets through.
     */
    public static void setThreshold(AdController c, int v) { c.threshold = v; }
    public static int getThreshold(AdController c) { return c.threshold; }
    public static void setRetries(AdController c, int v) { c.retries = v; }
    public static int getRetries(AdController c) { return c.retries; }
    public static void setWindow(AdController c, int v) { c.window = v; }
    public static int getWindow(AdController c) { return c.window; }
    public static void setSampleRate(AdController c, int v) { c.sampleRate = v; }
    public static int getSampleRate(AdController c) { return c.sampleRate; }
    public static void setQuota(AdController c, int v) { c.quota = v; }
    public static int getQuota(AdController c) { return c.quota; }
    /**
     * Bit set of types read by isFeatureEnabled and every check built on it.
     */
    public static void setFlags(AdController c, int v) { c.flags = v; }
    public static int getFlags(AdController c) { return c.flags; }
    public static void setMaxRetry(AdController c, int v) { c.maxRetry = v; }
    public static int getMaxRetry(AdController c) { return c.maxRetry; }
    public static void setPort(AdController c, int v) { c.port = v; }
    public static int getPort(AdController c) { return c.port; }
    public static void setOsType(AdController c, int v) { c.osType = v; }
    public static int getOsType(AdController c) { return c.osType; }
    public static void setBrandId(AdController c, int v) { c.brandId = v; }
    public static int getBrandId(AdController c) { return c.brandId; }
    public static void setAdType(AdController c, int v) { c.adType = v; }
    public static int getAdType(AdController c) { return c.adType; }
    public static void setSlotType(AdController c, int v) { c.slotType = v; }
    public static int getSlotType(AdController c) { return c.slotType; }
    public static void setSort(AdController c, int v) { c.sort = v; }
    public static int getSort(AdController c) { return c.sort; }
    public static void setCount(AdController c, int v) { c.count = v; }
    public static int getCount(AdController c) { return c.count; }
    public static void setOffsetMs(AdController c, int v) { c.offsetMs = v; }
    public static int getOffsetMs(AdController c) { return c.offsetMs; }
    public static void setStep(AdController c, int v) { c.step = v; }
    public static int getStep(AdController c) { return c.step; }
    public static void setVersionCode(AdController c, int v) { c.versionCode = v; }
    public static void setAppKey(AdController c, String v) { c.appKey = v; }
    public static String getAppKey(AdController c) { return c.appKey; }
    public static void setAppSecret(AdController c, String v) { c.appSecret = v; }
    public static String getAppSecret(AdController c) { return c.appSecret; }
    public static void setUnitId(AdController c, String v) { c.unitId = v; }
    public static String getUnitId(AdController c) { return c.unitId; }
    public static void setPosId(AdController c, String v) { c.posId = v; }
    public static String getPosId(AdController c) { return c.posId; }
    /**
     * A non-empty slot id makes hasBackup true.
     */
    public static void setSlotId(AdController c, String v) { c.slotId = v; }
    public static String getSlotId(AdController c) { return c.slotId; }
    public static void setUrl(AdController c, String v) { c.url = v; }
    public static String getUrl(AdController c) { return c.url; }
    public static void setTitle(AdController c, String v) { c.title = v; }
    public static String getTitle(AdController c) { return c.title; }
    public static void setBody(AdController c, String v) { c.body = v; }
    public static String getBody(AdController c) { return c.body; }
    public static void setIconUrl(AdController c, String v) { c.iconUrl = v; }
    public static String getIconUrl(AdController c) { return c.iconUrl; }
    public static void setLabel(AdController c, String v) { c.label = v; }
    public static String getLabel(AdController c) { return c.label; }
    public static void setHint(AdController c, String v) { c.hint = v; }
    public static String getHint(AdController c) { return c.hint; }
    public static void setNote(AdController c, String v) { c.note = v; }
    public static String getNote(AdController c) { return c.note; }
    public static void setChannel(AdController c, String v) { c.channel = v; }
    public static String getChannel(AdController c) { return c.channel; }
    public static void setRegion(AdController c, String v) { c.region = v; }
    public static String getRegion(AdController c) { return c.region; }
    public static void setVendor(AdController c, String v) { c.vendor = v; }
    public static String getVendor(AdController c) { return c.vendor; }
    public static void setVersion(AdController c, String v) { c.version = v; }
    public static String getVersion(AdController c) { return c.version; }
    public static void setLanguage(AdController c, String v) { c.language = v; }
    public static String getLanguage(AdController c) { return c.language; }
    public static void setTag(AdController c, String v) { c.tag = v; }
    public static String getTag(AdController c) { return c.tag; }
    public static void setAlias(AdController c, String v) { c.alias = v; }
    public static String getAlias(AdController c) { return c.alias; }
    public static void setEndpoint(AdController c, String v) { c.endpoint = v; }
    public static String getEndpoint(AdController c) { return c.endpoint; }
    public static void setToken(AdController c, String v) { c.token = v; }
    public static String getToken(AdController c) { return c.token; }
    public static void setSignature(AdController c, String v) { c.signature = v; }
    public static String getSignature(AdController c) { return c.signature; }
    public static void setServer(AdController c, String v) { c.server = v; }
    public static String getServer(AdController c) { return c.server; }
    public static void setScene(AdController c, String v) { c.scene = v; }
    public static String getScene(AdController c) { return c.scene; }
    /**
     * The types the app renders itself, matched by supportsRender.
     */
    public static void setFormat(AdController c, String v) { c.format = v; }
    public static String getFormat(AdController c) { return c.format; }
    public static void setCodec(AdController c, String v) { c.codec = v; }
    public static String getCodec(AdController c) { return c.codec; }
    public static void setCountry(AdController c, String v) { c.country = v; }
    public static String getCountry(AdController c) { return c.country; }
    public static void setCarrier(AdController c, String v) { c.carrier = v; }
    public static String getCarrier(AdController c) { return c.carrier; }
    public static void setModel(AdController c, String v) { c.model = v; }
    public static String getModel(AdController c) { return c.model; }
    public static void setExtra(AdController c, String v) { c.extra = v; }
    public static String getExtra(AdController c) { return c.extra; }
    public static void setPrefix(AdController c, String v) { c.prefix = v; }
    public static String getPrefix(AdController c) { return c.prefix; }
    public static void setSuffix(AdController c, String v) { c.suffix = v; }
    public static String getSuffix(AdController c) { return c.suffix; }
    public static void setHeader(AdController c, String v) { c.header = v; }
    public static String getHeader(AdController c) { return c.header; }
    public static void setFooter(AdController c, String v) { c.footer = v; }
}
