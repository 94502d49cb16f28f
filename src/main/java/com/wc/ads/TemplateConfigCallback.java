package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.OverlayManager;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateConfigCallback implements Gs.ConfigCallback {

    public final Activity activity;
    public final ViewGroup container;
    public final AdController controller;
    public final AdCallback adCallback;

    public TemplateConfigCallback(AdController controller, AdCallback callback, Activity activity,
                                        long time, ViewGroup container) {
        this.controller = controller;
        this.adCallback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(final String config) {
        try {
            if (TextUtils.isEmpty(config)) {
                AdController.notifyFailure(controller, adCallback, 3);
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
            int status = json.optInt(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
            int mode = json.optInt(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
            String adId = json.optString(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
            String message = json.optString(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
            AdController.setConfigExtra(controller, json.optString(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            String overrideId = json.optString(
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
            if (!TextUtils.isEmpty(overrideId)) {
                adId = overrideId;
            }

            AdController.setConfigMode(controller, mode);
            AdQueue queue = AdController.getTemplateQueue(controller);
            if (!TextUtils.isEmpty(adId)) {
                queue.loadConfig(adId, StringDecoder.decode(new byte[] {},
                        new byte[] {}));
            }
            AdQueue.AdItem item = queue.nextItem();
            if (status == 0 || item == null) {
                AdController.notifyFailure(controller, adCallback, 3);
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

                return;
            }

            boolean flagEnabled = AppUtils.isAppActive();
            String currentId = queue.getCurrentId();
            if (item.type == 3) {
                if (controller.isExtendedMode() && item.price == -1) {
                    controller.loadType6Ad(activity, item.id, currentId, adCallback, message, item.timeout, -1L,
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {}));
                    return;
                }

                controller.loadType3Ad(activity, item.id, currentId, adCallback, message, item.timeout, -1L,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                return;
            }
            if (item.type == 6) {
                controller.loadType6Ad(activity, item.id, currentId, adCallback, message, item.timeout, -1L,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
                return;
            }
            if (controller.isExtendedMode() && item.count > 1 && item.type == 8) {
                try {
                    AdController.removeContainer(controller, AdController.getFrontContainer(controller));
                    AdController.removeContainer(controller, AdController.getBackContainer(controller));
                    for (MMTemplateAd ad : AdController.getTemplateAds(controller)) {
                        ad.destroy();
                    }

                    AdController.getTemplateAds(controller).clear();
                } catch (Throwable ignored) {
                }

                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                FrameLayout frontLayer = new FrameLayout(activity);
                ViewGroup adContainer = frontLayer;
                decor.addView(adContainer);
                AdController.setFrontContainer(controller, frontLayer);
                FrameLayout backLayer = new FrameLayout(activity);
                ViewGroup drawContainer = backLayer;
                decor.addView(drawContainer, 0);
                AdController.setBackContainer(controller, backLayer);
                ViewGroup overlay = OverlayManager.getInstance().show(activity, 80, adContainer);
                if (controller.isExtendedMode() && !flagEnabled) {
                    adContainer = overlay;
                }
                if (controller.isExtendedMode() && !flagEnabled) {
                    drawContainer = overlay;
                }

                for (int i = 0; i < item.count; ++i) {
                    controller.loadTemplateAdAt(activity, adContainer, drawContainer, i, item.id, currentId, adCallback, message, item,
                            false, -1L,
                            StringDecoder.decode(new byte[] {},
                                    new byte[] {}));
                }
            } else if (item.type == 8) {
                controller.loadTemplateAd(activity, item.id, this.container, currentId, adCallback, message, item.timeout, false, -1L,
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}));
            } else {
                AdController.notifyFailure(controller, adCallback, 3);
            }
        } catch (Throwable e) {
            AdController.notifyFailure(controller, adCallback, 3);
            String detail = "";
            if (controller.isDebugEnabled()) {
                detail = AppUtils.stackTraceToString(e);
                if (e instanceof JSONException) {
                    detail = config;
                }
            }

            controller.reportEvent(
                    activity,
                    "",
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}),
                    "",
                    3,
                    detail);
        }
    }
}
