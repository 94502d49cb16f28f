package com.privonor.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdController;

public class FullScreenLoadListener2 extends AbstractFullScreenVideoAd {
    public FullScreenLoadListener2(AdLoader adLoader, Activity activity, AdCallback adCallback) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.callback = adCallback;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onError(int i, String str) {
        this.adLoader.reportEvent(this.activity, (String) this.items, "", StringDecoder.decode(new byte[]{},
            new byte[]{}), 3, i != 0 ? StringConcat2.concat(i, "") : str);
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.result(3);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        this.adLoader.videoAd2 = ad;
        if (ad == null) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                this.adLoader.mainHandler.post(new CallbackRunnable2(adCallback, 3, 1));
                return;
            }
            return;
        }
        this.adCode = StringDecoder.extractCode(ad);
        this.adPayload = StringDecoder.toPayload(this.adCode);
        this.adId = StringDecoder.extractId(this.adCode);
        this.cached = StringDecoder.isCached(this.adPayload);
        if (!this.adLoader.adEnabled || !AdController.SdkHolder.INSTANCE.checkRule(this.adLoader.adConfig, 2, true) || (this.cached && !AppUtils.isPackageInstalled(this.activity, this.adPayload))) {
            this.adLoader.videoAd2.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            this.adLoader.videoAd2.showFullScreenVideoAd(this.activity);
            return;
        }
        AdLoader.notifyFailure(this.adLoader, this.callback, 3);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoCached() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
    }

    public static class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public FullScreenInteractionListener(FullScreenLoadListener2 fullScreenLoadListener2) {
            this.loadListener = fullScreenLoadListener2;
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onAdShow() {
            FullScreenLoadListener2 fullScreenLoadListener2 = this.loadListener;
            fullScreenLoadListener2.adLoader.reportEvent(fullScreenLoadListener2.activity, (String) fullScreenLoadListener2.items, fullScreenLoadListener2.adId, StringDecoder.decode(new byte[]{},
                new byte[]{}), 1, this.loadListener.adPayload);
            AdCallback adCallback = this.loadListener.callback;
            if (adCallback != null) {
                adCallback.result(1);
            }
            FullScreenLoadListener2 fullScreenLoadListener22 = this.loadListener;
            fullScreenLoadListener22.adLoader.adTracker.markUsed(fullScreenLoadListener22.adId);
            FullScreenLoadListener2 fullScreenLoadListener23 = this.loadListener;
            fullScreenLoadListener23.adLoader.adTracker.markUsed(fullScreenLoadListener23.adPayload);
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onAdVideoBarClick() {
            if (!this.loadListener.barClicked) {
                this.loadListener.barClicked = true;
                FullScreenLoadListener2 fullScreenLoadListener2 = this.loadListener;
                fullScreenLoadListener2.adLoader.reportEvent(fullScreenLoadListener2.activity, (String) fullScreenLoadListener2.items, fullScreenLoadListener2.adId, StringDecoder.decode(new byte[]{},
                    new byte[]{}), 4, this.loadListener.adCode);
                AdCallback adCallback = this.loadListener.callback;
                if (adCallback != null) {
                    adCallback.result(4);
                }
                if (FeatureFlags.isEnabled()) {
                    FullScreenLoadListener2 fullScreenLoadListener22 = this.loadListener;
                    if (!fullScreenLoadListener22.pluginNotified) {
                        fullScreenLoadListener22.pluginNotified = true;
                        AdController.SdkHolder.INSTANCE.onBarClick(fullScreenLoadListener22.activity);
                    }
                    FullScreenLoadListener2 fullScreenLoadListener23 = this.loadListener;
                    if (!fullScreenLoadListener23.reported && !TextUtils.isEmpty(fullScreenLoadListener23.adPayload)) {
                        FullScreenLoadListener2 fullScreenLoadListener24 = this.loadListener;
                        fullScreenLoadListener24.reported = true;
                        AdController.SdkHolder.INSTANCE.loadWithTimeout(fullScreenLoadListener24.activity, (String) fullScreenLoadListener24.items, StringDecoder.decode(new byte[]{},
                            new byte[]{}), this.loadListener.adPayload, this.loadListener.adId, StringDecoder.decode(new byte[]{},
                            new byte[]{}), 10000);
                    }
                }
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onAdClose() {
            AdCallback adCallback = this.loadListener.callback;
            if (adCallback != null) {
                adCallback.result(2);
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onVideoComplete() {
            FullScreenLoadListener2 fullScreenLoadListener2 = this.loadListener;
            fullScreenLoadListener2.adLoader.reportEvent(fullScreenLoadListener2.activity, (String) fullScreenLoadListener2.items, fullScreenLoadListener2.adId, StringDecoder.decode(new byte[]{},
                new byte[]{}), 5, "");
            AdCallback adCallback = this.loadListener.callback;
            if (adCallback != null) {
                adCallback.result(5);
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onSkippedVideo() {
        }

        public final FullScreenLoadListener2 loadListener;
    }

    public final Activity activity;
    public boolean barClicked = false;
    public final AdCallback callback;
    public final AdLoader adLoader;
    public boolean pluginNotified = false;
    public boolean reported = false;
    public String adId = "";
    public String adCode = "";
    public String adPayload = "";
    public boolean cached = false;
}
