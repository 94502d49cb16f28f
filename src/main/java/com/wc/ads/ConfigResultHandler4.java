package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.OverlayManager;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.ThrottleGuard;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON回调处理
 */
public class ConfigResultHandler4 implements Gs.ConfigCallback {

    public final AdController manager;
    public final Activity activity;
    public final AdCallback callback;
    public final String adType;
    public final String fallbackId;
    public final long startTime;

    public ConfigResultHandler4(AdController manager, AdCallback callback,
                                Activity activity, String adType, String fallbackId, long startTime) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.adType = adType;
        this.fallbackId = fallbackId;
        this.startTime = startTime;
    }

    @Override
    public void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                AdController.notifyFailure(manager, callback, 3);
                // 这里id没拿到 所以传空
                manager.reportEvent(activity, "", adType, "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                return;
            }

            JSONObject json = new JSONObject(response);
            // 0则没广告
            int code = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int mode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // ID
            String id = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 信息
            String info = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            AdController.setConfigExtra(manager, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            String strategyId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            String resolvedId = TextUtils.isEmpty(strategyId) ? fallbackId : id;
            if (!TextUtils.isEmpty(strategyId)){
                id = strategyId;
            }
            if (TextUtils.isEmpty(id)){
                id = fallbackId;
            }

            AdController.setConfigMode(manager, mode);
            AdQueue q = AdController.getDefaultQueue(manager);

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getFirstTypeQueue(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getSecondTypeQueue(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getThirdTypeQueue(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getFourthTypeQueue(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getFifthTypeQueue(manager);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q = AdController.getSixthTypeQueue(manager);
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                if (!TextUtils.isEmpty(id)){
                    if (id.equals(AdController.getDefaultQueue(manager).getCurrentId())){
                        q = AdController.getDefaultQueue(manager);
                    }
                }
            }

            if (!TextUtils.isEmpty(id)) {
                q.loadConfig(id,adType);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(AdController.getDefaultQueue(manager).getCurrentId())){
                        AdController.getDefaultQueue(manager).loadFromString(id);
                    }
                }
                else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(AdController.getDefaultQueue(manager).getCurrentId())){
                        AdController.getFifthTypeQueue(manager).loadFromString(id);
                    }
                }
            } else {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(q.getCurrentId())) {
                        q = AdController.getDefaultQueue(manager);
                    }
                    // 仍为空 无法加载广告
                    if (TextUtils.isEmpty(q.getCurrentId())) {
                        if (ThrottleGuard.tryAcquire(StringDecoder.decode(new byte[]{}, new byte[]{}), 60 * 1000L)) {
                            manager.loadFallback(activity, callback, fallbackId,startTime);
                        }
                        return;
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(q.getCurrentId())) {
                        q = AdController.getDefaultQueue(manager);
                    }
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (AdController.checkState(manager, AdController.getState(manager))) {
                        q = AdController.getDefaultQueue(manager);
                    }
                }
            }
            if (!manager.isExtendedMode()) {
                q.removeTypes(4);
                List<AdQueue.AdItem> list = q.getActiveItems();
                if (list.size() <= 0) {
                    q.loadConfig(resolvedId,adType);
                }
            }
            // 特殊的
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                q.removeTypes(5);
                q.removeTypes(4);
            }

            AdQueue.AdItem item = q.nextItem();
            if (code == 0 || item == null) {
                AdController.notifyFailure(manager, callback, 3);
                // 也不上报了
                if (code != 0) {
                    manager.reportEvent(activity, "", adType, info, 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            boolean appActive = AppUtils.isAppActive();

            boolean appRender = false;
            if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)){
                if (manager.supportsRender(AdController.getRenderConfig(manager),2)||manager.supportsRender(AdController.getRenderConfig(manager),5)){
                    appRender = true;
                }
            }

            // 本地配置里面的ID
            String localPageId = q.getCurrentId();
            if (item.type == 3) {
                if (!manager.isExtendedMode() || item.price != -1) {
                    manager.loadType3Ad(activity, item.id,localPageId, callback, info, item.timeout,startTime,adType);
                } else {
                    manager.loadType6Ad(activity, item.id,localPageId, callback, info, item.timeout,startTime,adType);
                }
            } else if (item.type == 2) {
                manager.loadType2Ad(activity, item.id, localPageId,callback, info, item.timeout,false,startTime,adType ,appRender);
            } else if (item.type == 6) {
                manager.loadType6Ad(activity, item.id,localPageId, callback, info, item.timeout,startTime,adType);
            } else if (manager.isExtendedMode() && item.count > 1 && item.type == 8) {
                // 多个同时加载：先清理旧的视图和模板广告
                try {
                    AdController.removeContainer(manager, AdController.getFrontContainer(manager));
                    AdController.removeContainer(manager, AdController.getBackContainer(manager));
                    for (MMTemplateAd ad : AdController.getTemplateAds(manager)) {
                        ad.destroy();
                    }
                    AdController.getTemplateAds(manager).clear();
                } catch (Throwable ignored) {
                }
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                FrameLayout frontLayer = new FrameLayout(activity);
                decor.addView(frontLayer);
                AdController.setFrontContainer(manager, frontLayer);

                FrameLayout backLayer = new FrameLayout(activity);
                decor.addView(backLayer, 0);
                AdController.setBackContainer(manager, backLayer);

                ViewGroup overlay = OverlayManager.getInstance().show(activity, Gravity.BOTTOM, frontLayer);
                ViewGroup adContainer;
                if (manager.isExtendedMode()) {
                    adContainer = appActive ? frontLayer : overlay;
                } else {
                    adContainer = frontLayer;
                }
                ViewGroup drawContainer;
                if (manager.isExtendedMode()) {
                    drawContainer = appActive ? backLayer : overlay;
                } else {
                    drawContainer = backLayer;
                }
                for (int i = 0; i < item.count; i++) {
                    manager.loadTemplateAdAt(activity,adContainer,drawContainer,i, item.id,localPageId, callback, info, item, false,startTime,adType);
                }
            } else if (item.type == 8) {
                manager.loadType8Ad(activity, item.id,localPageId, callback, info, item.timeout, false, startTime, adType);
            } else if (item.type == 5) {
                manager.loadType5Ad(activity, item.id,localPageId, callback, info, item.timeout,false,startTime,adType,appRender);
            } else if (manager.isExtendedMode() && item.type == 4) {
                manager.loadType4Ad(activity, item.id,localPageId, callback, info, false, startTime, adType, item.timeout,appRender);
            } else if (manager.isExtendedMode() && item.type == 10) {
                manager.loadType10Ad(activity, item.id, callback, info, item.timeout);
            } else {
                AdController.notifyFailure(manager, callback, 3);
            }
        } catch (Throwable e) {
            AdController.notifyFailure(manager, callback, 3);
            String detail = "";
            if (manager.isDebugEnabled()) {
                detail = AppUtils.stackTraceToString(e);
                if (e instanceof JSONException) {
                    detail = response;
                }
            }
            manager.reportEvent(activity, "", adType, "", 3, detail);
        }
    }
}
