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

    public final AdManager loader;
    public final Activity activity;
    public final AdCallback fallbackCallback;
    public final AdCallback feedCallback;
    public final AdCallback rewardCallback;
    public final String positionId;

    public AdSwitchConfigCallback(AdManager loader, AdCallback callback, String positionId, Activity activity, AdCallback feedCallback, AdCallback rewardCallback) {
        this.loader = loader;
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
                    AdManager.notifyCallback(loader, fallbackCallback, 3);
                }
                return;
            }

            JSONObject resultJson = new JSONObject(fullConfigResult);
            int code = resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String groupId = resultJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            int reportInt = resultJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), loader.reportEnabled ? 1 : 0);
            loader.reportEnabled = (reportInt == 1);
            String tacService = resultJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(tacService) && !TextUtils.isEmpty("")) {
                if ("".contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    tacService = "";
                }
            }

            String pGroupId = AdManager.parseConfigValue(loader, AdConfig2.token, tacService);
            if (!TextUtils.isEmpty(pGroupId)) {
                groupId = pGroupId;
            }
            if (TextUtils.isEmpty(groupId)) {
                 groupId = positionId;
            }

            loader.cacheE.loadConfig(groupId, "");
            AdQueue.AdItem firstItem = loader.cacheE.nextItem();

            if (code == 0 || firstItem == null) {
                if (fallbackCallback != null) {
                    AdManager.notifyCallback(loader, fallbackCallback, 3);
                }
                return;
            }

            String idIn = loader.cacheE.getCurrentId();
            int type = firstItem.type;
            if (type == 3) {
                loader.loadNativeAd(activity, firstItem.id, idIn, loader.getPercentFor(type, firstItem.timeout), feedCallback);
            } else if (type == 8) {
                 loader.loadExpressAd(activity, firstItem.id, idIn, loader.getPercentFor(type, firstItem.timeout), feedCallback);
            } else if (type == 2) {
                 loader.loadInterstitial(activity, firstItem.id, idIn, rewardCallback); 
            } else if (type == 4) {
                 loader.loadRewardVideo(activity, firstItem.id, idIn, fallbackCallback);
            } else if (type == 5) {
                 loader.loadInterstitialWithExit(activity, firstItem.id, idIn, rewardCallback, true);
            } else {
                if (fallbackCallback != null) {
                    AdManager.notifyCallback(loader, fallbackCallback, 3);
                }
            }

        } catch (Throwable t) {
            if (fallbackCallback != null) {
                AdManager.notifyCallback(loader, fallbackCallback, 3);
            }
        }
    }
}
