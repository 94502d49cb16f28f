package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdLoader;
import com.privonor.ads.AdSdkState;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

public class AdConfigCallback implements Gs.ConfigCallback {

    public final AdLoader adManager;
    public final String defaultValue;
    public final Activity activity;
    public final String slot;
    public final AdCallback callback;

    public AdConfigCallback(AdLoader adManager, AdCallback callback, String defaultValue, String slot, Activity activity) {
        this.adManager = adManager;
        this.callback = callback;
        this.defaultValue = defaultValue;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.result(3);
                }
                return;
            }
            JSONObject json = new JSONObject(data);
            int ok = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String bId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String adIds = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(adIds) && !TextUtils.isEmpty(defaultValue) && defaultValue.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                adIds = defaultValue;
            }
            String oId = AdLoader.resolveValue(adManager, AdSdkState.initMessage, adIds);
            if (!TextUtils.isEmpty(oId)) {
                bId = oId;
            }
            if (TextUtils.isEmpty(bId)) {
                bId = defaultValue;
            }
            AdQueue queue = adManager.queue;

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                queue = adManager.firstQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                queue = adManager.secondQueue;
            }

            queue.loadConfig(bId, "");
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                queue.removeTypes(5);
                queue.removeTypes(4);
            }
            AdQueue.AdItem item = queue.nextItem();
            if (ok != 0 && item != null) {
                AdCallback verifyCallback = new AdCallback() {
                    @Override
                    public void result(int code) {
                        if (callback != null) {
                            callback.result(code);

                            // codes 4 and 5 are followed by a final result 6
                            if (4 == code || 5 == code) {
                                callback.result(6);
                            }
                        }
                    }
                };
                String id = queue.getCurrentId();
                switch (item.type) {
                    case 2:
                        adManager.loadSplash(activity, item.id, id, callback);
                        break;
                    case 3:
                    case 8:
                        adManager.loadInterstitialAd(activity, item.id, id, item.count, callback, item.timeout);
                        break;
                    case 4:
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        adManager.loadRewardVideo(activity, item.id, id, verifyCallback);
                        break;
                    case 5:
                        adManager.loadInterstitial(activity, item.id, id, callback);
                        break;
                }
            } else {
                if (callback != null) {
                    callback.result(3);
                }
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.result(3);
            }
        }
    }
}
