package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicConfigCallback implements Gs.ConfigCallback {

    public final String fallbackId;
    public final Activity activity;
    public final AdController controller;

    public BasicConfigCallback(AdController controller, Activity activity, String fallbackId) {
        this.controller = controller;
        this.activity = activity;
        this.fallbackId = fallbackId;
    }

    @Override
    public void onResult(final String config) {
        try {
            if (TextUtils.isEmpty(config)) {
                controller.reportEvent(
                        activity,
                        "",
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}),
                        "",
                        3,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}) + config);
                return;
            }
            JSONObject json = new JSONObject(config);
            int status = json.optInt(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            final int mode = json.optInt(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            String adId = json.optString(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            String message = json.optString(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            AdController.setConfigExtra(controller, json.optString(StringDecoder.decode(new byte[] {},
                    new byte[] {})));
            String overrideId = json.optString(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
            if (!TextUtils.isEmpty(overrideId)) {
                adId = overrideId;
            }

            if (TextUtils.isEmpty(adId)) {
                adId = this.fallbackId;
            }

            AdController.setConfigMode(controller, mode);
            if (!TextUtils.isEmpty(adId)) {
                AdController.getRewardQueue(controller).loadConfig(adId, StringDecoder.decode(new byte[] {},
                        new byte[] {}));
            }

            AdQueue.AdItem item = AdController.getRewardQueue(controller).nextItem();
            if (status == 0 || item == null) {
                if (status != 0) {
                    controller.reportEvent(
                            activity,
                            "",
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {}),
                            message,
                            3,
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {}));
                }

            } else {
                if (item.type == 4) {
                    AdLoaderManager.getInstance().loadRewardVideo(activity, adId, null, -1L,
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {}));
                }
            }
        } catch (Throwable e) {
            String detail = "";
            if (controller.isDebugEnabled()) {
                detail = AppUtils.stackTraceToString(e);
                if (e instanceof JSONException) {
                    detail = config;
                }
            }
            controller.reportEvent(activity, "",
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}),
                    "", 3, detail);
        }
    }
}
