package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdLoader;
import com.privonor.ads.AdSdkState;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.ThrottleGuard;

import org.json.JSONObject;

public class AdConfigCallback2 implements Gs.ConfigCallback {
        @Override
        public void onResult(String result) {
            try {
                if(TextUtils.isEmpty(result)){
                    if (callback != null) {
                        callback.result(3);
                    }
                    return;
                }
                JSONObject json = new JSONObject(result);
                int enable = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

                adLoader.configMode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                String cfgAdId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String currSlot = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(currSlot) && !TextUtils.isEmpty(adPlacement) && adPlacement.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) currSlot = adPlacement;

                String resolvedId = AdLoader.resolveValue(adLoader, AdSdkState.initMessage, currSlot);
                if (!TextUtils.isEmpty(resolvedId)) cfgAdId = resolvedId;

                if (TextUtils.isEmpty(cfgAdId)) cfgAdId = adPlacement;
                if (!TextUtils.isEmpty(cfgAdId)) adLoader.adPool.loadConfig(cfgAdId, "");
                AdQueue.AdItem adItem = adLoader.adPool.nextItem();

                if (enable == 0 || null == adItem) {
                    if (callback != null) callback.result(3);
                } else {
                    int type = adItem.type;
                    if ((type == 2 || type == 3 || type == 8 || type == 5 || type == 4) &&
                            !ThrottleGuard.tryAcquire(StringDecoder.decode(new byte[]{}, new byte[]{}), 30000L)) {
                        adItem = adLoader.adPool.nextItem();
                        if (adItem == null) {
                            if (callback != null) callback.result(3);
                            return;
                        }
                    }

                    adLoader.prepare();
                    if (adItem.type == 0) {
                        StringDecoder.recordPrice(activity, adItem.price);
                        adLoader.showAd(activity, adItem.id, cfgAdId, container, callback);
                    } else if (adItem.type == 2 || adItem.type == 3 || adItem.type == 8 || adItem.type == 5 || adItem.type == 4) {
                        adLoader.requestAd(activity,AdLoader.slotKey,
                                new com.wc.ads.AdConfigCallback(adLoader,callback, adItem.id + StringDecoder.decode(new byte[]{}, new byte[]{}) + adItem.type, AdLoader.slotKey, activity));
                    }
                }
            } catch (Throwable t) {
                if (callback != null) callback.result(3);
            }
        }

        public final AdLoader adLoader;
        public final AdCallback callback;
        public final String adPlacement;
        public final Activity activity;
        public final ViewGroup container;

        public AdConfigCallback2(AdLoader adLoader, AdCallback callback, String adPlacement, Activity activity, ViewGroup container) {
            this.adLoader = adLoader;
            this.callback = callback;
            this.adPlacement = adPlacement;
            this.activity = activity;
            this.container = container;
        }
}
