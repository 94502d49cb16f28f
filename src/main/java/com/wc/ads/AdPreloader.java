/*
 * Caches ads of five kinds (splash, banner, native express, full-screen video and rewarded video),
 * keyed by ad code id, and hands one cached ad to a caller's listener per request. Each load
 * method parses a slot configuration into active items and keeps those of its kind. It asks the ad
 * SDK only for slots whose cache is empty, then builds a one-shot loader object that counts
 * replies, runs a timeout and delivers at most one result. When a cached ad already exists, it is
 * delivered at once, and the new loads only refill the cache for later calls. The five maps on the
 * singleton are the state shared by the load methods, the SDK callbacks and the loaders.
 */
package com.wc.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privonor.ads.AdLoader;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.NativeExpressAdListenerBase;
import com.privonor.ads.AbstractFullScreenVideoAd;
import com.privonor.ads.RewardVideoListenerBase;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.SplashAdListenerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Process-wide singleton reached through getInstance. It holds one cache map per ad kind, and one
 * inner loader class per kind that turns SDK replies into a single listener callback.
 */
public class AdPreloader {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile AdPreloader instance;

    /**
     * Splash ads that finished rendering, keyed by ad code id. Lists are filled by render
     * callbacks in arrival order and drained from index 0, so the oldest ad is served first. A key
     * is removed once its list is empty.
     */
    public final Map<String, List<CSJSplashAd>> splashAds = new HashMap<>();
    /**
     * Banner ads keyed by code id. They are filled from loadBannerExpressAd replies and drained
     * one ad per delivery by BannerLoader.
     */
    public final Map<String, List<TTNativeExpressAd>> bannerAds = new HashMap<>();
    /**
     * Native express ads keyed by code id. One reply may add several ads, because the request
     * count comes from the slot's count field.
     */
    public final Map<String, List<TTNativeExpressAd>> nativeExpressAds = new HashMap<>();
    /**
     * Full-screen video ads keyed by code id. They are filled in onFullScreenVideoAdLoad, not in
     * the cached callbacks.
     */
    public final Map<String, List<TTFullScreenVideoAd>> fullScreenVideoAds = new HashMap<>();
    /**
     * Rewarded video ads keyed by code id. They are filled in onRewardVideoAdLoad, not in the
     * cached callbacks.
     */
    public final Map<String, List<TTRewardVideoAd>> rewardVideoAds = new HashMap<>();

    /**
     * Holds the most recent failure reported to a loader. Each onAdFailed call overwrites it, so a
     * final failure callback carries the last error received, not the first.
     */
    public class LoaderBase {
        /**
         * Stays 0 when no SDK error arrived before delivery, for example when no slot needed
         * loading and the cache was empty.
         */
        public int errorCode = 0;
        public String errorMessage = "";
    }

    /**
     * One request for a splash ad. It is created per loadSplashAds call, waits for either the
     * first rendered ad, a failure from every requested slot, or the timeout, and then reports
     * exactly once through deliverResult.
     */
    public final class SplashLoader extends LoaderBase {
        /**
         * Set only by timeoutTask, so that the resulting onAdFailed call delivers even if other
         * slots have not replied.
         */
        public boolean timedOut = false;
        /**
         * Bound to the main looper, so the timeout runnable runs on the UI thread whatever thread
         * built the loader.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Counts the timeout as one more failure with code 0 and the decoded default message,
         * which forces delivery through the timedOut flag.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                onAdFailed(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        /**
         * Starts the timeout clock as soon as the loader exists, before expectedCount or the
         * callback are set. The delay is AdLoader's load timeout in milliseconds.
         */
        public SplashLoader() {

            handler.postDelayed(timeoutTask, AdLoader.getInstance().getLoadTimeout());
        }

        /**
         * Called for SDK load or render failures and for the timeout. It records the error and
         * counts one reply.
         */
        public void onAdFailed(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            receivedCount++;

            // Delivers when every expected slot has replied, when no load was expected, or after a
            // timeout. Example: with three slots to load, the first two failures only count (1, 2)
            // and the third makes receivedCount 3, which delivers using the third slot's error.
            if ((receivedCount == expectedCount) || (0 == expectedCount) || timedOut) {
                deliverResult();
            }
        }

        /**
         * Reports exactly one outcome to the listener: the oldest ad of the first qualifying
         * cached code id, or a failure. It is called on the first rendered ad, on the final
         * failure, on timeout, or straight from loadSplashAds when an ad is already cached.
         */
        public final void deliverResult() {
            synchronized (lock) {
                // The first call wins. Later render successes still fill the cache through their
                // own callbacks but reach this return, which is how extra ads become preloaded
                // stock for the next request.
                if (finished) {
                    return;
                }
                finished = true;

                // Cancels the pending timeout once a result is being produced, so a late timer
                // cannot report a second outcome.
                handler.removeCallbacks(timeoutTask);

                // Without a listener nothing is taken from the cache. The loader is still marked
                // finished, though.
                if (callback == null) {
                    return;
                }

                boolean resultOk = false;
                List<String> tempCache;
                do {
                    // Nothing is cached for this kind, so the failure branch below runs with the
                    // stored error.
                    if (splashAds.size() <= 0) {
                        break;
                    }

                    // Iterates a copy of the keys, because the loop removes entries from
                    // splashAds. The order is the HashMap's own order, not the order of the
                    // configured slots.
                    tempCache = new ArrayList<>();
                    tempCache.addAll(splashAds.keySet());

                    for (int i = 0; i < tempCache.size(); i++) {
                        String id = tempCache.get(i);

                        // With no requested slots every cached code id qualifies
                        boolean exists = true;
                        if (slots.size() > 0) {
                            exists = false;
                            for (AdQueue.AdItem v : slots) {
                                if ((null != v) && Objects.equals(id, v.id)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (!exists) {
                            continue;
                        }

                        // A present key can still hold a null or empty list. Such entries are
                        // dropped in the else branch so they are not checked again.
                        if (splashAds.containsKey(id)) {
                            List<CSJSplashAd> value = splashAds.get(id);
                            if (null != value && value.size() > 0) {
                                if (null != callback) {
                                    // Tells the listener which code id the ad came from before the
                                    // ad is handed over.
                                    callback.items = id;
                                    // Takes the oldest ad out of the cache, so each cached splash
                                    // ad is delivered at most once.
                                    CSJSplashAd item = value.remove(0);
                                    ((AdLoader.SplashAdapter) callback).onSplashRenderSuccess(item);
                                }

                                // Removes the key once the list is empty. The load methods then
                                // treat that code id as needing a fresh load.
                                if (value.size() <= 0) {
                                    splashAds.remove(id);
                                }

                                resultOk = true;
                                break;
                            } else {
                                // Cleans up a key whose list is null or empty, then keeps looking
                                // at the remaining code ids.
                                splashAds.remove(id);
                            }
                        }
                    }
                } while (false);


                // Reached when the cache was empty or held no ad for any requested code id. The
                // listener receives the last recorded error.
                if (!resultOk && null != callback) {
                    // Wraps the loader's stored error in the SDK's error type so it can be passed
                    // to the splash adapter's failure callback.
                    CSJAdError error = new CSJAdError() {
                        @Override
                        public int getCode() {
                            return SplashLoader.this.errorCode;
                        }

                        @Override
                        public String getMsg() {
                            // Falls back to the decoded default text when no message was recorded,
                            // for example after a timeout or when no load was expected.
                            return TextUtils.isEmpty(SplashLoader.this.errorMessage)
                                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                                    : SplashLoader.this.errorMessage;
                        }
                    };
                    ((AdLoader.SplashAdapter) callback).onSplashLoadFail(error);
                }
            }
        }

        /**
         * Number of slots actually sent to the SDK, not the number of configured slots. It is set
         * after the timer starts.
         */
        public int expectedCount = 0;
        /**
         * Incremented by both success and failure callbacks. Only onAdFailed compares it with
         * expectedCount, because a success delivers directly.
         */
        public int receivedCount = 0;
        /**
         * Guards finished and the cache lookup in deliverResult, so concurrent callers cannot both
         * deliver.
         */
        public final Object lock = new Object();
        public boolean finished = false;
        /**
         * Every active item from the configuration, whatever its type. deliverResult matches
         * cached keys against these ids only, so cached ads for other code ids are never served.
         */
        public final List<AdQueue.AdItem> slots = new ArrayList<>();
        /**
         * Must be an AdLoader.SplashAdapter, since deliverResult casts it to call
         * onSplashRenderSuccess and onSplashLoadFail.
         */
        public SplashAdListenerBase callback;
    }

    /**
     * Banner version of the same one-shot request. It delivers a one-element list through
     * onNativeExpressAdLoad, or calls onError, exactly once.
     */
    public final class BannerLoader extends LoaderBase {
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                onAdFailed(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        public BannerLoader() {

            handler.postDelayed(timeoutTask, AdLoader.getInstance().getLoadTimeout());
        }

        public void onAdFailed(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            receivedCount++;

            // Same rule as the splash loader: the final expected failure, any call with no
            // expected loads, or a timeout triggers delivery.
            if ((receivedCount == expectedCount) || (0 == expectedCount) || timedOut) {
                deliverResult();
            }
        }

        /**
         * Serves one banner from the first cached code id that matches a requested slot, or
         * reports the last error. Later calls do nothing.
         */
        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;

                handler.removeCallbacks(timeoutTask);

                if (callback == null) {
                    return;
                }

                boolean resultOk = false;
                List<String> tempCache;
                do {
                    if (bannerAds.size() <= 0) {
                        break;
                    }

                    tempCache = new ArrayList<>();
                    tempCache.addAll(bannerAds.keySet());

                    for (int i = 0; i < tempCache.size(); i++) {
                        String id = tempCache.get(i);

                        // With no requested slots every cached code id qualifies
                        boolean exists = true;
                        if (slots.size() > 0) {
                            exists = false;
                            for (AdQueue.AdItem v : slots) {
                                if ((null != v) && Objects.equals(id, v.id)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (!exists) {
                            continue;
                        }

                        if (bannerAds.containsKey(id)) {
                            List<TTNativeExpressAd> value = bannerAds.get(id);
                            if (null != value && value.size() > 0) {
                                // The listener interface takes a list, so the single oldest banner
                                // is wrapped in a new one-element list. The rest stay cached.
                                List<TTNativeExpressAd> items = new ArrayList<TTNativeExpressAd>();
                                TTNativeExpressAd item = value.remove(0);
                                items.add(item);

                                if (null != callback) {
                                    callback.items = id;
                                    callback.onNativeExpressAdLoad(items);
                                }

                                if (value.size() <= 0) {
                                    bannerAds.remove(id);
                                }

                                resultOk = true;
                                break;
                            } else {
                                bannerAds.remove(id);
                            }
                        }
                    }
                } while (false);

                if (!resultOk && null != callback) {
                    // Uses the stored code and message, with the decoded default text when the
                    // message is empty.
                    callback.onError(errorCode, TextUtils.isEmpty(errorMessage) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errorMessage);
                }
            }
        }

        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdQueue.AdItem> slots = new ArrayList<>();
        public NativeExpressAdListenerBase callback;
    }

    /**
     * Native express version of the request. Even when the SDK returned several ads for one slot,
     * each delivery hands over only one and leaves the others cached.
     */
    public final class NativeExpressLoader extends LoaderBase {
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                onAdFailed(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        public NativeExpressLoader() {

            handler.postDelayed(timeoutTask, AdLoader.getInstance().getLoadTimeout());
        }

        public void onAdFailed(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            receivedCount++;

            if ((receivedCount == expectedCount) || (0 == expectedCount) || timedOut) {
                deliverResult();
            }
        }

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;

                handler.removeCallbacks(timeoutTask);

                if (callback == null) {
                    return;
                }

                boolean resultOk = false;
                List<String> tempCache;
                do {
                    if (nativeExpressAds.size() <= 0) {
                        break;
                    }

                    tempCache = new ArrayList<>();
                    tempCache.addAll(nativeExpressAds.keySet());

                    for (int i = 0; i < tempCache.size(); i++) {
                        String id = tempCache.get(i);

                        // With no requested slots every cached code id qualifies
                        boolean exists = true;
                        if (slots.size() > 0) {
                            exists = false;
                            for (AdQueue.AdItem v : slots) {
                                if ((null != v) && Objects.equals(id, v.id)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (!exists) {
                            continue;
                        }

                        if (nativeExpressAds.containsKey(id)) {
                            List<TTNativeExpressAd> value = nativeExpressAds.get(id);
                            if (null != value && value.size() > 0) {
                                // Only the oldest ad leaves the cache. With a slot count of 3 and
                                // one reply, two ads remain for later requests.
                                TTNativeExpressAd item = value.remove(0);
                                List<TTNativeExpressAd> items = new ArrayList<TTNativeExpressAd>();
                                items.add(item);

                                if (null != callback) {
                                    callback.items = id;
                                    callback.onNativeExpressAdLoad(items);
                                }

                                if (value.size() <= 0) {
                                    nativeExpressAds.remove(id);
                                }

                                resultOk = true;
                                break;
                            } else {
                                nativeExpressAds.remove(id);
                            }
                        }
                    }
                } while (false);

                if (!resultOk && null != callback) {
                    callback.onError(errorCode, TextUtils.isEmpty(errorMessage) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errorMessage);
                }
            }
        }

        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdQueue.AdItem> slots = new ArrayList<>();
        public NativeExpressAdListenerBase callback;
    }

    /**
     * Full-screen video version of the request. It passes a single ad object to
     * onFullScreenVideoAdLoad, or reports onError, once.
     */
    public final class FullScreenVideoLoader extends LoaderBase {
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                onAdFailed(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        public FullScreenVideoLoader() {

            handler.postDelayed(timeoutTask, AdLoader.getInstance().getLoadTimeout());
        }

        public void onAdFailed(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            receivedCount++;

            if ((receivedCount == expectedCount) || (0 == expectedCount) || timedOut) {
                deliverResult();
            }
        }

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;

                handler.removeCallbacks(timeoutTask);

                if (callback == null) {
                    return;
                }

                boolean resultOk = false;
                List<String> tempCache;
                do {
                    if (fullScreenVideoAds.size() <= 0) {
                        break;
                    }

                    tempCache = new ArrayList<>();
                    tempCache.addAll(fullScreenVideoAds.keySet());

                    for (int i = 0; i < tempCache.size(); i++) {
                        String id = tempCache.get(i);

                        // With no requested slots every cached code id qualifies
                        boolean exists = true;
                        if (slots.size() > 0) {
                            exists = false;
                            for (AdQueue.AdItem v : slots) {
                                if ((null != v) && Objects.equals(id, v.id)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (!exists) {
                            continue;
                        }

                        if (fullScreenVideoAds.containsKey(id)) {
                            List<TTFullScreenVideoAd> value = fullScreenVideoAds.get(id);
                            if (null != value && value.size() > 0) {
                                if (null != callback) {
                                    callback.items = id;
                                    // Removes and delivers the oldest full-screen ad for this code
                                    // id.
                                    TTFullScreenVideoAd item = value.remove(0);
                                    callback.onFullScreenVideoAdLoad(item);
                                }

                                if (value.size() <= 0) {
                                    fullScreenVideoAds.remove(id);
                                }

                                resultOk = true;
                                break;
                            } else {
                                fullScreenVideoAds.remove(id);
                            }
                        }
                    }
                } while (false);

                if (!resultOk && null != callback) {
                    callback.onError(errorCode, TextUtils.isEmpty(errorMessage) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errorMessage);
                }
            }
        }

        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdQueue.AdItem> slots = new ArrayList<>();
        public AbstractFullScreenVideoAd callback;
    }

    /**
     * Rewarded video version of the request. It passes a single ad to onRewardVideoAdLoad, or
     * reports onError, once.
     */
    public final class RewardVideoLoader extends LoaderBase {
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                onAdFailed(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        public RewardVideoLoader() {

            handler.postDelayed(timeoutTask, AdLoader.getInstance().getLoadTimeout());
        }

        public void onAdFailed(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            receivedCount++;

            if ((receivedCount == expectedCount) || (0 == expectedCount) || timedOut) {
                deliverResult();
            }
        }

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;

                handler.removeCallbacks(timeoutTask);

                if (callback == null) {
                    return;
                }

                boolean resultOk = false;
                List<String> tempCache;
                do {
                    if (rewardVideoAds.size() <= 0) {
                        break;
                    }

                    tempCache = new ArrayList<>();
                    tempCache.addAll(rewardVideoAds.keySet());

                    for (int i = 0; i < tempCache.size(); i++) {
                        String id = tempCache.get(i);

                        // With no requested slots every cached code id qualifies
                        boolean exists = true;
                        if (slots.size() > 0) {
                            exists = false;
                            for (AdQueue.AdItem v : slots) {
                                if ((null != v) && Objects.equals(id, v.id)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (!exists) {
                            continue;
                        }

                        if (rewardVideoAds.containsKey(id)) {
                            List<TTRewardVideoAd> value = rewardVideoAds.get(id);
                            if (null != value && value.size() > 0) {
                                if (null != callback) {
                                    callback.items = id;
                                    // Removes and delivers the oldest rewarded ad. An ad handed
                                    // over here is no longer in the cache.
                                    TTRewardVideoAd item = value.remove(0);
                                    callback.onRewardVideoAdLoad(item);
                                }

                                if (value.size() <= 0) {
                                    rewardVideoAds.remove(id);
                                }

                                resultOk = true;
                                break;
                            } else {
                                rewardVideoAds.remove(id);
                            }
                        }
                    }
                } while (false);

                if (!resultOk && null != callback) {
                    callback.onError(errorCode, TextUtils.isEmpty(errorMessage) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errorMessage);
                }
            }
        }

        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdQueue.AdItem> slots = new ArrayList<>();
        public RewardVideoListenerBase callback;
    }

    /**
     * Lazily creates the shared instance. The second null check inside the class lock stops two
     * threads that both saw null from creating two caches.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the singleton so that the checks on splashAds and the start of the loads for
     * one request do not interleave with another load call. SDK callbacks that arrive later are
     * not covered by this lock.
     */
    public synchronized void loadSplashAds(Context context, String slots, SplashAdListenerBase listener) {
        AdQueue adq = new AdQueue();
        // The slots string is parsed into a fresh queue on each call. Only its active items matter
        // below.
        adq.loadConfig(slots, "");
        List<AdQueue.AdItem> items = adq.getActiveItems();

        List<AdQueue.AdItem> itemsLoadAtNeed = new ArrayList<>();
        boolean canDeliver = false;
        if (items.size() > 0) {
            for (AdQueue.AdItem item : items) {
                // Only items with type 10 are considered for splash loading. Items of other types
                // still end up in the loader's slots list.
                if (item.type != 10) {
                    continue;
                }

                boolean needHere = false;

                // A code id needs a network load only when it has no cached ad. Example: with ids
                // A cached and B empty, only B is requested, while canDeliver becomes true because
                // of A.
                if (!splashAds.containsKey(item.id)) {
                    needHere = true;
                } else {
                    List<CSJSplashAd> list = splashAds.get(item.id);

                    if (null == list || list.size() <= 0) {
                        needHere = true;
                    } else {
                        // At least one matching ad is already available, so the request can be
                        // answered without waiting for the SDK.
                        canDeliver = true;
                    }
                }

                if (needHere) {
                    itemsLoadAtNeed.add(item);
                }
            }
        }

        // Creating the loader starts its timeout, so it has to happen even when no load will be
        // issued. Otherwise delivery would rely solely on the direct call below.
        SplashLoader splashLoader = new SplashLoader();
        splashLoader.callback = listener;

        int cs = itemsLoadAtNeed.size();
        splashLoader.slots.clear();
        splashLoader.slots.addAll(items);
        // Only loads actually started are counted. Cached slots send no reply and must not be
        // waited for.
        splashLoader.expectedCount = cs;

        // Answers at once from the cache, or fails at once when there is nothing to load. In both
        // cases the loads below still run, and only their caching effect remains.
        if (canDeliver || 0 == cs) {
            splashLoader.deliverResult();
        }

        if (itemsLoadAtNeed.size() > 0) {
            for (AdQueue.AdItem item : itemsLoadAtNeed) {
                // Screen size is read per item in pixels and converted to dp for the express view
                // size. The raw pixel values are kept for the image size.
                int screenWidth = ScreenUtils.getScreenWidth(context);
                float expressWidth = ScreenUtils.pxToDp(context, screenWidth);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                float expressHeight = ScreenUtils.pxToDp(context, screenHeight);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.id)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(expressWidth, expressHeight)
                        .setImageAcceptedSize(screenWidth, screenHeight)
                        .build();
                TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
                // One native object and one request per code id, each asking for a single ad. The
                // trailing argument is the splash load timeout given to the SDK.
                ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener()
                {
                    // Load success alone is not cached. An ad enters splashAds only after it has
                    // rendered.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd item) {
                        // The cache key is taken from the slot this request was built with, so
                        // each reply is filed under its own code id.
                        String id = adSlot.getCodeId();
                        // Counted directly instead of through onAdFailed, because a success
                        // delivers regardless of how many replies are still outstanding.
                        splashLoader.receivedCount++;

                        try {
                            // Appends to the existing list or starts a new one. Errors while
                            // filling the cache are swallowed so that delivery below still
                            // happens.
                            List<CSJSplashAd> items = splashAds.get(id);
                            if (null == items) {
                                items = new ArrayList<CSJSplashAd>();
                            }

                            if (null != item) {
                                items.add(item);
                            }

                            if (items.size() > 0) {
                                splashAds.put(id, items);
                            }
                        } catch (Throwable e) {
                        }

                        // The first rendered ad completes the request. When the loader had already
                        // delivered, this call returns at once and the ad simply stays cached.
                        splashLoader.deliverResult();
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        // Load and render failures both count as a reply from this slot and store
                        // the SDK's code and message.
                        splashLoader.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        splashLoader.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
                    }
                }, 3500);
            }
        }
    }

    /**
     * Same cache-first flow as loadSplashAds, applied to banner express ads and the bannerAds map.
     */
    public synchronized void loadBannerAds(Context context, String slots, NativeExpressAdListenerBase listener) {
        AdQueue adq = new AdQueue();
        adq.loadConfig(slots, "");
        List<AdQueue.AdItem> items = adq.getActiveItems();

        List<AdQueue.AdItem> itemsLoadAtNeed = new ArrayList<>();
        boolean canDeliver = false;
        if (items.size() > 0) {
            for (AdQueue.AdItem item : items) {
                // Only items with type 0 are treated as banner slots here.
                if (item.type != 0) {
                    continue;
                }

                boolean needHere = false;

                if (!bannerAds.containsKey(item.id)) {
                    needHere = true;
                } else {
                    List<TTNativeExpressAd> list = bannerAds.get(item.id);

                    if (null == list || list.size() <= 0) {
                        needHere = true;
                    } else {
                        canDeliver = true;
                    }
                }

                if (needHere) {
                    itemsLoadAtNeed.add(item);
                }
            }
        }

        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.callback = listener;

        int cs = itemsLoadAtNeed.size();
        bannerLoader.slots.clear();
        bannerLoader.slots.addAll(items);
        bannerLoader.expectedCount = cs;

        if (canDeliver || 0 == cs) {
            bannerLoader.deliverResult();
        }

        if (itemsLoadAtNeed.size() > 0) {
            Objects.requireNonNull(AdLoader.getInstance());
            // Fallback width in pixels, used when the display metrics cannot be read.
            int w = 600;
            try {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Uses the shorter screen side, so orientation does not change the banner width.
                // Example: 1080×2340 and 2340×1080 both give 1080.
                if (width > height) {
                    width = height;
                }
                w = width;
            } catch (Throwable e) {
                // keep the default width
            }
            // Every banner request shares this dp width, computed once before the loop.
            float expressViewWidth = ScreenUtils.pxToDp(context, w);
            ScreenUtils.pxToDp(context, w / 640.0f * 100.0f);

            TTAdManager m = TTAdSdk.getAdManager();
            for (AdQueue.AdItem item : itemsLoadAtNeed) {
                TTAdNative ttAdNative = m.createAdNative(context);
                // The accepted height comes from StringDecoder.getBannerHeight rather than from
                // the screen. One ad is requested per code id.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.id)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(expressViewWidth, StringDecoder.getBannerHeight())
                        .build();
                //加载广告
                ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    //加载失败的回调
                    public void onError(int code, String message) {
                        // Counts this slot's failure. The last failure delivers when no banner has
                        // arrived.
                        bannerLoader.onAdFailed(code, message);
                    }

                    //加载成功的回调
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> items) {
                        String id = adSlot.getCodeId();
                        // A success counts as a reply but delivers directly, so one good slot ends
                        // the request however many slots failed.
                        bannerLoader.receivedCount++;

                        try {
                            List<TTNativeExpressAd> tempBanners = bannerAds.get(id);
                            if (null == tempBanners) {
                                tempBanners = new ArrayList<TTNativeExpressAd>();
                            }

                            // Every returned ad is appended to the code id's list, with the
                            // existing cached banners kept ahead of the new ones.
                            if (null != items && items.size() > 0) {
                                tempBanners.addAll(items);
                            }

                            if (tempBanners.size() > 0) {
                                bannerAds.put(id, tempBanners);
                            }
                        } catch (Throwable e) {

                        }

                        // The first banner reply delivers, and later replies only add stock.
                        bannerLoader.deliverResult();
                    }
                });
            }
        }
    }

    /**
     * Same cache-first flow, applied to native express ads and the nativeExpressAds map.
     */
    public synchronized void loadNativeExpressAds(Context context, String slots, NativeExpressAdListenerBase listener) {
        AdQueue adq = new AdQueue();
        adq.loadConfig(slots, "");
        List<AdQueue.AdItem> items = adq.getActiveItems();

        List<AdQueue.AdItem> itemsLoadAtNeed = new ArrayList<>();
        boolean canDeliver = false;
        if (items.size() > 0) {
            for (AdQueue.AdItem item : items) {
                // Both type 8 and type 7 items are loaded as native express ads and share one
                // cache.
                if (item.type != 8 && item.type != 7) {
                    continue;
                }

                boolean needHere = false;

                if (!nativeExpressAds.containsKey(item.id)) {
                    needHere = true;
                } else {
                    List<TTNativeExpressAd> list = nativeExpressAds.get(item.id);

                    if (null == list || list.size() <= 0) {
                        needHere = true;
                    } else {
                        canDeliver = true;
                    }
                }

                if (needHere) {
                    itemsLoadAtNeed.add(item);
                }
            }
        }

        NativeExpressLoader nativeExpressLoader = new NativeExpressLoader();
        nativeExpressLoader.callback = listener;

        int cs = itemsLoadAtNeed.size();
        nativeExpressLoader.slots.clear();
        nativeExpressLoader.slots.addAll(items);
        nativeExpressLoader.expectedCount = cs;

        if (canDeliver || 0 == cs) {
            nativeExpressLoader.deliverResult();
        }

        if (itemsLoadAtNeed.size() > 0) {
            // The request width in dp comes from AdLoader's screen width for this context.
            float w = ScreenUtils.pxToDp(context, AdLoader.getInstance().getScreenWidth(context));

            TTAdManager m = TTAdSdk.getAdManager();

            // In landscape the width is scaled by 1.5. Example: 640 dp becomes 960 dp.
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                w = 3.0f * w / 2.0f;
            }

            for (AdQueue.AdItem item : itemsLoadAtNeed) {
                TTAdNative ttAdNative = m.createAdNative(context);
                // The slot's own count sets how many ads one request may return. The height passed
                // is 0 and only the width is fixed.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.id)
                        .setSupportDeepLink(true)
                        .setAdCount(item.count)
                        .setExpressViewAcceptedSize(w, 0)
                        .build();
                //加载广告
                ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        nativeExpressLoader.onAdFailed(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> items) {
                        String id = adSlot.getCodeId();
                        nativeExpressLoader.receivedCount++;

                        try {
                            List<TTNativeExpressAd> tempNativeExpressAds = nativeExpressAds.get(id);
                            if (null == tempNativeExpressAds) {
                                tempNativeExpressAds = new ArrayList<TTNativeExpressAd>();
                            }

                            if (null != items && items.size() > 0) {
                                // All ads from one reply are cached under this code id. Only one
                                // of them is handed out per delivery.
                                tempNativeExpressAds.addAll(items);
                            }

                            if (tempNativeExpressAds.size() > 0) {
                                nativeExpressAds.put(id, tempNativeExpressAds);
                            }
                        } catch (Throwable e) {

                        }

                        // The first successful reply completes the request. Later replies just
                        // leave their ads cached.
                        nativeExpressLoader.deliverResult();
                    }
                });
            }
        }
    }

    /**
     * Same cache-first flow, applied to rewarded video ads and the rewardVideoAds map.
     */
    public synchronized void loadRewardVideoAds(Context context, String slots, RewardVideoListenerBase listener) {
        AdQueue adq = new AdQueue();
        adq.loadConfig(slots, "");
        List<AdQueue.AdItem> items = adq.getActiveItems();

        List<AdQueue.AdItem> itemsLoadAtNeed = new ArrayList<>();
        boolean canDeliver = false;
        if (items.size() > 0) {
            for (AdQueue.AdItem item : items) {
                // Only type 4 items are requested as rewarded video.
                if (item.type != 4) {
                    continue;
                }

                boolean needHere = false;

                if (!rewardVideoAds.containsKey(item.id)) {
                    needHere = true;
                } else {
                    List<TTRewardVideoAd> list = rewardVideoAds.get(item.id);

                    if (null == list || list.size() <= 0) {
                        needHere = true;
                    } else {
                        canDeliver = true;
                    }
                }

                if (needHere) {
                    itemsLoadAtNeed.add(item);
                }
            }
        }

        RewardVideoLoader rewardVideoPrepareAdapter = new RewardVideoLoader();
        rewardVideoPrepareAdapter.callback = listener;

        int cs = itemsLoadAtNeed.size();
        rewardVideoPrepareAdapter.slots.clear();
        rewardVideoPrepareAdapter.slots.addAll(items);
        rewardVideoPrepareAdapter.expectedCount = cs;

        if (canDeliver || 0 == cs) {
            rewardVideoPrepareAdapter.deliverResult();
        }

        if (itemsLoadAtNeed.size() > 0) {
            // Orientation and display metrics are read once and shared by every rewarded request
            // in this call.
            int currentOrientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            for (AdQueue.AdItem item : itemsLoadAtNeed) {
                // Requests use the full screen in pixels for both express and image sizes. The
                // orientation is 2 in landscape and 1 otherwise.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.id)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                        .setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                        .setUserID("")
                        .setOrientation((currentOrientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1)
                        .build();

                TTAdSdk.getAdManager().createAdNative(context)
                        .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                rewardVideoPrepareAdapter.onAdFailed(code, message);
                            }

                            // Both cached notifications are ignored. Caching and delivery depend
                            // only on onRewardVideoAdLoad.
                            @Override
                            public void onRewardVideoCached() {
                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd item) {
                            }

                            // Files the ad under this slot's code id and counts the reply. A null
                            // ad is counted but not cached, so the delivery that follows may still
                            // report failure.
                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd item) {
                                String id = adSlot.getCodeId();
                                rewardVideoPrepareAdapter.receivedCount++;

                                try {
                                    List<TTRewardVideoAd> items = rewardVideoAds.get(id);
                                    if (null == items) {
                                        items = new ArrayList<TTRewardVideoAd>();
                                    }

                                    if (null != item) {
                                        items.add(item);
                                    }

                                    if (items.size() > 0) {
                                        rewardVideoAds.put(id, items);
                                    }
                                } catch (Throwable e) {
                                }

                                // Delivers the first rewarded ad. On later replies the loader has
                                // already finished, so they only fill the cache.
                                rewardVideoPrepareAdapter.deliverResult();
                            }
                        });
            }
        }
    }

    /**
     * Same cache-first flow, applied to full-screen video ads and the fullScreenVideoAds map.
     */
    public synchronized void loadFullScreenVideoAds(Context context, String slots, AbstractFullScreenVideoAd listener) {
        AdQueue adq = new AdQueue();
        adq.loadConfig(slots, "");
        List<AdQueue.AdItem> items = adq.getActiveItems();

        List<AdQueue.AdItem> itemsLoadAtNeed = new ArrayList<>();
        boolean canDeliver = false;
        if (items.size() > 0) {
            for (AdQueue.AdItem item : items) {
                // Type 2 and type 5 items are both loaded as full-screen video and share one
                // cache.
                if (item.type != 2 && item.type != 5) {
                    continue;
                }

                boolean needHere = false;

                if (!fullScreenVideoAds.containsKey(item.id)) {
                    needHere = true;
                } else {
                    List<TTFullScreenVideoAd> list = fullScreenVideoAds.get(item.id);

                    if (null == list || list.size() <= 0) {
                        needHere = true;
                    } else {
                        canDeliver = true;
                    }
                }

                if (needHere) {
                    itemsLoadAtNeed.add(item);
                }
            }
        }

        FullScreenVideoLoader fullScreenVideoLoader = new FullScreenVideoLoader();
        fullScreenVideoLoader.callback = listener;

        int cs = itemsLoadAtNeed.size();
        fullScreenVideoLoader.slots.clear();
        fullScreenVideoLoader.slots.addAll(items);
        fullScreenVideoLoader.expectedCount = cs;

        if (canDeliver || 0 == cs) {
            fullScreenVideoLoader.deliverResult();
        }

        if (itemsLoadAtNeed.size() > 0) {
            ScreenUtils.pxToDp(context, AdLoader.getInstance().getScreenWidth(context));
            // Orientation is read once for all requests in this call.
            int currentOrientation = context.getResources().getConfiguration().orientation;

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            for (AdQueue.AdItem item : itemsLoadAtNeed) {
                // Unlike the rewarded path, the Configuration orientation value is passed through
                // as is, without mapping.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.id)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                        .setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                        .setOrientation(currentOrientation)
                        .build();

                TTAdSdk.getAdManager().createAdNative(context)
                        .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                fullScreenVideoLoader.onAdFailed(code, message);
                            }

                            // The cached notifications are ignored here as well, so an ad is filed
                            // as soon as its load callback fires.
                            @Override
                            public void onFullScreenVideoCached() {
                            }

                            @Override
                            public void onFullScreenVideoCached(TTFullScreenVideoAd item) {
                            }

                            // Adds the ad to the list for this slot's code id and counts the
                            // reply. Errors while caching are swallowed so that delivery still
                            // runs.
                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd item) {
                                String id = adSlot.getCodeId();
                                fullScreenVideoLoader.receivedCount++;

                                try {
                                    List<TTFullScreenVideoAd> items = fullScreenVideoAds.get(id);
                                    if (null == items) {
                                        items = new ArrayList<TTFullScreenVideoAd>();
                                    }

                                    if (null != item) {
                                        items.add(item);
                                    }

                                    if (items.size() > 0) {
                                        fullScreenVideoAds.put(id, items);
                                    }
                                } catch (Throwable e) {
                                }

                                // Completes the request with the first full-screen ad available.
                                // If the loader already finished, this ad remains cached for the
                                // next call.
                                fullScreenVideoLoader.deliverResult();
                            }
                        });
            }
        }
    }
}
