/*
 * Handles the remote configuration response for one slot by preloading ads for each ad type the
 * configuration lists. It parses the JSON, takes the base ad configuration string, and replaces it
 * with an override value resolved through AdLoader when that value is non-empty. It then feeds the
 * result to an AdQueue only to learn which ad types are listed. For each listed type, it asks the
 * AdPreloader singleton to preload matching ads for the activity, passing the whole configuration
 * string. These failure paths report code 3 through AdLoader.notifyFailure: an empty response, an
 * empty configuration, a disabled flag, no active items, or any thrown error.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdLoader;
import com.privonor.ads.AdSdkState;
import com.privonor.ads.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * 远端配置加载回调
 */
public class ConfigAdLoader implements Gs.ConfigCallback {
    public final AdLoader adLoader;
    public final String slotId;
    public final Activity activity;

    /**
     * Keeps the loader, slot and activity so they are available when the asynchronous config
     * result arrives.
     */
    public ConfigAdLoader(AdLoader adLoader, AdCallback adCallback, String slotId, Activity activity) {
        this.adLoader = adLoader;
        this.slotId = slotId;
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonResponse) {
        try {
            // A null or empty response means no configuration, so failure is reported before any
            // JSON parsing.
            if (TextUtils.isEmpty(jsonResponse)) {
                AdLoader.notifyFailure(adLoader, null, 3);
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // The opt getters return 0 or an empty string for missing keys instead of throwing, so
            // a missing flag reads as 0 and later counts as disabled.
            int enabled = jsonObject.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String adConfig = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String overrideConfig = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The override is resolved against AdSdkState.initMessage, and a non-empty result
            // replaces the base configuration entirely.
            overrideConfig = AdLoader.resolveValue(adLoader, AdSdkState.initMessage, overrideConfig);
            if (!TextUtils.isEmpty(overrideConfig)) {
                adConfig = overrideConfig;
            }
            if (TextUtils.isEmpty(adConfig)) {
                AdLoader.notifyFailure(adLoader, null, 3);
                return;
            }
            // For one specific slot id, a configuration lacking a marker gets that marker appended
            // followed by 10; a configuration "X" becomes "X", then the marker, then "10".
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(slotId) &&
                !adConfig.contains(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    adConfig = adConfig + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + 10;
            }
            // The queue is used only to count items per type; each preloader receives the raw
            // configuration string, not the queue.
            AdQueue adQueue = new AdQueue();
            adQueue.loadConfig(adConfig, "");

            // Preload every ad type present in the config
            if (enabled == 0 || adQueue.getActiveItems().size() <= 0) {
                // A flag of 0 or a queue with no active items stops all preloading and reports
                // code 3.
                AdLoader.notifyFailure(adLoader, null, 3);
            } else {
                List<AdQueue.AdItem> bannerTypeList = adQueue.getItemsByType(0);
                if(bannerTypeList.size()>0) {
                    AdPreloader.getInstance().loadBannerAds(activity, adConfig, null);
                }
                List<AdQueue.AdItem> splashTypeList = adQueue.getItemsByType(10);
                if(splashTypeList.size()>0) {
                    AdPreloader.getInstance().loadSplashAds(activity, adConfig, null);
                }
                List<AdQueue.AdItem> rewardTypeList = adQueue.getItemsByType(4);
                if(rewardTypeList.size()>0) {
                    AdPreloader.getInstance().loadRewardVideoAds(activity, adConfig, null);
                }
                List<AdQueue.AdItem> videoTypeList = adQueue.getItemsByType(5);
                if(videoTypeList.size()>0) {
                    AdPreloader.getInstance().loadFullScreenVideoAds(activity, adConfig, null);
                }
                List<AdQueue.AdItem> interstitialTypeList = adQueue.getItemsByType(2);
                if(interstitialTypeList.size()>0) {
                    // Type 2 uses the same full-screen video preload call as type 5.
                    AdPreloader.getInstance().loadFullScreenVideoAds(activity, adConfig, null);
                }
                List<AdQueue.AdItem> feedTypeList = adQueue.getItemsByType(8);
                if(feedTypeList.size()>0) {
                    AdPreloader.getInstance().loadNativeExpressAds(activity, adConfig, null);
                }
            }

        } catch (Throwable th) {
            // Any exception, including a JSONException from a malformed response, is reported as
            // code 3.
            AdLoader.notifyFailure(adLoader, null, 3);
        }
    }
}
