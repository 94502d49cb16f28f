/*
 * Keeps shared per-placement pools of preloaded ads for five ad kinds and serves each load request
 * with one ready ad. Each load method parses a queue config, picks the items of its kind, and
 * starts SDK loads only for ids whose pool is empty. It builds a one-shot request object that
 * holds the caller's callback, a main-thread timeout and the load counters. That object's flush
 * hands out the first pooled ad in queue order, or reports an error. Loads that finish after the
 * request has been answered still refill the pools for later calls.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.privonor.ads.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps preloaded ads per placement id and hands the first ready one to the caller.
 */
public class AdCacheManager {
   /**
    * Each map holds a list of ready ads per placement id, and flush always hands out index 0.
    * Flush removes a list once it is emptied, so after a flush a present key normally means at
    * least one ad is ready.
    */
   public final Map<String, List<SplashAdWrapper>> splashCache = new HashMap<>();
   public final Map<String, List<NativeExpressAdWrapper>> nativeExpressCache = new HashMap<String, List<NativeExpressAdWrapper>>();
   public final Map<String, List<InterstitialAdWrapper>> interstitialCache = new HashMap<>();

   public final Map<String, List<RewardVideoDelegate>> rewardVideoCache = new HashMap<String, List<RewardVideoDelegate>>();

   public final Map<String, List<NativeAdListener>> nativeUnifiedCache = new HashMap<String, List<NativeAdListener>>();
   
   /**
    * Volatile lets the unlocked first null check in getInstance see a fully built object published
    * by another thread.
    */
   public static volatile AdCacheManager instance;
   
   
   /**
    * Double-checked locking: the lock is taken only while no instance exists yet, and the second
    * check stops two racing threads from each creating one.
    */
   public static AdCacheManager getInstance() {
      if (instance == null) {
         synchronized (AdCacheManager.class) {
            if (instance == null)
               instance = new AdCacheManager();
         }            
      }
      return instance;
   }
   
   /**
    * Holds the state of one loadInterstitial request. As an inner class it reads and writes the
    * outer interstitialCache directly.
    */
   public final class InterstitialCache {
      public InterstitialAdWrapper.InterstitialCallback listener;
      public boolean timedOut = false;
      public Handler handler = new Handler(Looper.getMainLooper());
      
      // On timeout, hand out whatever is already cached
      public Runnable timeoutTask = new Runnable() {
         @Override
         public void run() {
            // Because timedOut is set first, the condition below is always true, so a timeout
            // always flushes and hands out whatever is pooled by then.
            timedOut = true;
            StringDecoder.decode(new byte[]{},
                   new byte[]{});
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut)
               flush();
         }
      };
      
      /**
       * expectedCount is the number of SDK loads this request started; loadedCount counts their
       * results, plus one for the timeout.
       */
      public int expectedCount = 0;
      public int loadedCount = 0;
      /**
       * These are all active queue items in queue order, and flush tries them in that order, so an
       * earlier item has priority.
       */
      public final List<AdQueue.AdItem> pendingAds = new ArrayList<>();
      /**
       * This lock belongs to one request, so it only serialises that request's flush calls.
       */
      public final Object lock = new Object();
      /**
       * Once flushed is set, every later flush returns at once, so the callback gets exactly one
       * answer.
       */
      public boolean flushed = false;
      /**
       * Called on the first ad load, on the last error, on timeout, or right away when something
       * is already pooled. Whichever call comes first decides the answer.
       */
      public final void flush() {
         
         synchronized (lock) {
            if (flushed) return; // Result already handed out: nothing to do
            flushed = true;
            // The answer is being given now, so the pending timeout is cancelled and cannot flush
            // again later.
            handler.removeCallbacks(timeoutTask);
               
            // A null listener still marks the request flushed, so no later call hands out or
            // consumes a pooled ad.
            if (listener == null) return;
            
            boolean success = false;
            
            if (pendingAds.size() > 0) {
               for(AdQueue.AdItem item : pendingAds) {
                  if (interstitialCache.containsKey(item.id)) {
                     // The list is taken out of the map and put back only if it still has ads, so
                     // an emptied id leaves no key. For example, [B, A] gives out B and [A] is
                     // stored again.
                     List<InterstitialAdWrapper> wrappers = interstitialCache.remove(item.id);
                     if (wrappers != null && wrappers.size() > 0) {
                        if (listener != null) {
                           InterstitialAdWrapper wrapper = wrappers.remove(0);
                           listener.onAdReady(item.id, wrapper);
                        }
                        
                        if (wrappers.size() > 0) {
                           interstitialCache.put(item.id, wrappers);
                        }
                        success = true;
                        break;
                     }
                  }
               }
            }
               
            // Reached when no active item has a pooled ad, including an empty queue, so the caller
            // always gets either onAdReady or onError.
            if (!success && listener != null) 
               listener.onError(0,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }
   }
   
   /**
    * Answers the callback with one pooled interstitial, loading fresh ones for empty ids.
    * Synchronized on the manager, so two requests never scan or fill the pools at the same moment
    * inside this method.
    */
   public synchronized void loadInterstitial(Activity activity, String adQueueConfig, final InterstitialAdWrapper.InterstitialCallback callback) {
      
      final InterstitialCache cache = new InterstitialCache();
      
      AdQueue queue = new AdQueue();
      queue.loadConfig(adQueueConfig, "");
      final List<AdQueue.AdItem> queueAds = queue.getActiveItems();
   
      final List<AdQueue.AdItem> toLoadAds = new ArrayList<>();
      
      boolean needToLoadAd = false;
      boolean initialReady = false;
      
      if (queueAds.size() > 0) {
         for(AdQueue.AdItem adItem : queueAds) {
            
            // Types 5 and 2 are both handled as interstitials; type 5 is also the full-screen
            // choice made below.
            if (adItem.type == 5 || adItem.type == 2) {
               
               // Reset for each item so that one item's decision does not carry over to the next.
               needToLoadAd = false;
               if (interstitialCache.containsKey(adItem.id)) {                  
                  List<InterstitialAdWrapper> wrappers = interstitialCache.get(adItem.id);
                  if (wrappers != null && wrappers.size() > 0) {
                     // One ready id is enough for an immediate answer, but scanning goes on so
                     // that other empty ids still get loaded.
                     initialReady = true;
                  } else {
                     needToLoadAd = true;
                  }
               } else {
                  needToLoadAd = true;
               }
               if (needToLoadAd)
                  toLoadAds.add(adItem);
            }
         }
      }
         

      cache.listener = callback;
      // The timeout is posted before any flush, so an immediate flush below can cancel it through
      // removeCallbacks.
      cache.handler.postDelayed(cache.timeoutTask, AdManager.getInstance().getTimeout());
      
      final int expectedCount = toLoadAds.size();
      cache.pendingAds.clear();
      // pendingAds gets every active item, not only types 5 and 2. An id of another kind only
      // counts here if it also has an entry in interstitialCache.
      cache.pendingAds.addAll(queueAds);
      cache.expectedCount = expectedCount;
      // With one id pooled and two empty, the request is answered now, and the two loads still run
      // to refill the pool. With nothing pooled and nothing to load, flush reports onError at
      // once.
      if (initialReady || expectedCount == 0) {
         cache.flush(); // Try to hand out a cached ad at once
      }

      if (toLoadAds.size() > 0) { // If all is ready, no new ads need loading
         
         for (final AdQueue.AdItem adItem : toLoadAds) {
            
            boolean isFullScreen = adItem.type == 5;
            final String placementId = adItem.id;
            // One callback is made per placement id. It updates the shared pool and the counters
            // of this request.
            InterstitialAdWrapper.InterstitialCallback interstitialCallback = new InterstitialAdWrapper.InterstitialCallback() {
               @Override public void onAdReady(String pid, InterstitialAdWrapper wrapper) {
                  cache.loadedCount++;
                  try { 
                     // The new ad goes first and older ones follow, so the newest is handed out
                     // next: pool [A] plus B becomes [B, A].
                     List<InterstitialAdWrapper> adList = new ArrayList<>();
                     adList.add(wrapper);
                     if (interstitialCache.containsKey(pid)) {
                        List<InterstitialAdWrapper> existingAds = interstitialCache.get(pid);
                        adList.addAll(existingAds);
                     }
                     interstitialCache.put(pid, adList);
                     
                  } catch (Throwable t) { }
                  // The first successful load answers the request. If the request was already
                  // answered, flush returns and the ad stays pooled for the next call.
                  cache.flush();
               }
               
               @Override
               public void onError(int code, String msg) {
                  // Errors only flush once all started loads have reported, or after the timeout.
                  // With three loads, the first two errors wait and the third flushes, giving out
                  // an ad if another path pooled one, else onError.
                  cache.loadedCount++;
                  if (cache.loadedCount == cache.expectedCount || cache.expectedCount == 0 || cache.timedOut) {
                     cache.flush();
                  }
               }
            };
            
            InterstitialAdWrapper wrapper = new InterstitialAdWrapper();
            wrapper.placementId = placementId;
            // adLoaded carries the full-screen flag here and selects the load call below.
            wrapper.adLoaded = isFullScreen;
            wrapper.callback = interstitialCallback;
            // The wrapper is handed to the SDK ad as its listener, and it already holds
            // placementId and the callback above before the load starts.
            UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity, placementId, wrapper);
            wrapper.adObject = interstitialAd;
            
            if (wrapper.adLoaded) {
               interstitialAd.loadFullScreenAD();
            } else {
               interstitialAd.loadAD();
            }
            
         }
      }
   }
   
   /**
    * Same one-shot request pattern as InterstitialCache, over splashCache and SplashLoadCallback.
    */
   public final class SplashCache {
      public SplashAdWrapper.SplashLoadCallback listener;
      public boolean timedOut = false;
      public Handler handler = new Handler(Looper.getMainLooper());
      
      // On timeout, hand out whatever is already cached
      public Runnable timeoutTask = new Runnable() {
         @Override
         public void run() {
            // Setting timedOut makes the check below pass, so a timeout always flushes.
            timedOut = true;
            StringDecoder.decode(new byte[]{},
                   new byte[]{});
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut)
               flush();
         }
      };
      
      public int expectedCount = 0;
      public int loadedCount = 0;
      public final List<AdQueue.AdItem> pendingAds = new ArrayList<>();
      public final Object lock = new Object();
      public boolean flushed = false;
      public final void flush() {
         
         synchronized (lock) {
            // Guards against a second answer from a late load, error or timeout.
            if (flushed) return; // Result already handed out: nothing to do
            flushed = true;
            handler.removeCallbacks(timeoutTask);
            
            if (listener == null) return;
            
            boolean success = false;
            
            if (pendingAds.size() > 0) {
               for(AdQueue.AdItem item : pendingAds) {
                  // Items are tried in queue order; the first id with a non-empty list wins, and
                  // its remaining ads are put back.
                  if (splashCache.containsKey(item.id)) {
                     List<SplashAdWrapper> wrappers = splashCache.remove(item.id);
                     if (wrappers != null && wrappers.size() > 0) {
                        if (listener != null) {
                           SplashAdWrapper wrapper = wrappers.remove(0);
                           listener.onAdReady(item.id, wrapper);
                        }
                        
                        if (wrappers.size() > 0) {
                           splashCache.put(item.id, wrappers);
                        }
                        success = true;
                        break;
                     }
                  }
               }
            }
               
            // No active item had a pooled splash ad, so the caller gets onError instead.
            if (!success && listener != null) 
               listener.onError(0,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }
   }
   
   /**
    * Same flow as loadInterstitial for type 10 items, loading splash ads into splashCache.
    */
   public synchronized void loadSplash(Context context, String adQueueConfig, final SplashAdWrapper.SplashLoadCallback callback) {
      final SplashCache cache = new SplashCache();
      
      AdQueue queue = new AdQueue();
      queue.loadConfig(adQueueConfig, "");
      final List<AdQueue.AdItem> queueAds = queue.getActiveItems();
      final List<AdQueue.AdItem> toLoadAds = new ArrayList<>();

      boolean needToLoadAd = false;
      boolean initialReady = false;
      
      if (queueAds.size() > 0) {
         for (AdQueue.AdItem adItem : queueAds) {
            if (adItem.type == 10) {
               needToLoadAd = false;
               if (splashCache.containsKey(adItem.id)) {
                  List<SplashAdWrapper> wrappers = splashCache.get(adItem.id);
                  if (wrappers != null && wrappers.size() > 0) {
                     initialReady = true;
                  } else {
                     needToLoadAd = true;
                  }
               } else {
                  needToLoadAd = true;
               }
               if (needToLoadAd)
                  toLoadAds.add(adItem);
            }
         }
      }
         

      cache.listener = callback;
      // The timeout is posted before the possible immediate flush so that flush can cancel it.
      cache.handler.postDelayed(cache.timeoutTask, AdManager.getInstance().getTimeout());
      
      final int expectedCount = toLoadAds.size();
      cache.pendingAds.clear();
      // All active items of any type are searched, not only type 10 ones.
      cache.pendingAds.addAll(queueAds);
      cache.expectedCount = expectedCount;
      // If a pooled ad exists or nothing needs loading, the answer comes now, and the later loads
      // only refill the pool.
      if (initialReady || expectedCount == 0) {
         cache.flush(); // Try to hand out a cached ad at once
      }

      if (toLoadAds.size() > 0) { // If all is ready, no new ads need loading
         for (final AdQueue.AdItem adItem : toLoadAds) {
            
            final String placementId = adItem.id;
            SplashAdWrapper.SplashLoadCallback splashLoadCallback = new SplashAdWrapper.SplashLoadCallback() {
               
               @Override public void onAdReady(String pid, SplashAdWrapper ad) {
                  // The success path always flushes, so this count only matters for the error
                  // checks.
                  cache.loadedCount++;
                  try { 
                     List<SplashAdWrapper> adList = new ArrayList<>();
                     // Newest first: pool [A] plus B becomes [B, A], and B is handed out next.
                     adList.add(ad);
                     if (splashCache.containsKey(pid)) {
                        List<SplashAdWrapper> existingAds = splashCache.get(pid);
                        adList.addAll(existingAds);
                     }
                     splashCache.put(pid, adList);
                  } catch (Throwable t) {
                     
                  }
                  // The first successful load answers the request; if the request was already
                  // answered, the ad just stays in splashCache.
                  cache.flush();
               }
               
               @Override public void onError(int code, String msg) {
                  cache.loadedCount++;
                  // Waits until every started load has reported or the timeout has fired, then
                  // answers with a pooled ad or onError.
                  if (cache.loadedCount == cache.expectedCount || cache.expectedCount == 0 || cache.timedOut) {
                     cache.flush();
                  }
               }
            };
            
            SplashAdWrapper wrapper = new SplashAdWrapper();
            wrapper.placementId = placementId;
            wrapper.loadCallback = splashLoadCallback;
            // The wrapper is the splash ad's listener and carries splashLoadCallback, and
            // fetchAdOnly starts the load without this code showing anything.
            wrapper.splashAd = new SplashAD(context, placementId, wrapper);
            wrapper.splashAd.fetchAdOnly();
         }
      }
   }
   
   /**
    * Same pattern as InterstitialCache over rewardVideoCache. Its flush checks each taken delegate
    * for null before answering.
    */
   public final class RewardVideoCache {
      public RewardVideoDelegate.LoadCallback listener;
      public boolean timedOut = false;
      public Handler handler = new Handler(Looper.getMainLooper());
      
      // On timeout, hand out whatever is already cached
      public Runnable timeoutTask = new Runnable() {
         @Override
         public void run() {
            // After this line the flush condition always holds, so a timeout answers the request.
            timedOut = true;
            StringDecoder.decode(new byte[]{},
                   new byte[]{});
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut)
               flush();
         }
      };
      
      public int expectedCount = 0;
      public int loadedCount = 0;
      public final List<AdQueue.AdItem> pendingAds = new ArrayList<>();
      public final Object lock = new Object();
      public boolean flushed = false;
      public final void flush() {
         
         synchronized (lock) {
            if (flushed) return; // Result already handed out: nothing to do
            flushed = true;
            handler.removeCallbacks(timeoutTask);
                  
            if (listener == null) return;
            
            boolean success = false;
            
            if (pendingAds.size() > 0) {
               for(AdQueue.AdItem item : pendingAds) {
                  if (rewardVideoCache.containsKey(item.id)) {
                     List<RewardVideoDelegate> wrappers = rewardVideoCache.remove(item.id);
                     if (wrappers != null && wrappers.size() > 0) {
                        // The remainder is stored again before the null check, so a null entry at
                        // index 0 is dropped while any ads behind it stay pooled.
                        RewardVideoDelegate delegate = wrappers.remove(0);
                        if (wrappers.size() > 0) {
                           rewardVideoCache.put(item.id, wrappers);
                        }
                        // A null delegate does not count as success; the loop goes on to the next
                        // queue item.
                        if (delegate != null) {
                           if (null != listener) {
                              listener.onLoaded(item.id, delegate);
                           }
                           success = true;
                           break;
                        }
                     }
                  }
               }
            }
               
            // Only reached when no item yielded a non-null delegate.
            if (!success && listener != null) 
               listener.onError(0,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }
   }

   
   /**
    * Same flow as loadInterstitial for type 4 items, loading reward videos into rewardVideoCache
    * through RewardVideoDelegate.
    */
   public synchronized void loadRewardVideo(Context context, String adQueueConfig, final RewardVideoDelegate.LoadCallback callback) {
      final RewardVideoCache cache = new RewardVideoCache();
      
      AdQueue queue = new AdQueue();
      queue.loadConfig(adQueueConfig, "");
      final List<AdQueue.AdItem> queueAds = queue.getActiveItems();
      final List<AdQueue.AdItem> toLoadAds = new ArrayList<>();
      
      boolean needToLoadAd = false;
      boolean initialReady = false;
      
      if (queueAds.size() > 0) {
         for (AdQueue.AdItem adItem : queueAds) {
            // Only type 4 items are loaded here, but flush still searches every active item.
            if (adItem.type == 4) {
               needToLoadAd = false;
               if (rewardVideoCache.containsKey(adItem.id)) {
                  List<RewardVideoDelegate> wrappers = rewardVideoCache.get(adItem.id);
                  if (wrappers != null && wrappers.size() > 0) {
                     initialReady = true;
                  } else {
                     needToLoadAd = true;
                  }
               } else {
                  needToLoadAd = true;
               }
               if (needToLoadAd)
                  toLoadAds.add(adItem);
            }
         }
      }
         

      cache.listener = callback;
      // The timeout is posted before the immediate flush so that the flush can remove it.
      cache.handler.postDelayed(cache.timeoutTask, AdManager.getInstance().getTimeout());
      
      final int expectedCount = toLoadAds.size();
      cache.pendingAds.clear();
      cache.pendingAds.addAll(queueAds);
      cache.expectedCount = expectedCount;
      // With a pooled delegate the caller is answered now, and any loads below only refill the
      // pool.
      if (initialReady || expectedCount == 0) {
         cache.flush(); // Try to hand out a cached ad at once
      }

      if (toLoadAds.size() > 0) {
         int orientation = context.getResources().getConfiguration().orientation;
         context.getResources().getDisplayMetrics();

         for (final AdQueue.AdItem adItem : toLoadAds) {
            
            final String placementId = adItem.id;
            RewardVideoDelegate.LoadCallback rewardVideoLoadCallback = new RewardVideoDelegate.LoadCallback() {
               
               @Override public void onLoaded(String pid, RewardVideoDelegate delegate) {
                  // The load counts as a result even though success always flushes.
                  cache.loadedCount++;
                  try { 
                     List<RewardVideoDelegate> adList = new ArrayList<>();
                     // The new delegate is placed ahead of older ones, so it is the next one
                     // handed out.
                     adList.add(delegate);
                     if (rewardVideoCache.containsKey(pid)) {
                        List<RewardVideoDelegate> existingAds = rewardVideoCache.get(pid);
                        adList.addAll(existingAds);
                     }
                     rewardVideoCache.put(pid, adList);
                  } catch (Throwable t) {
                     
                  }
                  // The first loaded video answers the request; later ones remain pooled.
                  cache.flush();
               }
               
               @Override public void onError(int code, String msg) {
                  cache.loadedCount++;
                  // Errors answer the request only after all loads have reported or the timeout
                  // has fired.
                  if (cache.loadedCount == cache.expectedCount || cache.expectedCount == 0 || cache.timedOut) {
                     cache.flush();
                  }
               }
            };
            
            RewardVideoDelegate wrapper = new RewardVideoDelegate();
            wrapper.posId = placementId; // set internal posId
            wrapper.loadCallback = rewardVideoLoadCallback;
            // The delegate is the SDK ad's listener and already holds posId and the load callback
            // when loadAD starts.
            wrapper.rewardVideoAd = new RewardVideoAD(context, placementId, wrapper);
            wrapper.rewardVideoAd.loadAD();
         }
      }
   }
   
   /**
    * Same one-shot pattern over nativeExpressCache, answering through LoadCallback.onLoaded.
    */
   public final class NativeExpressCache {
      public NativeExpressAdWrapper.LoadCallback listener;
      public boolean timedOut = false;
      public Handler handler = new Handler(Looper.getMainLooper());
      
      // On timeout, hand out whatever is already cached
      public Runnable timeoutTask = new Runnable() {
         @Override
         public void run() {
            // A timeout always passes the check below and flushes.
            timedOut = true;
            StringDecoder.decode(new byte[]{},
                   new byte[]{});
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut)
               flush();
         }
      };
      
      public int expectedCount = 0;
      public int loadedCount = 0;
      public final List<AdQueue.AdItem> pendingAds = new ArrayList<AdQueue.AdItem>();
      public final Object lock = new Object();
      public boolean flushed = false;
      public final void flush() {
         
         synchronized (lock) {
            if (flushed) return; // Result already handed out: nothing to do
            flushed = true;
            handler.removeCallbacks(timeoutTask);
            
            if (listener == null) return;
            
            boolean success = false;
            
            if (pendingAds.size() > 0) {
               for(AdQueue.AdItem item : pendingAds) {
                  if (nativeExpressCache.containsKey(item.id)) {
                     // Taken out and put back only if ads remain, so an id whose last ad was
                     // handed out leaves no key.
                     List<NativeExpressAdWrapper> wrappers = nativeExpressCache.remove(item.id);
                     if (wrappers != null && wrappers.size() > 0) {
                        if (listener != null) {
                           NativeExpressAdWrapper wrapper = wrappers.remove(0);
                           listener.onLoaded(item.id, wrapper);
                        }
                        
                        if (wrappers.size() > 0) {
                           nativeExpressCache.put(item.id, wrappers);
                        }
                        success = true;
                        break;
                     }
                  }
               }
            }
               
            // No active item had a pooled express ad, so the caller gets onError.
            if (!success && listener != null) 
               listener.onError(0,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }
   }

   
   /**
    * Same flow as loadInterstitial for types 7 and 8, building express ads sized from the screen.
    */
   public synchronized void loadNativeExpress(Context context, String adQueueConfig, final NativeExpressAdWrapper.LoadCallback callback) {

      final NativeExpressCache cache = new NativeExpressCache();
      
      AdQueue queue = new AdQueue();
      queue.loadConfig(adQueueConfig, "");
      final List<AdQueue.AdItem> queueAds = queue.getActiveItems();
      final List<AdQueue.AdItem> toLoadAds = new ArrayList<>();
      
      boolean needToLoadAd = false;
      boolean initialReady = false;
      
      if (queueAds.size() > 0) {
         for (AdQueue.AdItem adItem : queueAds) {
            // Types 7 and 8 share this one pool.
            if (adItem.type == 7 || adItem.type == 8) {
               needToLoadAd = false;
               if (nativeExpressCache.containsKey(adItem.id)) {                  
                  List<NativeExpressAdWrapper> wrappers = nativeExpressCache.get(adItem.id);
                  if (wrappers != null && wrappers.size() > 0) {
                     initialReady = true;
                  } else {
                     needToLoadAd = true;
                  }
               } else {
                  needToLoadAd = true;
               }
               if (needToLoadAd)
                  toLoadAds.add(adItem);
            }
         }
      }
      
      cache.listener = callback;
      // Posted before the possible immediate flush so that flush cancels it.
      cache.handler.postDelayed(cache.timeoutTask, AdManager.getInstance().getTimeout());
      
      final int expectedCount = toLoadAds.size();
      cache.pendingAds.clear();
      cache.pendingAds.addAll(queueAds);
      cache.expectedCount = expectedCount;
      // Answers at once when any express ad is pooled or when nothing needs loading.
      if (initialReady || expectedCount == 0) {
         cache.flush(); // Try to hand out a cached ad at once
      }
      
      if (toLoadAds.size() > 0) {
         for (final AdQueue.AdItem adItem : toLoadAds) {
            
            final String placementId = adItem.id;
            NativeExpressAdWrapper.LoadCallback nativeExpressLoadCallback = new NativeExpressAdWrapper.LoadCallback() {
               
               // Cached under the queue item's id, not the reported one
               @Override public void onLoaded(String pid, NativeExpressAdWrapper wrapper) {
                  // Using adItem.id keeps the key equal to the id that flush looks up in
                  // pendingAds.
                  String itemId = adItem.id;
                  cache.loadedCount++;
                  try { 
                     List<NativeExpressAdWrapper> adList = new ArrayList<>();
                     adList.add(wrapper);
                     if (nativeExpressCache.containsKey(itemId)) {
                        List<NativeExpressAdWrapper> existingAds = nativeExpressCache.get(itemId);
                        adList.addAll(existingAds);
                     }
                     // The new ad goes first: [A] becomes [B, A].
                     nativeExpressCache.put(itemId, adList);
                  } catch (Throwable t) {
                     
                  }
                  // The first success answers the request; later ones only refill the pool.
                  cache.flush();
               }
               
               @Override public void onError(int code, String msg) {
                  cache.loadedCount++;
                  // Errors flush only when every started load has reported or the timeout has
                  // passed.
                  if (cache.loadedCount == cache.expectedCount || cache.expectedCount == 0 || cache.timedOut) {
                     cache.flush();
                  }
               }
            };
            
            NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper();
            wrapper.placementId = placementId;
            wrapper.loadCallback = nativeExpressLoadCallback;
            
            // A width of 600 is kept if reading the display metrics throws.
            int expressWidth = 600;
            try {
               DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
               int screenWidth = displayMetrics.widthPixels;
               int screenHeight = displayMetrics.heightPixels;
               expressWidth = ((screenWidth > screenHeight ? screenHeight : screenWidth) / 6) * 5; // 5/6 of the shorter screen side
            } catch (Throwable t) {}
            // For a 1080x2340 screen, the shorter side 1080 gives 1080/6*5 = 900. The division
            // floors first, so 1000 gives 166*5 = 830.
            ADSize adSize = new ADSize(expressWidth, -2);
            // The wrapper is the express ad's listener and already holds placementId and the load
            // callback before the load is requested.
            wrapper.nativeAd = new NativeExpressAD(context, adSize, placementId, wrapper);
            wrapper.nativeAd.setVideoOption(
                  new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            wrapper.nativeAd.loadAD(1);
         }
      }
   }
   
   /**
    * Same one-shot pattern over nativeUnifiedCache, answering through
    * NativeLoadCallback.onAdLoaded.
    */
   public final class NativeUnifiedCache {
      public NativeAdListener.NativeLoadCallback listener;
      public boolean timedOut = false;
      public Handler handler = new Handler(Looper.getMainLooper());
      
      // On timeout, hand out whatever is already cached
      public Runnable timeoutTask = new Runnable() {
         @Override
         public void run() {
            // Setting timedOut guarantees the flush below runs.
            timedOut = true;
            StringDecoder.decode(new byte[]{},
                   new byte[]{});
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut)
               flush();
         }
      };
      
      public int expectedCount = 0;
      public int loadedCount = 0;
      public final List<AdQueue.AdItem> pendingAds = new ArrayList<AdQueue.AdItem>();
      public final Object lock = new Object();
      public boolean flushed = false;
      public final void flush() {
         
         synchronized (lock) {
            if (flushed) return; // Result already handed out: nothing to do
            flushed = true;
            handler.removeCallbacks(timeoutTask);
            
            if (listener == null) return;
            
            boolean success = false;
            
            if (pendingAds.size() > 0) {
               for(AdQueue.AdItem item : pendingAds) {
                  if (nativeUnifiedCache.containsKey(item.id)) {
                     // Removed and put back only if entries remain, so emptied ids drop out of the
                     // map.
                     List<NativeAdListener> wrappers = nativeUnifiedCache.remove(item.id);
                     if (wrappers != null && wrappers.size() > 0) {
                        if (listener != null) {
                           NativeAdListener wrapper = wrappers.remove(0);
                           listener.onAdLoaded(item.id, wrapper);
                        }
                        
                        if (wrappers.size() > 0) {
                           nativeUnifiedCache.put(item.id, wrappers);
                        }
                        success = true;
                        break;
                     }
                  }
               }
            }
               
            // No active item had a pooled native ad, so onError is reported.
            if (!success && listener != null) 
               listener.onError(0,
                     StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
      }
   }

   /**
    * Same flow as loadInterstitial for types 1 and 3, loading native unified ads into
    * nativeUnifiedCache.
    */
   public synchronized void loadNativeUnified(Context context, String adQueueConfig, final NativeAdListener.NativeLoadCallback callback) {
      final NativeUnifiedCache cache = new NativeUnifiedCache();
      
      AdQueue queue = new AdQueue();
      queue.loadConfig(adQueueConfig, "");
      final List<AdQueue.AdItem> queueAds = queue.getActiveItems();
      
      final List<AdQueue.AdItem> toLoadAds = new ArrayList<>();
      boolean needToLoadAd = false;
      boolean initialReady = false;
      
      if (queueAds.size() > 0) {
         for (AdQueue.AdItem adItem : queueAds) {
            
            // Types 1 and 3 share one pool; all active items are still searched by flush.
            if (adItem.type == 1 || adItem.type == 3) {
               
               needToLoadAd = false;
               if (nativeUnifiedCache.containsKey(adItem.id)) {                  
                  List<NativeAdListener> wrappers = nativeUnifiedCache.get(adItem.id);
                  if (wrappers != null && wrappers.size() > 0) {
                     initialReady = true;
                  } else {
                     needToLoadAd = true;
                  }
               } else {
                  needToLoadAd = true;
               }
               if (needToLoadAd)
                  toLoadAds.add(adItem);
            }
         }
      }

      cache.listener = callback;
      // Posted before the possible immediate flush so that flush can cancel it.
      cache.handler.postDelayed(cache.timeoutTask, AdManager.getInstance().getTimeout());
      
      final int expectedCount = toLoadAds.size();
      cache.pendingAds.clear();
      cache.pendingAds.addAll(queueAds);
      cache.expectedCount = expectedCount;
      // An immediate answer when something is pooled or nothing needs loading; the loads below
      // then only refill.
      if (initialReady || expectedCount == 0) {
         cache.flush(); // Try to hand out a cached ad at once
      }

      if (toLoadAds.size() > 0) { // If all is ready, no new ads need loading
         
         for (final AdQueue.AdItem adItem : toLoadAds) {
            
            final String placementId = adItem.id;
            NativeAdListener.NativeLoadCallback nativeLoadCallback = new NativeAdListener.NativeLoadCallback() {
               
               @Override
               public void onAdLoaded(String pid, NativeAdListener adListener) {
                  // Counted even on success, because success always flushes anyway.
                  cache.loadedCount++;
                  try { 
                     List<NativeAdListener> adList = new ArrayList<>();
                     adList.add(adListener);
                     // The pool key is the id reported to the callback, unlike the express path,
                     // which uses the queue item's id.
                     if (nativeUnifiedCache.containsKey(pid)) {
                        List<NativeAdListener> existingAds = nativeUnifiedCache.get(pid);
                        adList.addAll(existingAds);
                     }
                     nativeUnifiedCache.put(pid, adList);
                     
                  } catch (Throwable t) {
                     
                  }
                  // The first loaded ad answers the request; if the request was already answered,
                  // the ad stays pooled.
                  cache.flush();
               }
               
               @Override
               public void onError(int code, String msg) {
                  cache.loadedCount++;
                  // Errors answer the request only once all loads have reported or the timeout has
                  // fired.
                  if (cache.loadedCount == cache.expectedCount || cache.expectedCount == 0 || cache.timedOut) {
                     cache.flush();
                  }
               }
            };
            
            NativeAdListener adListener = new NativeAdListener();
            adListener.placementId = placementId;
            adListener.loadCallback = nativeLoadCallback;
            // The NativeAdListener object is both the SDK listener and the pooled item, holding
            // placementId and the load callback.
            adListener.nativeAd = new NativeUnifiedAD(context, placementId, adListener);
            adListener.nativeAd.setMaxVideoDuration(0);
            adListener.nativeAd.setMaxVideoDuration(60);
            adListener.nativeAd.loadData(1);
            
         }
      }
   }
}
