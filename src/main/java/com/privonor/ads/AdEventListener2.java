/*
 * Turns ad lifecycle events into event reports and calls to the caller's AdCallback. Which
 * constructor is used fixes mode, and every callback branches on it: mode 0 casts host to Context,
 * and any other value casts it to Activity. Show, click and failure each call reportAdEvent with
 * the slot, placement and scene IDs and an event code (1 show, 4 click, 3 failure), then call
 * AdManager.notifyCallback with the same code. Close sends code 2 to the callback without
 * reporting it. In Activity mode, click and close also call removeNativeView on the shared
 * AdManager.
 */
package com.privonor.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.gs.mi.AdCallback;
import com.wc.ads.AdManager;

/**
 * 广告事件监听器（宿主可为{@link Activity}或{@link Context}）。
 */
public class AdEventListener2 implements AdCallback2 {

    /** 广告管理器 */
    public final AdManager adManager;

    /** 广告宿主环境（{@link Activity}或{@link Context}） */
    public final Object host;

    /** 广告槽ID */
    public final String slotId;

    /** 广告位ID */
    public final String placementId;

    /** 场景ID */
    public final String sceneId;

    /** 回调接口 */
    public final AdCallback callback;

    /** 宿主类型：0为{@link Context}，1为{@link Activity} */
    public final int mode;

    /**
     * 构造函数（{@link Activity}）
     *
     * @param manager 广告管理器
     * @param host 宿主{@link Activity}
     * @param tag 广告槽ID
     * @param placementKey 广告位ID
     * @param sceneTag 场景ID
     * @param resultCallback 回调接口
     */
    public AdEventListener2(AdManager manager, Activity host, String tag,
                            String placementKey, String sceneTag, AdCallback resultCallback) {
        // Mode 1 sends every callback to its default branch, which casts host to Activity; this
        // constructor's parameter type guarantees that cast holds.
        this.mode = 1;
        this.adManager = manager;
        this.host = host;
        this.slotId = tag;
        this.placementId = placementKey;
        this.sceneId = sceneTag;
        this.callback = resultCallback;
    }

    /** 重载构造函数（{@link Context}） */
    public AdEventListener2(AdManager manager, Context host, String tag,
                            String placementKey, String sceneTag, AdCallback resultCallback) {
        // Mode 0 selects the case-0 branches, which cast host only to Context, so any Context is
        // accepted here.
        this.mode = 0;
        this.adManager = manager;
        this.host = host;
        this.slotId = tag;
        this.placementId = placementKey;
        this.sceneId = sceneTag;
        this.callback = resultCallback;
    }

    @Override
    public void onAdClicked() {
        // In Activity mode the click is reported and the callback notified before removeNativeView
        // runs; Context mode removes nothing on click.
        switch (mode) {
            case 0: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Context) host,
                        "", slotId, placementId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 4, "");
                AdManager.notifyCallback(adManager, callback, 4);
                break;
            }
            default: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Activity) host, "", slotId, placementId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 4, "");
                AdManager.notifyCallback(adManager, callback, 4);
                adManager.removeNativeView();
            }
        }
    }

    @Override
    public void onAdShow() {
        // Show uses code 1 in both branches and, unlike click, removes no view in either mode.
        switch (mode) {
            case 0: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Context) host, "", slotId,
                        placementId, StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 1, "");
                AdManager.notifyCallback(adManager, callback, 1);
                break;
            }
            default: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Activity) host, "", slotId, placementId,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 1, "");
                AdManager.notifyCallback(adManager, callback, 1);
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Close is the only event not passed to reportAdEvent. In Context mode the content-view
        // removal sits inside a catch of Throwable, so a failure there still lets notifyCallback
        // run with code 2. In Activity mode the native view is removed before notifying.
        switch (mode) {
            case 0:
                try {
                    int level = AdSettings.level;
                    AdPlatform.prepare();
                    View contentView = adManager.contentView;
                    // contentView is null when no content view is held, and the guard then skips
                    // removal.
                    if (contentView != null) {
                        adManager.removeContentView(contentView);
                    }
                } catch (Throwable t) {}
                AdManager.notifyCallback(adManager, callback, 2);
                break;
            default:
                adManager.removeNativeView();
                AdManager.notifyCallback(adManager, callback, 2);
        }
    }

    @Override
    public void onAdFailed(String errorMessage) {
        // errorMessage is not forwarded; both branches report and notify with code 3 only.
        switch (mode) {
            case 0: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Context) host, "", slotId,
                        placementId, StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 3, "");
                AdManager.notifyCallback(adManager, callback, 3);
                break;
            }
            default: {
                com.wc.ads.AdController.SdkHolder.INSTANCE.reportAdEvent((Activity) host, "", slotId,
                        placementId, StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId, 3, "");
                AdManager.notifyCallback(adManager, callback, 3);
            }
        }
    }
}
