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
    public final AdLoader adManager;
    public final String slotId;
    public final Activity activity;

    public ConfigAdLoader(AdLoader adLoader, AdCallback adCallback, String slotId, Activity activity) {
        this.adManager = adLoader;
        this.slotId = slotId;
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonResponse) {
        try {
            if (TextUtils.isEmpty(jsonResponse)) {
                AdLoader.notifyFailure(adManager, null, 3);
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonResponse);
            int targetRouting = jsonObject.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String ghInterAdId = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String encryptedKey = jsonObject.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            encryptedKey = AdLoader.resolveValue(adManager, AdSdkState.initMessage, encryptedKey);
            if (!TextUtils.isEmpty(encryptedKey)) {
                ghInterAdId = encryptedKey;
            }
            if (TextUtils.isEmpty(ghInterAdId)) {
                AdLoader.notifyFailure(adManager, null, 3);
                return;
            }
            if (StringDecoder.decode(new byte[]{},
                    new byte[]{}).equals(slotId) &&
                !ghInterAdId.contains(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    ghInterAdId = ghInterAdId + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + 10;
            }
            AdQueue adQueue = new AdQueue();
            adQueue.loadConfig(ghInterAdId, "");

            // Preload every ad type present in the config
            if (targetRouting == 0 || adQueue.getActiveItems().size() <= 0) {
                AdLoader.notifyFailure(adManager, null, 3);
            } else {
                List<AdQueue.AdItem> typeList = adQueue.getItemsByType(0);
                if(typeList.size()>0) {
                    AdPreloader.getInstance().loadBannerAds(activity, ghInterAdId, null);
                }
                List<AdQueue.AdItem> splashTypeList = adQueue.getItemsByType(10);
                if(splashTypeList.size()>0) {
                    AdPreloader.getInstance().loadSplashAds(activity, ghInterAdId, null);
                }
                List<AdQueue.AdItem> rewardTypeList = adQueue.getItemsByType(4);
                if(rewardTypeList.size()>0) {
                    AdPreloader.getInstance().loadRewardVideoAds(activity, ghInterAdId, null);
                }
                List<AdQueue.AdItem> videoTypeList = adQueue.getItemsByType(5);
                if(videoTypeList.size()>0) {
                    AdPreloader.getInstance().loadFullScreenVideoAds(activity, ghInterAdId, null);
                }
                List<AdQueue.AdItem> interteristialTypeList = adQueue.getItemsByType(2);
                if(interteristialTypeList.size()>0) {
                    AdPreloader.getInstance().loadFullScreenVideoAds(activity, ghInterAdId, null);
                }
                List<AdQueue.AdItem> feedTypeList = adQueue.getItemsByType(8);
                if(feedTypeList.size()>0) {
                    AdPreloader.getInstance().loadNativeExpressAds(activity, ghInterAdId, null);
                }
            }

        } catch (Throwable th) {
            AdLoader.notifyFailure(adManager, null, 3);
        }
    }
}
