/*
 * Handles a switch configuration result by choosing a group id, loading it into the AdManager's
 * switchQueue and starting a load for the queue's first item. The group id comes from the JSON, is
 * overridden by a non-empty value that AdManager.parseConfigValue derives from AdConfig2.token,
 * and falls back to positionId when both are empty. The first item's type picks the AdManager load
 * method and which of the three callbacks it gets. Failures report status 3 through the fallback
 * callback, and only when that callback is non-null.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdConfig2;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

/**
 * Callback for ad switch config data.
 */
public class AdSwitchConfigCallback implements Gs.ConfigCallback {

    public final AdManager adManager;
    public final Activity activity;
    /**
     * Receives every failure report and is also handed to the reward video load for type 4.
     */
    public final AdCallback fallbackCallback;
    /**
     * Handed to the native and express loads, types 3 and 8.
     */
    public final AdCallback feedCallback;
    /**
     * Handed to both interstitial loads, types 2 and 5.
     */
    public final AdCallback rewardCallback;
    public final String positionId;

    public AdSwitchConfigCallback(AdManager adManager, AdCallback callback, String positionId, Activity activity, AdCallback feedCallback, AdCallback rewardCallback) {
        this.adManager = adManager;
        this.fallbackCallback = callback;
        this.activity = activity;
        this.feedCallback = feedCallback;
        this.rewardCallback = rewardCallback;
        this.positionId = positionId;
    }

    @Override
    public void onResult(String fullConfigResult) {
        try {
            if (TextUtils.isEmpty(fullConfigResult)) {
                if (fallbackCallback != null) {
                    AdManager.notifyCallback(adManager, fallbackCallback, 3);
                }
                return;
            }

            JSONObject resultJson = new JSONObject(fullConfigResult);
            int code = resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String groupId = resultJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // The current reportEnabled value serves as the default, so a config without this key
            // leaves the flag as it was, and any value other than 1 turns it off.
            int reportInt = resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), adManager.reportEnabled ? 1 : 0);
            adManager.reportEnabled = (reportInt == 1);
            String altGroupId = resultJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(altGroupId) && !TextUtils.isEmpty("")) {
                if ("".contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    altGroupId = "";
                }
            }

            // A non-empty derived value wins over the group id read from the JSON.
            String resolvedGroupId = AdManager.parseConfigValue(adManager, AdConfig2.token, altGroupId);
            if (!TextUtils.isEmpty(resolvedGroupId)) {
                groupId = resolvedGroupId;
            }
            // Example: with both sources empty and positionId "p1", the queue is loaded with the
            // group id "p1".
            if (TextUtils.isEmpty(groupId)) {
                 groupId = positionId;
            }

            // The queue belongs to the AdManager rather than to this callback, so loading it here
            // changes state held by the manager.
            adManager.switchQueue.loadConfig(groupId, "");
            AdQueue.AdItem firstItem = adManager.switchQueue.nextItem();

            if (code == 0 || firstItem == null) {
                if (fallbackCallback != null) {
                    AdManager.notifyCallback(adManager, fallbackCallback, 3);
                }
                return;
            }

            // Read after nextItem(), so it comes from the queue as left by that call.
            String currentId = adManager.switchQueue.getCurrentId();
            int type = firstItem.type;
            if (type == 3) {
                // Native and express loads also get a value from getPercentFor, built from the
                // item's type and timeout.
                adManager.loadNativeAd(activity, firstItem.id, currentId, adManager.getPercentFor(type, firstItem.timeout), feedCallback);
            } else if (type == 8) {
                 adManager.loadExpressAd(activity, firstItem.id, currentId, adManager.getPercentFor(type, firstItem.timeout), feedCallback);
            } else if (type == 2) {
                 adManager.loadInterstitial(activity, firstItem.id, currentId, rewardCallback); 
            } else if (type == 4) {
                 adManager.loadRewardVideo(activity, firstItem.id, currentId, fallbackCallback);
            } else if (type == 5) {
                 adManager.loadInterstitialWithExit(activity, firstItem.id, currentId, rewardCallback, true);
            } else {
                // Types other than the five handled above count as a failure.
                if (fallbackCallback != null) {
                    AdManager.notifyCallback(adManager, fallbackCallback, 3);
                }
            }

        } catch (Throwable t) {
            // JSON errors and exceptions from the queue or the loaders are reported like the empty
            // case.
            if (fallbackCallback != null) {
                AdManager.notifyCallback(adManager, fallbackCallback, 3);
            }
        }
    }
}
