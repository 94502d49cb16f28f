/*
 * A central singleton for the ad flows. Each show method passes a fixed config key and a callback
 * object that holds this manager to Gs.getConfig. Each load method fetches an ad through
 * AdCacheManager and attaches listeners. Those listeners log through reportEvent and turn provider
 * events into AdCallback result codes: 1 exposure, 2 close, 3 error, 4 click, 5 video complete, 6
 * reward. The method then displays the ad. The fields for the current banner, native ad, banner
 * view and overlay view are shared across calls, so each new self-rendered banner replaces the one
 * before it.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdEventListener2;
import com.privonor.ads.ConfigResultCallback;
import com.privonor.ads.ConfigResultHandler3;
import com.privonor.ads.RemoteConfigApplier;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hub of the com.qq.e ads: settings, queues, the show entries and the load entries behind them.
 */
public class AdManager {
    /**
     * Log tag used by every reportEvent line.
     */
    public static String eventTag = "AdManager";

    private static final String KEY_SETTINGS = "gdt_settings";
    private static final String KEY_PRELOAD = "gdt_preload";
    private static final String KEY_BANNER = "gdt_banner";
    private static final String KEY_SWITCH = "gdt_switch";
    private static final String KEY_SPLASH = "gdt_splash";
    private static final String KEY_AD = "gdt_ad";
    private static final String KEY_SELF_BANNER = "gdt_self_banner";

    /**
     * Volatile is needed for the double-checked locking below: a thread that sees a non-null value
     * also sees a fully built manager.
     */
    public static volatile AdManager instance;

    /**
     * The outer check skips the lock once the manager exists. The inner check stops two threads
     * that both saw null from creating two managers.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null)
                    instance = new AdManager();
            }
        }
        return instance;
    }

    /** Banner clicks per title, and the configured cooldown. */
    public static class ClickCooldown {
        public int cooldown;
        /**
         * Keeps the last click time per title, in epoch milliseconds. A repeat click on the same
         * title overwrites the earlier time.
         */
        public final Map<String, Long> clicks = new HashMap<>();

        public void recordClick(String title) {
            clicks.put(title, System.currentTimeMillis());
        }
    }

    public static class ConfigFetcher {
        /**
         * Empty until update is called. update stores whatever it is given, including null.
         */
        public String config = "";

        public void update(String config) {
            this.config = config;
        }
    }

    public boolean extraInfoEnabled;
    public boolean reportEnabled = true;
    public boolean defaultFlag;
    /**
     * Vertical placement for fitViewToScreen and loadAdFromConfig. Both OR in CENTER_HORIZONTAL,
     * so the default placement is bottom-center.
     */
    public int gravity = Gravity.BOTTOM;
    /**
     * getTimeout returns this value widened to a long; the default is 5000 ms.
     */
    public int timeoutMs = 5000;
    public int retryCount;
    public int retryDelay;
    /**
     * A single key/value override pair read by parseConfigValue. While configKey is empty, no
     * override applies.
     */
    public String configKey = "";
    public String configString = "";
    public final ClickCooldown bannerCooldown = new ClickCooldown();
    public final ClickCooldown interstitialCooldown = new ClickCooldown();
    public final ConfigFetcher configFetcher = new ConfigFetcher();

    public final AdQueue splashQueue = new AdQueue();
    public final AdQueue bannerQueue = new AdQueue();
    public final AdQueue switchQueue = new AdQueue();

    /**
     * Hold the banner and native ad currently in use, so destroyBannerAndNative can tear them down
     * before the next banner.
     */
    public UnifiedBannerView bannerAd;
    public NativeUnifiedADData nativeAd;
    /**
     * nativeContainerView is the banner view that showBannerAd placed, and contentView is the
     * overlay that loadAdFromConfig added. Each slot tracks at most one view.
     */
    public View nativeContainerView;
    public View contentView;

    /** Requests the settings and the warm-up; called by MiAdManager.init. */
    public void start(Activity activity) {
        // Both requests go out back to back without waiting, so nothing here makes the settings
        // arrive before the warm-up.
        Gs.getConfig(activity, KEY_SETTINGS, new RemoteConfigApplier(this));
        Gs.getConfig(activity, KEY_PRELOAD, new AdPreloadConfigCallback(this, null, "", activity));
    }

    // Show entries: public calls of the hub (its settings name no timer); each requests its config through Gs.

    public void showBanner(Activity activity, ViewGroup container, AdCallback callback) {
        Gs.getConfig(activity, KEY_BANNER, new BannerConfigCallback(this, callback, "", activity, container));
    }

    public void showSwitchAd(Activity activity, AdCallback callback, AdCallback feedCallback,
                             AdCallback interstitialCallback) {
        Gs.getConfig(activity, KEY_SWITCH,
                new AdSwitchConfigCallback(this, callback, "", activity, feedCallback, interstitialCallback));
    }

    public void showSplash(Activity activity, AdCallback callback) {
        Gs.getConfig(activity, KEY_SPLASH, new ConfigResultHandler2(this, callback, "", activity));
    }

    public void showConfigAd(Activity activity, AdCallback callback) {
        Gs.getConfig(activity, KEY_AD, new ConfigResultCallback(this, callback, activity));
    }

    public void showConfigBanner(Activity activity, ViewGroup container, AdCallback callback) {
        Gs.getConfig(activity, KEY_SELF_BANNER, new ConfigResultHandler3(this, callback, activity, container));
    }

    /**
     * Dispatches the code only when a callback is present. owner is never read, so any manager may
     * be passed.
     */
    public static void notifyCallback(AdManager owner, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    /** The override list the settings give for the key, else the default. */
    public static String parseConfigValue(AdManager owner, String key, String defaultValue) {
        // Only an exact match with a non-empty configKey returns configString. For example,
        // configKey "a" with key "a" gives configString, while key "b", a null key or an empty
        // configKey gives defaultValue.
        if (!TextUtils.isEmpty(owner.configKey) && owner.configKey.equals(key)) {
            return owner.configString;
        }
        return defaultValue;
    }

    public long getTimeout() {
        return timeoutMs;
    }

    /** Width of a native or express ad in percent of the shorter screen side: the item's 5th field, else by type. */
    public int getPercentFor(int type, int timeout) {
        // Values from 1 to 100 are used as the percent directly. Zero, negatives and values above
        // 100 fall back to 90 for type 8 and 80 for every other type. For example, (3, 60) gives
        // 60, (3, 120) gives 80 and (8, 0) gives 90.
        if (timeout > 0 && timeout <= 100) {
            return timeout;
        }
        return type == 8 ? 90 : 80;
    }

    public void reportEvent(Activity activity, String pos, String title, String event, int code, String msg) {
        // When reporting is off, the event is dropped. Otherwise one info line is logged, such as
        // "native pos=p1 title=T code=4 ".
        if (reportEnabled) {
            Log.i(eventTag, event + " pos=" + pos + " title=" + title + " code=" + code + " " + msg);
        }
    }

    public static void fitViewToScreen(AdManager owner, Activity activity, View view) {
        // The view must already carry layout params. Width becomes the shorter screen side, so a
        // 1080x2340 screen gives 1080 in either orientation. Gravity is set only when the params
        // are FrameLayout params.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = owner.gravity | Gravity.CENTER_HORIZONTAL;
        }
        view.setLayoutParams(params);
    }

    /**
     * The banner leaves its parent before it is destroyed. Each field is nulled afterwards, so a
     * second call does nothing.
     */
    public void destroyBannerAndNative() {
        if (bannerAd != null) {
            removeFromParent(bannerAd);
            bannerAd.destroy();
            bannerAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        removeNativeView();
    }

    public void removeNativeView() {
        if (nativeContainerView != null) {
            removeFromParent(nativeContainerView);
            nativeContainerView = null;
        }
    }

    /**
     * Any view can be removed this way. contentView is cleared only when it is that same instance,
     * so removing another view keeps the overlay tracked.
     */
    public void removeContentView(View view) {
        removeFromParent(view);
        if (view == contentView) {
            contentView = null;
        }
    }

    /**
     * A view with no parent, or whose parent is not a ViewGroup, is left where it is.
     */
    static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    void addOverlay(Activity activity, View view, int percent) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Multiplies before dividing, so rounding happens once. For example, a 1080-pixel short
        // side at 80 percent gives 864 px; the view is centered and its height wraps its content.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) * percent / 100;
        activity.addContentView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    // ---- load entries (type 3 native card, 8 express, 2 interstitial, 5 full-screen interstitial, 4 reward) ----

    public void loadNativeAd(final Activity activity, final String id, String list, final int percent,
                             final AdCallback callback) {
        // The list string goes to AdCacheManager unchanged. id is used only as the pos field in
        // reports.
        AdCacheManager.getInstance().loadNativeUnified(activity, list, new NativeAdListener.NativeLoadCallback() {
            @Override
            public void onAdLoaded(String placementId, NativeAdListener result) {
                // Everything from picking the first ad to binding sits in the try block. An empty
                // ad list or a binding failure is therefore logged and reported as code 3 rather
                // than thrown.
                try {
                    final NativeUnifiedADData ad = result.ads.get(0);
                    final NativeAdView view = new NativeAdView(activity);
                    // The click listener handed to bindAd removes the overlay, destroys the ad and
                    // reports code 2.
                    view.bindAd(ad, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeFromParent(view);
                            ad.destroy();
                            notifyCallback(AdManager.this, callback, 2);
                        }
                    });
                    // The event listener is attached before the view is shown and bound, so
                    // exposure, click and error events raised from then on reach the callback.
                    ad.setNativeAdEventListener(new NativeADEventListener() {
                        public void onADExposed() {
                            reportEvent(activity, id, ad.getTitle(), "native", 1, "");
                            notifyCallback(AdManager.this, callback, 1);
                        }

                        public void onADClicked() {
                            reportEvent(activity, id, ad.getTitle(), "native", 4, "");
                            notifyCallback(AdManager.this, callback, 4);
                        }

                        public void onADError(AdError error) {
                            reportEvent(activity, id, "", "native", 3, error.getErrorCode() + " " + error.getErrorMsg());
                            notifyCallback(AdManager.this, callback, 3);
                        }

                        public void onADStatusChanged() {
                        }
                    });
                    // The view is added at percent width before bindAdToView receives its
                    // container and clickable views.
                    addOverlay(activity, view, percent);
                    ad.bindAdToView(activity, view.getNativeAdContainer(), null, view.getClickableViews());
                    // Only video ads get a media view bound, with default video options.
                    if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        ad.bindMediaView(view.getMediaView(), new VideoOption.Builder().build(), null);
                    }
                } catch (Throwable e) {
                    reportEvent(activity, id, "", "native", 3, String.valueOf(e));
                    notifyCallback(AdManager.this, callback, 3);
                }
            }

            @Override
            public void onError(int code, String msg) {
                reportEvent(activity, id, "", "native", 3, code + " " + msg);
                notifyCallback(AdManager.this, callback, 3);
            }
        });
    }

    public void loadExpressAd(final Activity activity, final String id, String list, final int percent,
                              final AdCallback callback) {
        AdCacheManager.getInstance().loadNativeExpress(activity, list, new NativeExpressAdWrapper.LoadCallback() {
            @Override
            public void onLoaded(String placementId, NativeExpressAdWrapper wrapper) {
                // Takes the first express view. The wrapper's listener is replaced before the view
                // is shown, and render is the last step.
                NativeExpressADView view = wrapper.adViews.get(0);
                wrapper.listener = new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView v) {
                    }

                    // A failed render takes the view off screen and reports code 3. A close,
                    // below, also destroys the view and reports code 2.
                    @Override
                    public void onRenderFail(NativeExpressADView v) {
                        removeFromParent(v);
                        reportEvent(activity, id, "", "express", 3, "render");
                        notifyCallback(AdManager.this, callback, 3);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView v) {
                        reportEvent(activity, id, "", "express", 1, "");
                        notifyCallback(AdManager.this, callback, 1);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView v) {
                        reportEvent(activity, id, "", "express", 4, "");
                        notifyCallback(AdManager.this, callback, 4);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView v) {
                        removeFromParent(v);
                        v.destroy();
                        notifyCallback(AdManager.this, callback, 2);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView v) {
                    }
                };
                addOverlay(activity, view, percent);
                view.render();
            }

            @Override
            public void onError(int code, String msg) {
                reportEvent(activity, id, "", "express", 3, code + " " + msg);
                notifyCallback(AdManager.this, callback, 3);
            }
        });
    }

    /**
     * Plain interstitial (type 2): the same flow as the full-screen one, with fullScreen false.
     */
    public void loadInterstitial(Activity activity, String id, String list, AdCallback callback) {
        loadInterstitialWithExit(activity, id, list, callback, false);
    }

    /** Type 5: {@code fullScreen} shows the ad full screen. */
    public void loadInterstitialWithExit(final Activity activity, final String id, String list,
                                         final AdCallback callback, final boolean fullScreen) {
        // Only exposure, click, close and render failure reach the callback, as codes 1, 4, 2 and
        // 3. A render failure is reported without a log line.
        AdCacheManager.getInstance().loadInterstitial(activity, list, new InterstitialAdWrapper.InterstitialCallback() {
            @Override
            public void onAdReady(String placementId, InterstitialAdWrapper wrapper) {
                wrapper.adListener = new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                        reportEvent(activity, id, "", "interstitial", 1, "");
                        notifyCallback(AdManager.this, callback, 1);
                    }

                    @Override
                    public void onADClicked() {
                        reportEvent(activity, id, "", "interstitial", 4, "");
                        notifyCallback(AdManager.this, callback, 4);
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        notifyCallback(AdManager.this, callback, 2);
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                        notifyCallback(AdManager.this, callback, 3);
                    }

                    @Override
                    public void onVideoCached() {
                    }
                };
                // The show call comes after adListener is replaced, so every event from the shown
                // ad goes through the listener above.
                if (fullScreen) {
                    wrapper.adObject.showFullScreenAD(activity);
                } else {
                    wrapper.adObject.show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                reportEvent(activity, id, "", "interstitial", 3, code + " " + msg);
                notifyCallback(AdManager.this, callback, 3);
            }
        });
    }

    /**
     * Reward, completion and close arrive as three separate results (6, 5 and 2), so the callback
     * can act on each one independently.
     */
    public void loadRewardVideo(final Activity activity, final String id, String list, final AdCallback callback) {
        AdCacheManager.getInstance().loadRewardVideo(activity, list, new RewardVideoDelegate.LoadCallback() {
            @Override
            public void onLoaded(String posId, RewardVideoDelegate delegate) {
                delegate.delegate = new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {
                        reportEvent(activity, id, "", "reward", 1, "");
                        notifyCallback(AdManager.this, callback, 1);
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        notifyCallback(AdManager.this, callback, 6);
                    }

                    @Override
                    public void onADClick() {
                        reportEvent(activity, id, "", "reward", 4, "");
                        notifyCallback(AdManager.this, callback, 4);
                    }

                    @Override
                    public void onVideoComplete() {
                        notifyCallback(AdManager.this, callback, 5);
                    }

                    @Override
                    public void onADClose() {
                        notifyCallback(AdManager.this, callback, 2);
                    }

                    @Override
                    public void onError(AdError error) {
                        reportEvent(activity, id, "", "reward", 3, error.getErrorCode() + " " + error.getErrorMsg());
                        notifyCallback(AdManager.this, callback, 3);
                    }
                };
                // showAD is called only after the delegate listener is set.
                delegate.rewardVideoAd.showAD();
            }

            @Override
            public void onError(int code, String msg) {
                reportEvent(activity, id, "", "reward", 3, code + " " + msg);
                notifyCallback(AdManager.this, callback, 3);
            }
        });
    }

    // ---- privonor side: the self-rendered banner (AdBannerView) from the config's JSON ----

    /** Into the container (Activity mode: a click or close removes it). */
    public void showBannerAd(Activity activity, String bannerId, String slotId, ViewGroup container,
                             AdCallback callback) {
        try {
            // The previous banner, native ad and banner view are removed first, even if the new
            // banner then fails to bind.
            destroyBannerAndNative();
            AdBannerView view = new AdBannerView(activity);
            // bannerId holds JSON text that is parsed here. Malformed JSON throws and ends in the
            // catch block as code 3.
            view.bindAd(new JSONObject(bannerId), new AdEventListener2(this, activity, slotId, "", "", callback));
            // If the view has no children after binding, it is neither added nor tracked, and no
            // result code is sent.
            if (view.getChildCount() > 0) {
                container.addView(view);
                nativeContainerView = view;
            }
        } catch (Throwable e) {
            reportEvent(activity, slotId, "", "banner", 3, String.valueOf(e));
            notifyCallback(this, callback, 3);
        }
    }

    /** Over the activity's content (Context mode: a close removes it). */
    public void loadAdFromConfig(Activity activity, String id, AdCallback callback, String extra) {
        try {
            // Only one overlay is kept: the previous contentView is removed before the new one is
            // built.
            if (contentView != null) {
                removeContentView(contentView);
            }
            AdBannerView view = new AdBannerView(activity);
            // id holds the JSON text; extra is passed as the slot name for events and for the
            // error report.
            view.bindAd(new JSONObject(id), new AdEventListener2(this, (Context) activity, extra, "", "", callback));
            if (view.getChildCount() > 0) {
                // The overlay uses its wrapped size, placed with the configured vertical gravity
                // and centered horizontally (bottom-center by default).
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
                contentView = view;
            }
        } catch (Throwable e) {
            reportEvent(activity, extra, "", "banner", 3, String.valueOf(e));
            notifyCallback(this, callback, 3);
        }
    }
}
