package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远端配置加载回调
 */
public class WaterfallAdLoader implements Gs.ConfigCallback {
    public final AdController adManager;
    public final AdCallback callback;
    public final String fallbackSlot;
    public final String adType;
    public final Activity activity;
    public final ViewGroup container;
    public final long timeoutMillis;

    public WaterfallAdLoader(AdController adController, AdCallback adCallback, String inlineId, String interstitialId, Activity activity, ViewGroup bannerWrapper, long maxWaitTimeDisplay) {
        this.adManager = adController;
        this.callback = adCallback;
        this.fallbackSlot = inlineId;
        this.adType = interstitialId;
        this.activity = activity;
        this.container = bannerWrapper;
        this.timeoutMillis = maxWaitTimeDisplay;
    }

    @Override
    public void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                AdController.notifyFailure(adManager, callback, 3);
                return;
            }

            JSONObject config = new JSONObject(response);
            int targetRouting = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int interInterval = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String displayName = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdController.setConfigMode(adManager, interInterval);
            String interInterstitialId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String workerAdId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configAdId = TextUtils.isEmpty(workerAdId) ? fallbackSlot : interInterstitialId;
            String adId = !TextUtils.isEmpty(workerAdId) ? workerAdId : interInterstitialId;
            if (TextUtils.isEmpty(adId)) {
                adId = fallbackSlot;
            }
            AdQueue targetWorker = adManager.primaryQueue;

            // Choose the primary or the fallback queue
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (!TextUtils.isEmpty(adId) && adId.equals(adManager.primaryQueue.getCurrentId())) {
                    targetWorker = adManager.primaryQueue;
                } else {
                    targetWorker = adManager.fallbackQueue;
                }
            }

            if (!TextUtils.isEmpty(adId)) {
                targetWorker.loadConfig(adId, adType);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                targetWorker = adManager.primaryQueue;
            }

            // Outside extended mode these types are dropped
            if (!adManager.isExtendedMode()) {
                targetWorker.removeTypes(new int[]{2, 3, 6, 8, 5, 4, 12});
                if (targetWorker.getActiveItems().size() <= 0) {
                    targetWorker.loadConfig(configAdId, adType);
                }
            }

            AdQueue.AdItem currentAd = targetWorker.nextItem();

            if (0 == targetRouting || null == currentAd) {
                AdController.notifyFailure(adManager, callback, 3);

                if (0 != targetRouting) {
                    adManager.reportEvent(activity, "", adType, displayName, 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                if (0 == targetRouting) {
                    adManager.setResultCode(-1);
                }

                return;
            }

            String currentTag = targetWorker.getCurrentId();
            if (1 == currentAd.type) {
                adManager.dispatchType1(activity, currentAd.id, currentTag, container, callback, displayName, currentAd.price, currentAd.timeout, timeoutMillis, adType);
                return;
            } else if (0 == currentAd.type) {
                adManager.dispatchType0(activity, currentAd.id, currentTag, container, callback, displayName, currentAd.timeout);
                return;
            } else if (7 == currentAd.type) {
                adManager.dispatchType7(activity, currentAd.id, currentTag, container, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                return;
            } else if (adManager.isExtendedMode()) {
                if (3 == currentAd.type) {

                    if (!adManager.isExtendedMode() || -1 != currentAd.price) {
                            adManager.loadType3Ad(activity, currentAd.id, currentTag, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                            return;
                    }

                    adManager.loadType6Ad(activity, currentAd.id, currentTag, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                    return;
                } else if (2 == currentAd.type) {
                    adManager.loadType2Ad(activity, currentAd.id, currentTag, callback, displayName, currentAd.timeout, false, timeoutMillis, adType, false);
                    return;
                } else if (6 == currentAd.type) {
                    adManager.loadType6Ad(activity, currentAd.id, currentTag, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                    return;
                } else if (8 == currentAd.type) {
                    adManager.loadTemplateAd(activity, currentAd.id, null, currentTag, callback, displayName, currentAd.timeout, false, timeoutMillis, adType);
                    return;
                } else if (5 == currentAd.type) {
                    adManager.loadType5Ad(activity, currentAd.id, currentTag, callback, displayName, currentAd.timeout, false, timeoutMillis, adType, false);
                    return;
                } else if (12 == currentAd.type) {
                    AdController.notifyFailure(adManager, callback, 15);
                    return;
                } else if (4 == currentAd.type) {
                    adManager.loadType4Ad(activity, currentAd.id, currentTag, callback, displayName, false, timeoutMillis, adType, currentAd.timeout, false);
                    return;
                }
            }

            AdController.notifyFailure(adManager, callback, 3);
        } catch (Throwable th) {
            AdController.notifyFailure(adManager, callback, 3);
            String stackOrMsg = "";

            // Error details are only reported in debug mode
            if (adManager.detailedErrors) {
                stackOrMsg = AppUtils.stackTraceToString(th);
                if (th instanceof JSONException) {
                    stackOrMsg = response;
                }
            }

            adManager.reportEvent(activity, "", adType, "", 3, stackOrMsg);
        }
    }
}
