/*
 * Handles the remote configuration response for one ad request and starts loading the ad it
 * selects. It parses the JSON and stores the mode in the AdController. It then works out which ad
 * id to use and loads that id into the controller's primary or fallback AdQueue. Next it takes
 * that queue's next item and calls the controller method that matches the item's type. Types 0, 1
 * and 7 are dispatched in any mode, while the other handled types are dispatched only in extended
 * mode, and outside it they are first removed from the queue. Failures report code 3 through
 * AdController.notifyFailure, type 12 reports code 15, and errors are also sent through
 * controller.reportEvent.
 */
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
    public final AdController controller;
    public final AdCallback callback;
    public final String fallbackSlot;
    public final String adType;
    public final Activity activity;
    public final ViewGroup container;
    public final long timeoutMillis;

    /**
     * Only stores its arguments; timeoutMillis is passed unchanged to every dispatch method except
     * dispatchType0.
     */
    public WaterfallAdLoader(AdController adController, AdCallback adCallback, String fallbackSlot, String adType, Activity activity, ViewGroup container, long timeoutMillis) {
        this.controller = adController;
        this.callback = adCallback;
        this.fallbackSlot = fallbackSlot;
        this.adType = adType;
        this.activity = activity;
        this.container = container;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                AdController.notifyFailure(controller, callback, 3);
                return;
            }

            JSONObject config = new JSONObject(response);
            int enabled = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int mode = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String displayName = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The mode is stored before any id check, so it is updated even when this request
            // later fails.
            AdController.setConfigMode(controller, mode);
            String primaryId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String overrideId = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With override "B" and primary "A", adId is "B" and configAdId is "A"; with an empty
            // override, adId is "A" and configAdId is fallbackSlot.
            String configAdId = TextUtils.isEmpty(overrideId) ? fallbackSlot : primaryId;
            String adId = !TextUtils.isEmpty(overrideId) ? overrideId : primaryId;
            // When both ids are empty, fallbackSlot is used, so adId is empty only if fallbackSlot
            // is too.
            if (TextUtils.isEmpty(adId)) {
                adId = fallbackSlot;
            }
            AdQueue targetWorker = controller.primaryQueue;

            // Choose the primary or the fallback queue
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                // For one specific ad type, the primary queue is reused only when it already holds
                // this id; a different id goes into the fallback queue instead.
                if (!TextUtils.isEmpty(adId) && adId.equals(controller.primaryQueue.getCurrentId())) {
                    targetWorker = controller.primaryQueue;
                } else {
                    targetWorker = controller.fallbackQueue;
                }
            }

            if (!TextUtils.isEmpty(adId)) {
                targetWorker.loadConfig(adId, adType);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                targetWorker = controller.primaryQueue;
            }

            // Outside extended mode these types are dropped
            if (!controller.isExtendedMode()) {
                // This removal leaves types 0, 1, 7 and any unlisted types. When nothing active
                // remains, the queue is reloaded from configAdId without filtering, and a
                // removed-type item that comes back falls through to the final code-3 failure.
                targetWorker.removeTypes(new int[]{2, 3, 6, 8, 5, 4, 12});
                if (targetWorker.getActiveItems().size() <= 0) {
                    targetWorker.loadConfig(configAdId, adType);
                }
            }

            // A null item means the queue has nothing left to try.
            AdQueue.AdItem currentAd = targetWorker.nextItem();

            // Both cases report code 3, but the event is reported only when enabled (no item), and
            // the result code -1 is set only when disabled.
            if (0 == enabled || null == currentAd) {
                AdController.notifyFailure(controller, callback, 3);

                if (0 != enabled) {
                    controller.reportEvent(activity, "", adType, displayName, 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                if (0 == enabled) {
                    controller.setResultCode(-1);
                }

                return;
            }

            String currentId = targetWorker.getCurrentId();
            // Types 1, 0 and 7 are dispatched in any mode; type 0 receives no price and no
            // timeoutMillis.
            if (1 == currentAd.type) {
                controller.dispatchType1(activity, currentAd.id, currentId, container, callback, displayName, currentAd.price, currentAd.timeout, timeoutMillis, adType);
                return;
            } else if (0 == currentAd.type) {
                controller.dispatchType0(activity, currentAd.id, currentId, container, callback, displayName, currentAd.timeout);
                return;
            } else if (7 == currentAd.type) {
                controller.dispatchType7(activity, currentAd.id, currentId, container, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                return;
            } else if (controller.isExtendedMode()) {
                if (3 == currentAd.type) {

                    // In extended mode, a price of -1 sends a type-3 item to loadType6Ad, and any
                    // other price goes to loadType3Ad.
                    if (!controller.isExtendedMode() || -1 != currentAd.price) {
                            controller.loadType3Ad(activity, currentAd.id, currentId, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                            return;
                    }

                    controller.loadType6Ad(activity, currentAd.id, currentId, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                    return;
                } else if (2 == currentAd.type) {
                    controller.loadType2Ad(activity, currentAd.id, currentId, callback, displayName, currentAd.timeout, false, timeoutMillis, adType, false);
                    return;
                } else if (6 == currentAd.type) {
                    controller.loadType6Ad(activity, currentAd.id, currentId, callback, displayName, currentAd.timeout, timeoutMillis, adType);
                    return;
                } else if (8 == currentAd.type) {
                    controller.loadTemplateAd(activity, currentAd.id, null, currentId, callback, displayName, currentAd.timeout, false, timeoutMillis, adType);
                    return;
                } else if (5 == currentAd.type) {
                    controller.loadType5Ad(activity, currentAd.id, currentId, callback, displayName, currentAd.timeout, false, timeoutMillis, adType, false);
                    return;
                } else if (12 == currentAd.type) {
                    // Type 12 is never loaded here; it immediately reports code 15.
                    AdController.notifyFailure(controller, callback, 15);
                    return;
                } else if (4 == currentAd.type) {
                    controller.loadType4Ad(activity, currentAd.id, currentId, callback, displayName, false, timeoutMillis, adType, currentAd.timeout, false);
                    return;
                }
            }

            // Reached for types not handled above, or for extended-only types when extended mode
            // is off.
            AdController.notifyFailure(controller, callback, 3);
        } catch (Throwable th) {
            // The callback is notified before reporting, so the caller gets code 3 even if
            // reportEvent itself throws.
            AdController.notifyFailure(controller, callback, 3);
            String detail = "";

            // Error details are only reported in debug mode
            if (controller.detailedErrors) {
                detail = AppUtils.stackTraceToString(th);
                if (th instanceof JSONException) {
                    // For a JSON parse error, the raw response replaces the stack trace; a
                    // malformed "{" is reported as "{".
                    detail = response;
                }
            }

            // The event is sent even when detailedErrors is off, with an empty detail.
            controller.reportEvent(activity, "", adType, "", 3, detail);
        }
    }
}
