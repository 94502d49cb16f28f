/*
 * Loads Xiaomi mediation ads in four formats (feed, reward video, full-screen interstitial and
 * template) for a placement. It keeps loaded ads in per-placement caches and hands one ad to the
 * caller's listener. Each load method gets the request's placement items from fetchPlacements,
 * reuses any cached ads that are still unexpired, and starts SDK loads for items with nothing
 * cached, up to the controller limit. A loader object for each request counts responses and arms a
 * timeout on the main looper. Through dispatchResult it then takes one ad from a chosen cached
 * placement, or reports the last error. Every request on the same instance shares the SDK loader
 * maps and ad caches, so an ad loaded for one request can serve a later one.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.privonor.ads.ActivityUtils;
import com.privonor.ads.AdBridge;
import com.privonor.ads.AdListenerBase;
import com.privonor.ads.AppLifecycleTracker;
import com.privonor.ads.AppUtils;
import com.privonor.ads.FeatureFlags;
import com.privonor.ads.InterstitialAdListenerBase;
import com.privonor.ads.ReflectionHelper;
import com.privonor.ads.RewardVideoAdListenerBase;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.TemplateAdCallback;
import com.privonor.ads.TemplateAdHolder;
import com.privonor.ads.ThrottleGuard;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the shared loader maps and ad caches. The four load methods and their inner loader classes
 * read and change them; no other lifecycle is managed here.
 */
public class AdLoaderManager {

    /**
     * Written once, under the class lock, in getInstance. It is volatile so that a thread which
     * reads it as non-null also sees a fully constructed manager.
     */
    public static volatile AdLoaderManager instance;

    /**
     * Collects placement queue items for a single load request.
     */
    public final List<AdQueue.AdItem> fetchPlacements(String placementId, String adConfig) {
        // Any failure while the config loads is swallowed, so the caller gets an empty list rather
        // than an exception. The load methods then find nothing to load and dispatch straight away
        // from the cache.
        ArrayList<AdQueue.AdItem> result = new ArrayList<>();
        try {
            AdQueue queue = new AdQueue();
            queue.loadConfig(placementId, adConfig);
            result.addAll(queue.getActiveItems());
            // With a limit of one, the load loops only ever start the first item, so shuffling
            // gives each placement a turn at random. For example, items A, B and C with limit 1 no
            // longer always load A. With a higher limit, or a single item, the configured order is
            // kept.
            if (result.size() > 1 && AdController.getInstance().getLimit() == 1) {
                Collections.shuffle(result);
            }
        } catch (Throwable e) {
            // placement config load error
        }
        // The list may mix every ad type; each load method picks out the types it handles and
        // ignores the rest.
        return result;
    }

    /**
     * SDK loader objects keyed by placement id. These four maps are only read or written when
     * AdController's cacheLoaders is set; otherwise each load builds a new loader and calls
     * onCreate on it.
     */
    public final Map<String, MMAdFeed> feedAds = new HashMap<>();
    public final Map<String, MMAdRewardVideo> rewardVideoAds = new HashMap<>();
    public final Map<String, MMAdFullScreenInterstitial> interstitialAds = new HashMap<>();
    public final Map<String, MMAdTemplate> templateAds = new HashMap<>();

    // Cache maps for loaded ads (keyed by placement id)
    public final Map<String, List<MMFeedAd>> feedAdCache = new LinkedHashMap<>();
    public final Map<String, List<MMRewardVideoAd>> rewardVideoCache = new LinkedHashMap<>();
    public final Map<String, List<MMFullScreenInterstitialAd>> interstitialCache = new LinkedHashMap<>();
    public final Map<String, List<TemplateAdHolder>> templateCache = new LinkedHashMap<>();

    /**
     * Double-checked locking. The first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating a manager.
     */
    public static AdLoaderManager getInstance() {
        if (instance == null) {
            synchronized (AdLoaderManager.class) {
                if (instance == null) {
                    instance = new AdLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tracks the result of a multi-SDK feed ad load.
     */
    public final class FeedLoader {
        /**
         * Gets at most one callback per request, because only the first dispatchResult run that
         * reaches the done check does anything. When it is null, dispatch still consumes the done
         * flag and cancels the timeout.
         */
        public AdListenerBase feedListener;
        /**
         * The formatType given to loadFeed. AdController.isWeightedMode uses it to decide whether
         * dispatch runs the exclusion scan, and isExcluded also receives it.
         */
        public int mode;
        /**
         * Only the timeout sets this. Once it is true, every later onAdFailed call dispatches
         * whatever the counts are.
         */
        public boolean finishedLoading = false;
        /**
         * Bound to the main looper, so the timeout and every dispatch run on the main thread
         * whichever thread the SDK calls back on.
         */
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * loadFeed caps both this value and its load loop at the controller limit, so the two stay
         * equal to the number of SDK loads actually started.
         */
        public int adCount = 0;      // placements to load
        /**
         * Raised by the success callback in loadFeed and by onAdFailed, so successes and failures
         * both count toward adCount.
         */
        public int loadedCount = 0;  // placements that have responded
        /**
         * Guards the check and set of done, and the cache selection inside the posted dispatch.
         */
        public final Object lock = new Object();
        /** True if at least one ad with weight > 0 was loaded */
        public boolean hasWeightedAd = false;
        /** Pending placement items to check cache for */
        public final List<AdQueue.AdItem> pendingPlacements = new ArrayList<>();

        /**
         * Posted with postDelayed when the request starts, and removed by the first dispatch that
         * runs. If it fires first, it forces a dispatch through onAdFailed with a code-0 error
         * whose message includes adCount and loadedCount. That call also adds one to loadedCount.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                finishedLoading = true;
                MMAdError err = new MMAdError(0);
                err.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount;
                onAdFailed(err);
            }
        };

        /**
         * Records one failed response. Only a non-null error replaces lastError, so a null error
         * keeps the earlier one for the final report.
         */
        public void onAdFailed(MMAdError err) {
            // one load failed or timed out
            if (err != null) {
                lastError = err;
            }
            loadedCount++;
            // Dispatches once every started load has answered, when no load was started, or after
            // the timeout. For example, with adCount 3 the first two failures only count, and the
            // third response triggers dispatch.
            if (loadedCount == adCount || adCount == 0 || finishedLoading) {
                dispatchResult();
            }
        }

        /**
         * The latest non-null error seen by this request. Dispatch reports it when no cached ad
         * can be handed out.
         */
        public MMAdError lastError;

        /**
         * May be called many times per request: on an early cache hit, on each success, on the
         * last failure and on timeout. Each call posts a run, and the done flag checked under lock
         * lets only the first run deliver a result and cancel the timeout.
         */
        public final void dispatchResult() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (done) return;
                        done = true;
                        mainHandler.removeCallbacks(timeoutTask);
                        if (feedListener != null) {
                            boolean hasAds = false;
                            // Selection looks at the whole shared cache, not just ads this request
                            // loaded. Entries that belong to none of this request's placements are
                            // skipped below.
                            if (feedAdCache.size() > 0) {
                                String key = "";
                                // In weighted mode, and only while the lifecycle tracker reports
                                // the app active, placements are tried in AdWeightComparator
                                // order. The first one holding an ad that isExcluded accepts
                                // becomes key. Otherwise key stays empty and the fallback below
                                // chooses.
                                if (AdController.getInstance().isWeightedMode(mode)) {
                                    int appState = AppUtils.VALUE;
                                    if (AppLifecycleTracker.getInstance().isActive) {
                                        List<Map.Entry<String, List<MMFeedAd>>> sortedList = new ArrayList<>(feedAdCache.entrySet());
                                        Collections.sort(sortedList, new AdWeightComparator());
                                        for (Map.Entry<String, List<MMFeedAd>> item : sortedList) {
                                            if (item == null) continue;
                                            String cacheKey = item.getKey();
                                            boolean found = false;
                                            // An empty pendingPlacements, which happens when
                                            // fetchPlacements returned nothing, lets every cache
                                            // entry qualify. Otherwise entries for other
                                            // placements are passed over.
                                            if (pendingPlacements.size() > 0) {
                                                for (AdQueue.AdItem placement : pendingPlacements) {
                                                    if (placement != null && Objects.equals(cacheKey, placement.id)) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                if (!found) continue;
                                            }
                                            if (feedAdCache.containsKey(cacheKey)) {
                                                List<MMFeedAd> ads = feedAdCache.get(cacheKey);
                                                AdController controller = AdController.SdkHolder.INSTANCE;
                                                // Fills the controller's application context on
                                                // first use, so the package-install check below has
                                                // a context to query.
                                                if (controller.appContext == null)
                                                    controller.appContext = ActivityUtils.getApplicationContext();
                                                Context ctx = controller.appContext;
                                                if (ads != null && ads.size() > 0) {
                                                    for (MMFeedAd ad : ads) {
                                                        // AdBridge derives a material object from the ad. An
                                                        // ad for which it returns null is passed over and
                                                        // cannot make its placement the choice.
                                                        Object material = AdBridge.handleFeedAd(ad);
                                                        if (material != null) {
                                                            String adSource = AdBridge.getObjectInfo(material);
                                                            String packageName = AdBridge.queryString(material);
                                                            int ecpm = AdBridge.getIntResult(material);
                                                            boolean installed = AppUtils.isPackageInstalled(ctx, packageName);
                                                            // isExcluded receives the ad's weight parsed by
                                                            // StringDecoder.toLong, the ecpm, the source, the
                                                            // package and whether that package is installed. The
                                                            // first accepted ad fixes key and ends the inner
                                                            // loop, and the check below then ends the outer
                                                            // loop.
                                                            boolean excluded = AdController.SdkHolder.INSTANCE.isExcluded(ctx, mode, cacheKey, adSource, packageName,
                                                                    StringDecoder.toLong(ad.getWeight()), ecpm, installed);
                                                            if (!excluded) {
                                                                key = cacheKey;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(key)) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // When the scan chose nothing, this walks the request's placements
                                // in fetch order and removes each cache entry it meets. An empty
                                // list is dropped and the walk goes on; the first non-empty list
                                // is taken and its id becomes key.
                                List<MMFeedAd> cachedAds = null;
                                // A key chosen by the weighted scan has its whole list taken out
                                // of the cache here. Any ads left are put back after one is
                                // emitted.
                                if (!TextUtils.isEmpty(key) && feedAdCache.containsKey(key)) {
                                    cachedAds = feedAdCache.remove(key);
                                } else {
                                    for (AdQueue.AdItem placement : pendingPlacements) {
                                        if (feedAdCache.containsKey(placement.id)) {
                                            cachedAds = feedAdCache.remove(placement.id);
                                            if (cachedAds != null && cachedAds.size() > 0) {
                                                key = placement.id;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Only the head of the chosen list is handed out, one ad per
                                // request, and any remaining ads go back under the same key. For
                                // example, three cached ads under P give one to the listener and
                                // leave two stored for the next request.
                                if (cachedAds != null && cachedAds.size() > 0) {
                                    hasAds = true;
                                    if (feedListener != null) {
                                        List<MMFeedAd> toEmit = new ArrayList<>();
                                        toEmit.add(cachedAds.remove(0));
                                        // The serving placement id is stored on the listener
                                        // before the callback, so the listener can read which
                                        // placement supplied the ad.
                                        feedListener.items = key;
                                        feedListener.onFeedAdLoaded(toEmit);
                                    }
                                    if (cachedAds.size() > 0) {
                                        feedAdCache.put(key, cachedAds);
                                    }
                                }
                            }
                            // With no usable ad, this reports the last recorded error. If every
                            // response so far succeeded yet nothing usable is cached, it reports a
                            // fresh code-0 error instead.
                            if (!hasAds && feedListener != null) {
                                feedListener.onFeedAdLoadError(lastError != null ? lastError : new MMAdError(0));
                            }
                        }
                    }
                }
            });
        }

        /**
         * Set by the first dispatch run that takes the lock; every later posted run returns at
         * once.
         */
        public boolean done = false;
    }

    /**
     * Tracks the result of a multi-SDK reward video ad load.
     */
    public final class RewardVideoLoader {
        /**
         * Uses the same counting, timeout and single-delivery rules as FeedLoader, applied to
         * rewardVideoCache with one ad per callback.
         */
        public RewardVideoAdListenerBase rewardCallback;
        public boolean finishedLoading = false;
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        public int adCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> pendingPlacements = new ArrayList<>();
        /** True if at least one ad with weight > 0 was loaded */
        public boolean hasWeightedAd = false;

        /**
         * Fires after the request timeout unless a dispatch removed it first. It marks loading
         * finished and pushes a code-0 error through onAdFailed, which always dispatches once
         * finishedLoading is set.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                finishedLoading = true;
                MMAdError err = new MMAdError(0);
                err.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount;
                onAdFailed(err);
            }
        };

        public MMAdError lastError;

        /**
         * Keeps the latest non-null error and counts the response. It dispatches when all started
         * loads have answered, when none were started, or after the timeout.
         */
        public void onAdFailed(MMAdError err) {
            if (err != null) {
                lastError = err;
            }
            loadedCount++;
            if (loadedCount == adCount || adCount == 0 || finishedLoading) {
                dispatchResult();
            }
        }

        /**
         * There is no exclusion scan here. Entries are sorted with WeightComparator3, and the
         * first entry that belongs to this request and has a non-empty list gives up its head ad.
         */
        public final void dispatchResult() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (done) return;
                        done = true;
                        mainHandler.removeCallbacks(timeoutTask);

                        boolean hasAds = false;
                        if (rewardCallback != null) {
                            if (rewardVideoCache.size() > 0) {
                                List<Map.Entry<String, List<MMRewardVideoAd>>> sortedList = new ArrayList<>(rewardVideoCache.entrySet());
                                Collections.sort(sortedList, new WeightComparator3());
                                for (Map.Entry<String, List<MMRewardVideoAd>> item : sortedList) {
                                    if (item == null) continue;
                                    String cacheKey = item.getKey();
                                    boolean found = false;
                                    if (pendingPlacements.size() > 0) {
                                        for (AdQueue.AdItem placement : pendingPlacements) {
                                            if (placement != null && Objects.equals(cacheKey, placement.id)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found) continue;
                                    }
                                    if (rewardVideoCache.containsKey(cacheKey)) {
                                        List<MMRewardVideoAd> ads = rewardVideoCache.get(cacheKey);
                                        if (ads != null && ads.size() > 0) {
                                            hasAds = true;
                                            if (rewardCallback != null) {
                                                rewardCallback.items = cacheKey;
                                                // Removing the head means each dispatch consumes
                                                // exactly one cached video, and the rest stay for
                                                // later requests.
                                                rewardCallback.onRewardVideoAdLoaded(ads.remove(0));
                                            }
                                            // Remove from cache after dispatch
                                            if (ads.size() <= 0) {
                                                // A key whose last ad was handed out is removed, so
                                                // the next loadRewardVideo finds no entry and starts
                                                // a new load for that placement.
                                                rewardVideoCache.remove(cacheKey);
                                            }
                                            // Stops after the first served placement so that only
                                            // one ad is delivered per request.
                                            break;
                                        } else {
                                            // An entry with a null or empty list is removed as it
                                            // is met, and the scan moves on to the next sorted
                                            // entry.
                                            rewardVideoCache.remove(cacheKey);
                                        }
                                    }
                                }
                            }

                            // Reached when no entry of this request had an ad. It reports the last
                            // error, or a code-0 error if none was recorded.
                            if (!hasAds && rewardCallback != null) {
                                rewardCallback.onRewardVideoAdLoadError(lastError != null ? lastError : new MMAdError(0));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Tracks the result of a multi-SDK interstitial ad load.
     */
    public final class InterstitialLoader {
        /**
         * Uses the same protocol as RewardVideoLoader, applied to interstitialCache, with entries
         * ordered by WeightComparator2.
         */
        public InterstitialAdListenerBase interstitialCallback;
        public boolean finishedLoading = false;
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        public int adCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> pendingPlacements = new ArrayList<>();
        /** True if at least one ad with weight > 0 was loaded */
        public boolean hasWeightedAd = false;

        /**
         * Forces a dispatch after the request timeout through onAdFailed, which counts the timeout
         * as one more response.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                finishedLoading = true;
                MMAdError err = new MMAdError(0);
                err.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount;
                onAdFailed(err);
            }
        };

        public MMAdError lastError;

        /**
         * Counts a failed or timed-out response and dispatches when the counts match, when no load
         * was started, or after the timeout.
         */
        public void onAdFailed(MMAdError err) {
            if (err != null) {
                lastError = err;
            }
            loadedCount++;
            if (loadedCount == adCount || adCount == 0 || finishedLoading) {
                dispatchResult();
            }
        }

        /**
         * Only the first posted run acts. It cancels the timeout, then serves the head ad of the
         * first eligible non-empty entry, or reports an error.
         */
        public final void dispatchResult() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (done) return;
                        done = true;
                        mainHandler.removeCallbacks(timeoutTask);
                        boolean hasAds = false;
                        if (interstitialCallback != null) {
                            if (interstitialCache.size() > 0) {
                                List<Map.Entry<String, List<MMFullScreenInterstitialAd>>> sortedList = new ArrayList<>(interstitialCache.entrySet());
                                Collections.sort(sortedList, new WeightComparator2());
                                for (Map.Entry<String, List<MMFullScreenInterstitialAd>> item : sortedList) {
                                    if (item == null) continue;
                                    String cacheKey = item.getKey();
                                    boolean found = false;
                                    if (pendingPlacements.size() > 0) {
                                        for (AdQueue.AdItem placement : pendingPlacements) {
                                            if (placement != null && Objects.equals(cacheKey, placement.id)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found) continue;
                                    }
                                    if (interstitialCache.containsKey(cacheKey)) {
                                        List<MMFullScreenInterstitialAd> ads = interstitialCache.get(cacheKey);
                                        if (ads != null && ads.size() > 0) {
                                            hasAds = true;
                                            if (interstitialCallback != null) {
                                                interstitialCallback.items = cacheKey;
                                                interstitialCallback.onFullScreenInterstitialAdLoaded(ads.remove(0));
                                            }
                                            // The emptied key is removed so that loadInterstitial
                                            // treats the placement as uncached next time.
                                            if (ads.size() <= 0) {
                                                interstitialCache.remove(cacheKey);
                                            }
                                            break;
                                        } else {
                                            interstitialCache.remove(cacheKey);
                                        }
                                    }
                                }
                            }

                            // Fires only when every eligible entry was empty or absent.
                            if (!hasAds && interstitialCallback != null) {
                                interstitialCallback.onFullScreenInterstitialAdLoadError(lastError != null ? lastError : new MMAdError(0));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Tracks the result of a multi-SDK template ad load.
     */
    public final class TemplateLoader {
        /**
         * Uses the same protocol again, for templateCache. Each cached unit is a TemplateAdHolder,
         * which is handed out whole.
         */
        public TemplateAdCallback templateCallback;
        public boolean finishedLoading = false;
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        public int adCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> pendingPlacements = new ArrayList<>();
        /** True if at least one ad with weight > 0 was loaded */
        public boolean hasWeightedAd = false;

        /**
         * Same timeout path as the other loaders: it sets finishedLoading, then reports a code-0
         * error through onAdFailed.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                finishedLoading = true;
                MMAdError err = new MMAdError(0);
                err.errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{})
                        + adCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount;
                onAdFailed(err);
            }
        };

        public MMAdError lastError;

        /**
         * Also counts the empty-list responses that loadTemplate turns into code -1 errors, so
         * they count toward adCount.
         */
        public void onAdFailed(MMAdError err) {
            if (err != null) {
                lastError = err;
            }
            loadedCount++;
            if (loadedCount == adCount || adCount == 0 || finishedLoading) {
                dispatchResult();
            }
        }

        /**
         * Entries are sorted with AdEntryTimeComparator, unlike the weight comparators the other
         * loaders use. The head holder of the first eligible non-empty entry is delivered.
         */
        public final void dispatchResult() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (done) return;
                        done = true;
                        mainHandler.removeCallbacks(timeoutTask);
                        boolean hasAds = false;
                        if (templateCallback != null) {
                            if (templateCache.size() > 0) {
                                List<Map.Entry<String, List<TemplateAdHolder>>> sortedList = new ArrayList<>(templateCache.entrySet());
                                Collections.sort(sortedList, new AdEntryTimeComparator());
                                for (Map.Entry<String, List<TemplateAdHolder>> item : sortedList) {
                                    if (item == null) continue;
                                    String cacheKey = item.getKey();
                                    boolean found = false;
                                    if (pendingPlacements.size() > 0) {
                                        for (AdQueue.AdItem placement : pendingPlacements) {
                                            if (placement != null && Objects.equals(cacheKey, placement.id)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found) continue;
                                    }
                                    if (templateCache.containsKey(cacheKey)) {
                                        List<TemplateAdHolder> ads = templateCache.get(cacheKey);
                                        if (ads != null && ads.size() > 0) {
                                            hasAds = true;
                                            if (templateCallback != null) {
                                                templateCallback.items = cacheKey;
                                                templateCallback.onTemplateLoaded(ads.remove(0));
                                            }
                                            if (ads.size() <= 0) {
                                                // Removing the emptied key makes the next
                                                // loadTemplate start a fresh template load for that
                                                // placement.
                                                templateCache.remove(cacheKey);
                                            }
                                            break;
                                        } else {
                                            templateCache.remove(cacheKey);
                                        }
                                    }
                                }
                            }

                            // Reports the last error when no eligible holder remained, or a code-0
                            // error if none was recorded.
                            if (!hasAds && templateCallback != null) {
                                templateCallback.onTemplateAdLoadError(lastError != null ? lastError : new MMAdError(0));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The method is synchronized on the manager, so it runs one at a time with the other load
     * methods and onLoadError. Results still arrive later, through SDK callbacks and the main
     * handler.
     */
    public synchronized void loadFeed(Activity activity, String placementId, int formatType, AdListenerBase listener, long timeoutMs, final String adConfig) {
        List<AdQueue.AdItem> fetchstuff = fetchPlacements(placementId, adConfig);
        List<AdQueue.AdItem> filteredItems = new ArrayList<>();
        boolean ok = false;
        boolean allHaveWeight = false;
        if (fetchstuff.size() > 0) {
            for (AdQueue.AdItem item : fetchstuff) {
                boolean requiresLoad = false;
                // Only items of types 10, 9, 1, 3 and 6 count as feed placements here. Other types
                // are skipped for loading, but they still go into pendingPlacements below.
                if ((item.type == 10 || item.type == 9 || item.type == 1
                        || item.type == 3 || item.type == 6)) {

                    // A placement is queued for loading when it has no cache entry, an empty list,
                    // or, with filterExpired, only expired ads.
                    if (!feedAdCache.containsKey(item.id)) {
                        requiresLoad = true;
                    } else {
                        List<MMFeedAd> ads = feedAdCache.get(item.id);
                        if (ads != null && ads.size() > 0) {
                            // With filterExpired, the list is rebuilt from the non-null ads that
                            // have not expired. A list with no live ads loses its key and is
                            // queued for reload; otherwise the trimmed list replaces it and counts
                            // as a cache hit.
                            if (AdController.getInstance().filterExpired) {
                                ArrayList<MMFeedAd> listLoad = new ArrayList<>();
                                for (MMFeedAd ad : ads) {
                                    if (ad == null) continue;
                                    if (!ad.isExpired()) {
                                        listLoad.add(ad);
                                        continue;
                                    }
                                }
                                if (listLoad.size() <= 0) {
                                    requiresLoad = true;
                                    feedAdCache.remove(item.id);
                                } else {
                                    feedAdCache.put(item.id, listLoad);
                                    ok = true;
                                }
                            } else {
                                ok = true;
                            }
                            // Weight is read from the head of the list as it was before expiry
                            // filtering. A positive weight at the head of any checked placement
                            // sets allHaveWeight.
                            MMFeedAd firstAd = ads.get(0);
                            if (firstAd != null && StringDecoder.toLong(firstAd.getWeight()) > 0) {
                                allHaveWeight = true;
                            }
                        } else {
                            requiresLoad = true;
                        }
                    }
                    if (requiresLoad) filteredItems.add(item);
                }
            }
        }
        activity.getApplicationContext();
        FeedLoader feedLoader = new FeedLoader();
        feedLoader.feedListener = listener;
        // The timeout is armed before any dispatch. A negative timeoutMs uses the controller
        // default: -1 falls back to getTimeoutMillis(), while 0 posts the timeout to run as soon
        // as the main looper gets to it.
        feedLoader.mainHandler.postDelayed(feedLoader.timeoutTask,
                timeoutMs >= 0 ? timeoutMs : AdController.getInstance().getTimeoutMillis());
        feedLoader.mode = formatType;
        // This matches the loads the loop below starts. For example, four placements to load with
        // a limit of 2 give adCount 2 and two SDK loads; with nothing to load, adCount is 0.
        int adCount = Math.min(filteredItems.size(), AdController.getInstance().getLimit());
        feedLoader.pendingPlacements.clear();
        // Every fetched item, of any type and whether cached or not, becomes part of the set this
        // request may be served from.
        feedLoader.pendingPlacements.addAll(fetchstuff);
        feedLoader.adCount = adCount;
        // With a usable cached ad, the result can go out before any network load. It goes at once,
        // unless a weighted head was seen and waitAllAdLoad says to wait. Loads still start
        // afterward, but they only refill the cache, because done blocks a second delivery.
        if (ok) {
            if (allHaveWeight) {
                if (!AdController.getInstance().waitAllAdLoad) {
                    feedLoader.dispatchResult();
                }
            } else {
                feedLoader.dispatchResult();
            }
        }
        if (filteredItems.size() > 0) {
            int loadedCount = 0;
            for (AdQueue.AdItem item : filteredItems) {
                AdController controller = AdController.getInstance();
                // Stops starting loads once the limit is reached, which keeps the number of
                // started loads equal to adCount.
                if (loadedCount >= controller.getLimit()) {
                    break;
                }
                loadedCount++;

                MMAdFeed mmAdFeed = null;
                // Reuses the placement's SDK loader when loader caching is on. Otherwise, or on
                // first use, it builds one on the application context and calls onCreate before
                // loading.
                if (controller.cacheLoaders && feedAds.containsKey(item.id)) {
                    mmAdFeed = feedAds.get(item.id);
                }
                if(mmAdFeed == null){
                    mmAdFeed = new MMAdFeed(activity.getApplicationContext(), item.id);
                    mmAdFeed.onCreate();
                    if (controller.cacheLoaders) {
                        feedAds.put(item.id, mmAdFeed);
                    }
                }
                // Feed requests use fixed sizes, a 640x320 image and a 600x90 view, and ask for
                // item.count ads from the placement.
                MMAdConfig config = new MMAdConfig();
                config.supportDeeplink = true;
                config.imageHeight = 320;
                config.imageWidth = 640;
                config.viewWidth = 600;
                config.viewHeight = 90;
                config.adCount = item.count;
                config.setFeedActivity(activity);

                mmAdFeed.load(config, new MMAdFeed.FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<MMFeedAd> list) {
                        // Counted before the list is checked, so a null or empty success still
                        // counts as a response toward adCount.
                        feedLoader.loadedCount++;

                        if (list != null && list.size() > 0) {
                            try {
                                // New ads are appended to whatever this placement already had
                                // cached. Once any ad of this request has a positive weight, the
                                // list is re-sorted with WeightComparator4.
                                List<MMFeedAd> cached = feedAdCache.get(item.id);
                                if (cached == null) {
                                    cached = new ArrayList<>();
                                }
                                cached.addAll(list);
                                for (MMFeedAd ad : list) {
                                    if (ad == null) continue;
                                    if (StringDecoder.toLong(ad.getWeight()) > 0) {
                                        feedLoader.hasWeightedAd = true;
                                        break;
                                    }
                                }
                                if (cached.size() > 0) {
                                    feedAdCache.put(item.id, cached);
                                }
                                if (feedLoader.hasWeightedAd) {
                                    Collections.sort(cached, new WeightComparator4());
                                }
                            } catch (Throwable e) {
                            }
                        }
                        // Dispatches unless waiting is asked for. When waitAllAdLoad is set and a
                        // weighted ad has been seen, it holds until every started load has
                        // answered or the timeout fires. For example, with adCount 3 and a
                        // weighted first success, it waits for the other two.
                        if (!AdController.getInstance().waitAllAdLoad || !feedLoader.hasWeightedAd
                                || feedLoader.loadedCount == feedLoader.adCount || feedLoader.adCount == 0) {
                            feedLoader.dispatchResult();
                        }
                    }

                    @Override
                    public void onFeedAdLoadError(MMAdError adError) {
                        // The failure is counted on this request's loader first. It is then passed
                        // to onLoadError with the requested placement id, not the item's id.
                        feedLoader.onAdFailed(adError);
                        onLoadError(adError, placementId);
                    }
                });
            }
        } else {
            // Nothing needed loading, either because it was all cached or nothing was fetched. The
            // dispatch serves from the cache or reports an error.
            feedLoader.dispatchResult();
        }
    }

    /**
     * Same flow as loadFeed, for type-4 items. Each successful SDK callback yields one reward
     * video, which is added to rewardVideoCache.
     */
    public synchronized void loadRewardVideo(Activity activity, String placementId, RewardVideoAdListenerBase listener, long timeoutMs, final String adConfig) {
        List<AdQueue.AdItem> fetchstuff = fetchPlacements(placementId, adConfig);
        List<AdQueue.AdItem> itemsNeedLoad = new ArrayList<>();
        boolean hasCached = false;
        boolean allHaveWeight = false;
        if (fetchstuff.size() > 0) {
            for (AdQueue.AdItem item : fetchstuff) {
                boolean requiresLoad = false;
                if (item.type == 4) {

                    if (!rewardVideoCache.containsKey(item.id)) {
                        requiresLoad = true;
                    } else {
                        List<MMRewardVideoAd> cached = rewardVideoCache.get(item.id);
                        // Same cache test as the feed path. With filterExpired, a trimmed list
                        // replaces the cached one, and a list with no live ads is removed and
                        // reloaded.
                        if (cached != null && cached.size() > 0) {
                            if (AdController.getInstance().filterExpired) {
                                ArrayList<MMRewardVideoAd> newlist = new ArrayList<>();
                                for (MMRewardVideoAd ad : cached) {
                                    if (ad == null) continue;
                                    if (!ad.isExpired()) {
                                        newlist.add(ad);
                                        continue;
                                    }
                                }
                                if (newlist.size() <= 0) {
                                    requiresLoad = true;
                                    rewardVideoCache.remove(item.id);
                                } else {
                                    rewardVideoCache.put(item.id, newlist);
                                    hasCached = true;
                                }
                            } else {
                                hasCached = true;
                            }
                            // As in loadFeed, a positive weight on the pre-filter head of any
                            // cached placement makes the early dispatch wait when waitAllAdLoad is
                            // set.
                            MMRewardVideoAd firstAd = cached.get(0);
                            if (firstAd != null && StringDecoder.toLong(firstAd.getWeight()) > 0) {
                                allHaveWeight = true;
                            }
                        } else {
                            requiresLoad = true;
                        }
                    }
                    if (requiresLoad) itemsNeedLoad.add(item);
                }
            }
        }

        RewardVideoLoader rewardLoader = new RewardVideoLoader();
        rewardLoader.rewardCallback = listener;
        rewardLoader.mainHandler.postDelayed(rewardLoader.timeoutTask,
                timeoutMs >= 0 ? timeoutMs : AdController.getInstance().getTimeoutMillis());
        // Capped like the feed path, so the loop below starts at most this many loads.
        int adCount = Math.min(itemsNeedLoad.size(), AdController.getInstance().getLimit());
        rewardLoader.pendingPlacements.clear();
        rewardLoader.pendingPlacements.addAll(fetchstuff);
        rewardLoader.adCount = adCount;

        // Early delivery from the cache follows the same rule as loadFeed: immediate unless
        // weighted ads are cached and waitAllAdLoad is set.
        if (hasCached) {
            if (allHaveWeight) {
                if (!AdController.getInstance().waitAllAdLoad) {
                    rewardLoader.dispatchResult();
                }
            } else {
                rewardLoader.dispatchResult();
            }
        }

        if (itemsNeedLoad.size() > 0) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int loadedCount = 0;
            for (AdQueue.AdItem item : itemsNeedLoad) {
                AdController controller = AdController.getInstance();
                if (loadedCount >= controller.getLimit()) {
                    break;
                }
                loadedCount++;

                MMAdRewardVideo mmAdRewardVideo = null;
                // Reuses or creates the placement's reward loader, following the cacheLoaders rule
                // used for feeds.
                if (controller.cacheLoaders && rewardVideoAds.containsKey(item.id)) {
                    mmAdRewardVideo = rewardVideoAds.get(item.id);
                }
                if(mmAdRewardVideo == null){
                    mmAdRewardVideo = new MMAdRewardVideo(activity.getApplicationContext(), item.id);
                    mmAdRewardVideo.onCreate();
                    if (controller.cacheLoaders) {
                        rewardVideoAds.put(item.id, mmAdRewardVideo);
                    }
                }

                MMAdConfig config = new MMAdConfig();
                config.supportDeeplink = true;
                // Image size in pixels and view size in dp both come from the activity's current
                // display metrics. The reward count is fixed at 5, and the user may control video
                // playback.
                config.imageHeight = displayMetrics.heightPixels;
                config.imageWidth = displayMetrics.widthPixels;
                config.viewWidth = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                config.viewHeight = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().heightPixels);

                config.rewardCount = 5;

                config.rewardName = StringDecoder.decode(new byte[0],
                        new byte[0]);

                config.userId = StringDecoder.decode(new byte[0],
                        new byte[0]);

                config.videoEnableUserControl = true;
                config.setRewardVideoActivity(activity);

                mmAdRewardVideo.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                        // Counted before the null check, so a null ad still counts as a response.
                        rewardLoader.loadedCount++;

                        if (mmRewardVideoAd != null) {
                            try {
                                List<MMRewardVideoAd> cached = rewardVideoCache.get(item.id);
                                if (cached == null) {
                                    cached = new ArrayList<>();
                                }
                                // Appends the new video to the placement's cached list and stores
                                // the list again, creating the entry on first load.
                                cached.add(mmRewardVideoAd);
                                if (cached.size() > 0) {
                                    rewardVideoCache.put(item.id, cached);
                                }
                                if (StringDecoder.toLong(mmRewardVideoAd.getWeight()) > 0) {
                                    rewardLoader.hasWeightedAd = true;
                                }
                                if (rewardLoader.hasWeightedAd) {
                                    // Re-sorted with WeightComparator once this request has seen a
                                    // weighted video, so later dispatches read a sorted list.
                                    Collections.sort(cached, new WeightComparator());
                                }
                            } catch (Throwable t) {
                            }
                        }
                        // Same release condition as the feed callback: without waitAllAdLoad or
                        // any weighted ad, each success dispatches.
                        if (!AdController.getInstance().waitAllAdLoad || !rewardLoader.hasWeightedAd
                                || rewardLoader.loadedCount == rewardLoader.adCount || rewardLoader.adCount == 0) {
                            rewardLoader.dispatchResult();
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError adError) {
                        // Counts the failure on the loader, then passes it on to onLoadError.
                        rewardLoader.onAdFailed(adError);
                        onLoadError(adError, placementId);
                    }
                });
            }
        } else {
            // With nothing left to load, this dispatches at once from the cache or reports an
            // error.
            rewardLoader.dispatchResult();
        }
    }

    /**
     * Acts only on errors with code -400 whose message contains a decoded marker, and only while
     * FeatureFlags is enabled; any other error does nothing here. With retryReflect set, it
     * invokes a no-argument method by reflection. Otherwise it records the placement id.
     */
    public synchronized void onLoadError(MMAdError adError, String placementId) {
        if (adError != null && FeatureFlags.isEnabled() && -400 == adError.errorCode && !TextUtils.isEmpty(adError.errorMessage)
                && adError.errorMessage.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AdController controller = AdController.SdkHolder.INSTANCE;
            if (controller.retryReflect) {
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                // Interval passed to ThrottleGuard.tryAcquire, 60 * 1000 = 60000 ms. The
                // reflective call happens only when tryAcquire returns true, and only if
                // ReflectionHelper reports itself available.
                long interval = 60 * 1000;
                if (ThrottleGuard.tryAcquire(key, interval)) {
                    String targetClass = AdBridge.targetClassName;
                    if (ReflectionHelper.getInstance().isAvailable()) {
                        ReflectionHelper.invokeMethod(ReflectionHelper.getInstance().target, targetClass,
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                new Class[0], new Object[0]);
                    }
                }
            } else {
                List<String> recentIds = AdQueue.recentIds;
                // The update runs under the AdQueue class lock, and the contains check keeps each
                // placement id in the list only once.
                synchronized (AdQueue.class) {
                    if (recentIds != null && !recentIds.contains(placementId)) {
                        recentIds.add(placementId);
                    }
                }
            }
        }
    }

    /**
     * Same flow as the other load methods, for items of types 2 and 5, each success adding one
     * interstitial to interstitialCache.
     */
    public synchronized void loadInterstitial(Activity activity, String placementId, InterstitialAdListenerBase listener, long timeoutMs, final String adConfig) {
        List<AdQueue.AdItem> fetchstuff = fetchPlacements(placementId, adConfig);
        List<AdQueue.AdItem> itemsNeedLoad = new ArrayList<>();
        boolean hasCached = false;
        boolean allHaveWeight = false;
        if (fetchstuff.size() > 0) {
            for (AdQueue.AdItem item : fetchstuff) {
                boolean requiresLoad = false;
                if ((item.type == 2 || item.type == 5)) {

                    if (!interstitialCache.containsKey(item.id)) {
                        requiresLoad = true;
                    } else {
                        List<MMFullScreenInterstitialAd> cached = interstitialCache.get(item.id);
                        // Rebuilds, drops or keeps the cached interstitial list under the same
                        // expiry rules as the other formats.
                        if (cached != null && cached.size() > 0) {
                            if (AdController.getInstance().filterExpired) {
                                ArrayList<MMFullScreenInterstitialAd> newlist = new ArrayList<>();
                                for (MMFullScreenInterstitialAd ad : cached) {
                                    if (ad == null) continue;
                                    if (!ad.isExpired()) {
                                        newlist.add(ad);
                                        continue;
                                    }
                                }
                                if (newlist.size() <= 0) {
                                    requiresLoad = true;
                                    interstitialCache.remove(item.id);
                                } else {
                                    interstitialCache.put(item.id, newlist);
                                    hasCached = true;
                                }
                            } else {
                                hasCached = true;
                            }
                            MMFullScreenInterstitialAd firstAd = cached.get(0);
                            if (firstAd != null && StringDecoder.toLong(firstAd.getWeight()) > 0) {
                                allHaveWeight = true;
                            }
                        } else {
                            requiresLoad = true;
                        }
                    }
                    if (requiresLoad) itemsNeedLoad.add(item);
                }
            }
        }
        InterstitialLoader interstitialLoader = new InterstitialLoader();
        interstitialLoader.interstitialCallback = listener;
        interstitialLoader.mainHandler.postDelayed(interstitialLoader.timeoutTask,
                timeoutMs >= 0 ? timeoutMs : AdController.getInstance().getTimeoutMillis());
        // Caps the count of interstitial loads at the controller limit, the same cap the loop
        // below enforces.
        int adCount = Math.min(itemsNeedLoad.size(), AdController.getInstance().getLimit());
        interstitialLoader.pendingPlacements.clear();
        interstitialLoader.pendingPlacements.addAll(fetchstuff);
        interstitialLoader.adCount = adCount;

        // Sends a cached interstitial early unless weighted ads are cached and waitAllAdLoad is
        // set.
        if (hasCached) {
            if (allHaveWeight) {
                if (!AdController.getInstance().waitAllAdLoad) {
                    interstitialLoader.dispatchResult();
                }
            } else {
                interstitialLoader.dispatchResult();
            }
        }

        if (itemsNeedLoad.size() > 0) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int loadedCount = 0;
            for (AdQueue.AdItem item : itemsNeedLoad) {
                AdController controller = AdController.getInstance();
                if (loadedCount >= controller.getLimit()) {
                    break;
                }
                loadedCount++;

            // Loader reuse goes through the interstitialAds map of the instance that getInstance
            // returns.
            AdLoaderManager manager = getInstance();
            MMAdFullScreenInterstitial mmAdFullScreenInterstitial = null;
            if (controller.cacheLoaders && manager.interstitialAds.containsKey(item.id)) {
                mmAdFullScreenInterstitial = manager.interstitialAds.get(item.id);
            }
            if(mmAdFullScreenInterstitial == null){
                mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(activity.getApplicationContext(), item.id);
                mmAdFullScreenInterstitial.onCreate();
                if (controller.cacheLoaders) {
                    manager.interstitialAds.put(item.id, mmAdFullScreenInterstitial);
                }
            }

            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            config.imageHeight = displayMetrics.heightPixels;
            config.imageWidth = displayMetrics.widthPixels;
            config.viewWidth = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
            config.viewHeight = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().heightPixels);

            // Orientation follows the activity's configuration when the request is made. Landscape
            // asks for a horizontal interstitial; portrait or an undefined orientation asks for a
            // vertical one.
            boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) {
                config.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            } else {
                config.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            }
            config.setInsertActivity(activity);

            mmAdFullScreenInterstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // Counted before the null check, so every callback counts as one response.
                    interstitialLoader.loadedCount++;

                    if (mmFullScreenInterstitialAd != null) {
                        try {
                            List<MMFullScreenInterstitialAd> cached = interstitialCache.get(item.id);
                            if (cached == null) {
                                cached = new ArrayList<>();
                            }
                            cached.add(mmFullScreenInterstitialAd);
                            if (cached.size() > 0) {
                                interstitialCache.put(item.id, cached);
                            }
                            if (StringDecoder.toLong(mmFullScreenInterstitialAd.getWeight()) > 0) {
                                interstitialLoader.hasWeightedAd = true;
                            }
                            if (interstitialLoader.hasWeightedAd) {
                                // Interstitial lists are sorted with AdPriceComparator once a
                                // weighted ad is seen, unlike the weight comparators used for the
                                // other formats.
                                Collections.sort(cached, new AdPriceComparator());
                            }
                        } catch (Throwable t) {
                        }
                    }
                    // Releases the result on each success unless waitAllAdLoad applies and a
                    // weighted ad was seen. In that case it waits for every started load to
                    // answer.
                    if (!AdController.getInstance().waitAllAdLoad || !interstitialLoader.hasWeightedAd
                            || interstitialLoader.loadedCount == interstitialLoader.adCount || interstitialLoader.adCount == 0) {
                        interstitialLoader.dispatchResult();
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                    // Counts the failure on the loader, then passes it to onLoadError with the
                    // requested placement id.
                    interstitialLoader.onAdFailed(adError);
                    onLoadError(adError, placementId);
                }
            });
            }
        } else {
            // Dispatches at once when nothing needs loading.
            interstitialLoader.dispatchResult();
        }
    }

    /**
     * Same flow as the others, for items of types 7, 8 and 91. Each cached unit is a
     * TemplateAdHolder that pairs the container a load used with the ads it returned.
     */
    public synchronized void loadTemplate(Activity activity, String placementId, TemplateAdCallback listener, long timeoutMs, final String adConfig) {
        List<AdQueue.AdItem> fetchstuff = fetchPlacements(placementId, adConfig);
        List<AdQueue.AdItem> itemsNeedLoad = new ArrayList<>();
        boolean hasCached = false;
        boolean allHaveWeight = false;
        if (fetchstuff.size() > 0) {
            for (AdQueue.AdItem item : fetchstuff) {
                boolean requiresLoad = false;
                if ((item.type == 7 || item.type == 8 || item.type == 91)) {

                    if (!templateCache.containsKey(item.id)) {
                        requiresLoad = true;
                    } else {
                        List<TemplateAdHolder> cached = templateCache.get(item.id);
                        if (cached != null && cached.size() > 0) {
                            if (AdController.getInstance().filterExpired) {
                                ArrayList<TemplateAdHolder> newlist = new ArrayList<>();
                                // Expiry filtering works inside each holder. Expired template ads
                                // are destroyed, a holder left with no live ads is dropped, and
                                // the holders that remain keep their container with a trimmed
                                // list.
                                for (TemplateAdHolder group : cached) {
                                    ArrayList<MMTemplateAd> listLoad = new ArrayList<>();

                                    if (group != null && group.templateAds != null) {
                                        for (MMTemplateAd ad : group.templateAds) {
                                            if (ad == null) continue;
                                            if (!ad.isExpired()) {
                                                listLoad.add(ad);
                                                continue;
                                            }
                                            ad.destroy();
                                        }
                                        if (listLoad.size() > 0) {
                                            group.templateAds = listLoad;
                                            newlist.add(group);
                                        }
                                    }
                                }
                                if (newlist.size() <= 0) {
                                    requiresLoad = true;
                                    templateCache.remove(item.id);
                                } else {
                                    templateCache.put(item.id, newlist);
                                    hasCached = true;
                                }
                            } else {
                                hasCached = true;
                            }
                            // The head holder's getFirstWeight, read before filtering, decides
                            // whether this placement makes the early dispatch wait.
                            TemplateAdHolder firstHolder = cached.get(0);
                            if (firstHolder != null && StringDecoder.toLong(firstHolder.getFirstWeight()) > 0) {
                                allHaveWeight = true;
                            }
                        } else {
                            requiresLoad = true;
                        }
                    }
                    if (requiresLoad) itemsNeedLoad.add(item);
                }
            }
        }

        TemplateLoader templateLoader = new TemplateLoader();
        templateLoader.templateCallback = listener;
        templateLoader.mainHandler.postDelayed(templateLoader.timeoutTask,
                timeoutMs >= 0 ? timeoutMs : AdController.getInstance().getTimeoutMillis());
        // Caps the count of template loads at the controller limit, the same cap the loop below
        // enforces.
        int adCount = Math.min(itemsNeedLoad.size(), AdController.getInstance().getLimit());
        templateLoader.pendingPlacements.clear();
        templateLoader.pendingPlacements.addAll(fetchstuff);
        templateLoader.adCount = adCount;

        // Delivers a cached template holder early unless weighted ads are cached and waitAllAdLoad
        // is set.
        if (hasCached) {
            if (allHaveWeight) {
                if (!AdController.getInstance().waitAllAdLoad) {
                    templateLoader.dispatchResult();
                }
            } else {
                templateLoader.dispatchResult();
            }
        }

        if (itemsNeedLoad.size() > 0) {
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int loadedCount = 0;
            for (AdQueue.AdItem item : itemsNeedLoad) {
                AdController controller = AdController.getInstance();
                if (loadedCount >= controller.getLimit()) {
                    break;
                }
                loadedCount++;

            AdLoaderManager manager = getInstance();
            MMAdTemplate mmAdTemplate = null;
            // Reuses or creates the placement's template loader, following the cacheLoaders rule
            // used for the other formats.
            if (controller.cacheLoaders && manager.templateAds.containsKey(item.id)) {
                mmAdTemplate = manager.templateAds.get(item.id);
            }
            if (mmAdTemplate == null) {
                mmAdTemplate = new MMAdTemplate(activity.getApplicationContext(), item.id);
                mmAdTemplate.onCreate();
                if (controller.cacheLoaders) {
                    manager.templateAds.put(item.id, mmAdTemplate);
                }
            }
            // A fresh FrameLayout for each load is given to the SDK as the template container. It
            // is kept in the holder with the resulting ads, so each holder carries the view its
            // ads were loaded into.
            FrameLayout container = new FrameLayout(activity);
            MMAdConfig config = new MMAdConfig();
            config.supportDeeplink = true;
            // One ad per template load. Only the image width is set; the view size in dp comes
            // from the display metrics.
            config.adCount = 1;
            config.imageWidth = displayMetrics.widthPixels;
            config.viewWidth = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
            config.viewHeight = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().heightPixels);
            config.setTemplateContainer(container);

            mmAdTemplate.load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                    // A null or empty list does not count here. It goes through onAdFailed as a
                    // code -1 error, which counts it once, and onLoadError then ignores it,
                    // because its code is not -400.
                    if (list != null && list.size() > 0) {
                        TemplateAdHolder holder = new TemplateAdHolder();
                        holder.container = container;
                        holder.templateAds = list;
                        templateLoader.loadedCount++;

                        try {
                            List<TemplateAdHolder> cached = templateCache.get(item.id);
                            if (cached == null) cached = new ArrayList<>();
                            // Appends a holder for each successful load to the placement's list. A
                            // list sorted with TemplateWeightComparator puts holders, not single
                            // ads, in order.
                            cached.add(holder);
                            if (cached.size() > 0) {
                                templateCache.put(item.id, cached);
                            }
                            if (StringDecoder.toLong(holder.getFirstWeight()) > 0) {
                                templateLoader.hasWeightedAd = true;
                            }
                            if (templateLoader.hasWeightedAd)
                                Collections.sort(cached, new TemplateWeightComparator());
                        } catch (Throwable t) {
                        }
                        // Same release condition as the other formats: it waits only when
                        // waitAllAdLoad is set and a weighted holder was seen.
                        if (!AdController.getInstance().waitAllAdLoad || !templateLoader.hasWeightedAd
                                || templateLoader.loadedCount == templateLoader.adCount || templateLoader.adCount == 0) {
                            templateLoader.dispatchResult();
                        }
                    } else {
                        MMAdError err = new MMAdError(-1, "",
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        templateLoader.onAdFailed(err);
                        onLoadError(err, placementId);
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError adError) {
                    // Counts the failure on the loader, then passes it to onLoadError.
                    templateLoader.onAdFailed(adError);
                    onLoadError(adError, placementId);
                }
            });
            }
        } else {
            // No template placement needed loading, so this dispatches at once from the cache or
            // reports an error.
            templateLoader.dispatchResult();
        }
    }
}
