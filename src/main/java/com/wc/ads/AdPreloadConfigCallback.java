/*
 * Reacts to an ad configuration result by settling on a position list and preloading each ad type
 * it holds through the shared AdCacheManager instance. The list read from the JSON can be replaced
 * by a value that AdManager.parseConfigValue derives from AdSdkState.initMessage, and a local
 * AdQueue then shows which item types are present. Every failure reports status 3 through
 * AdManager.notifyCallback with a null callback, while success only starts cache loads.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdSdkState;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

/**
 * Callback handles ad config data for preloading ads.
 */
public class AdPreloadConfigCallback implements Gs.ConfigCallback {

    
    public final AdManager adManager;
    public final String positionId;
    public final Activity activity;

    public AdPreloadConfigCallback(AdManager adManager, AdCallback callback, String positionId, Activity activity) {
        this.adManager = adManager;
        this.positionId = positionId;
        this.activity = activity;
    }

    @Override
    public void onResult(String fullConfig) {
        try {
            // Null or empty text counts as a failure before any JSON parsing is tried.
            if (TextUtils.isEmpty(fullConfig)) {
                AdManager.notifyCallback(adManager, null, 3);
                return;
            }

            JSONObject json = new JSONObject(fullConfig);

            int code = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            String positionsStr = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String defaultPositions = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A non-empty value derived from the init message takes priority over the list read
            // from the config.
            String positionsBackup = AdManager.parseConfigValue(adManager, AdSdkState.initMessage, defaultPositions);

            if (!TextUtils.isEmpty(positionsBackup)) {
                positionsStr = positionsBackup;
            }

            if (TextUtils.isEmpty(positionsStr)) {
                AdManager.notifyCallback(adManager, null, 3);
                return;
            }

            // For one decoded position id, a decoded token plus 10 is appended unless the list
            // already contains that token; 10 is the same type number later checked for the splash
            // load.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(positionId) 
                    && !positionsStr.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                positionsStr += StringDecoder.decode(new byte[]{}, new byte[]{}) + "10";
            }

            // The queue is local and only used to inspect item types; each loader receives the raw
            // list string.
            AdQueue q = new AdQueue();
            q.loadConfig(positionsStr, "");

            // optInt yields 0 for an absent key, so a missing status code fails the same way as a
            // list without active items.
            if (code == 0 || q.getActiveItems().size() <= 0) {
                AdManager.notifyCallback(adManager, null, 3);
                return;
            }

            // Preload each ad type present in the config
            if (q.getItemsByType(1).size() > 0) {
                AdCacheManager.getInstance().loadNativeUnified(activity, positionsStr, null);
            }
            if (q.getItemsByType(10).size() > 0) {
                AdCacheManager.getInstance().loadSplash(activity, positionsStr, null);
            }
            if (q.getItemsByType(4).size() > 0) {
                AdCacheManager.getInstance().loadRewardVideo(activity, positionsStr, null);
            }
            if (q.getItemsByType(5).size() > 0) {
                AdCacheManager.getInstance().loadInterstitial(activity, positionsStr, null);
            }
            if (q.getItemsByType(2).size() > 0) {
                AdCacheManager.getInstance().loadInterstitial(activity, positionsStr, null);
            }
            if (q.getItemsByType(8).size() > 0) {
                AdCacheManager.getInstance().loadNativeExpress(activity, positionsStr, null);
            }

        } catch (Throwable t) {
            // Malformed JSON and any exception from the queue or the loaders end in the same
            // status 3 report.
            AdManager.notifyCallback(adManager, null, 3);
        }
    }
}
