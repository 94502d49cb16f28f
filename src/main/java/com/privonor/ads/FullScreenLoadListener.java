/*
 * Loads and shows one full-screen video ad from the openadsdk library on behalf of AdLoader. Each
 * stage is relayed to an AdCallback as an integer: 1 shown, 2 closed, 3 failed, 4 bar clicked, 5
 * video completed. The load callback stores the ad in AdLoader.videoAd and derives a code,
 * payload, id and cached flag from it. It then either attaches the nested interaction listener and
 * shows the ad, or reports failure. The nested listener reads those fields and the one-shot flags
 * back through its loadListener reference.
 */
package com.privonor.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdController;

public class FullScreenLoadListener extends AbstractFullScreenVideoAd {
    public FullScreenLoadListener(AdLoader adLoader, Activity activity, AdCallback adCallback) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.callback = adCallback;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onError(int code, String message) {
        // Event type 3 goes out with an empty ad id. Its detail is the numeric code as text, so
        // code 5 gives "5". The SDK message is used only when the code is 0.
        this.adLoader.reportEvent(this.activity, (String) this.items, "", StringDecoder.decode(new byte[]{},
                new byte[]{}), 3, code != 0 ? StringConcat2.concat(code, "") : message);
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            adCallback.result(3);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The ad is stored before the null check, so a null load also clears any earlier ad held
        // in videoAd.
        this.adLoader.videoAd = ad;
        if (ad == null) {
            AdCallback adCallback = this.callback;
            if (adCallback != null) {
                // A null ad is reported by posting CallbackRunnable2 with result 3 to the loader's
                // mainHandler, whereas onError calls the callback directly.
                this.adLoader.mainHandler.post(new CallbackRunnable2(adCallback, 3, 1));
                return;
            }
            return;
        }
        // Payload and id both come from the code, and the cached flag comes from the payload, so
        // these four steps must run in this order.
        this.adCode = StringDecoder.extractCode(ad);
        this.adPayload = StringDecoder.toPayload(this.adCode);
        this.adId = StringDecoder.extractId(this.adCode);
        this.cached = StringDecoder.isCached(this.adPayload);
        // The ad is shown when any of three conditions holds: ads are disabled on the loader, the
        // controller's rule check on adConfig with 5 fails, or the payload is flagged cached and
        // isPackageInstalled reports it absent. Only when all three are false is code 3 sent
        // through AdLoader.notifyFailure.
        if (!this.adLoader.adEnabled || !AdController.SdkHolder.INSTANCE.checkRule(this.adLoader.adConfig, 5, true) || (this.cached && !AppUtils.isPackageInstalled(this.activity, this.adPayload))) {
            this.adLoader.videoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            this.adLoader.videoAd.showFullScreenVideoAd(this.activity);
            return;
        }
        AdLoader.notifyFailure(this.adLoader, this.callback, 3);
    }

    /**
     * Caching notifications are ignored; showing is decided as soon as the load callback fires.
     */
    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoCached() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    /**
     * Relays interaction events of the shown ad to the owning load listener's callback and loader,
     * using the code, payload and id set during load.
     */
    public static class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public FullScreenInteractionListener(FullScreenLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onAdShow() {
            // Event type 1 carries the payload as detail. Afterwards both the id and the payload
            // are marked used in the loader's adTracker.
            this.loadListener.adLoader.reportEvent(this.loadListener.activity, (String) this.loadListener.items, this.loadListener.adId, StringDecoder.decode(new byte[]{},
                new byte[]{}), 1, this.loadListener.adPayload);
            AdCallback adCallback = this.loadListener.callback;
            if (adCallback != null) {
                adCallback.result(1);
            }
            this.loadListener.adLoader.adTracker.markUsed(this.loadListener.adId);
            this.loadListener.adLoader.adTracker.markUsed(this.loadListener.adPayload);
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onAdVideoBarClick() {
            // The barClicked guard lets this body run at most once per load listener, so repeated
            // clicks send a single event 4 and a single callback.
            if (!this.loadListener.barClicked) {
                this.loadListener.barClicked = true;
                this.loadListener.adLoader.reportEvent(this.loadListener.activity, (String) this.loadListener.items, this.loadListener.adId, StringDecoder.decode(new byte[]{},
                    new byte[]{}), 4, this.loadListener.adCode);
                AdCallback adCallback = this.loadListener.callback;
                if (adCallback != null) {
                    adCallback.result(4);
                }
                // With FeatureFlags enabled, two one-shot steps follow, each with its own flag.
                // The controller is told of the click once, and, if the payload is non-empty, a
                // controller load with a timeout value of 10000 starts once.
                if (FeatureFlags.isEnabled()) {
                    if (!this.loadListener.pluginNotified) {
                        this.loadListener.pluginNotified = true;
                        AdController.SdkHolder.INSTANCE.onBarClick(this.loadListener.activity);
                    }
                    if (!this.loadListener.reported && !TextUtils.isEmpty(this.loadListener.adPayload)) {
                        this.loadListener.reported = true;
                        AdController.SdkHolder.INSTANCE.loadWithTimeout(this.loadListener.activity, (String) this.loadListener.items, StringDecoder.decode(new byte[]{},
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
            // Clears the loader's videoAd after the close callback.
            this.loadListener.adLoader.videoAd = null;
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onVideoComplete() {
            // Event type 5 is reported with an empty detail string.
            this.loadListener.adLoader.reportEvent(this.loadListener.activity, (String) this.loadListener.items, this.loadListener.adId, StringDecoder.decode(new byte[]{},
                new byte[]{}), 5, "");
            AdCallback adCallback = this.loadListener.callback;
            if (adCallback != null) {
                adCallback.result(5);
            }
        }

        @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
        public void onSkippedVideo() {
        }

        public final FullScreenLoadListener loadListener;
    }

    public final Activity activity;
    public final AdCallback callback;
    /**
     * barClicked, pluginNotified and reported are one-shot guards; nothing in this class resets
     * them.
     */
    public boolean barClicked = false;
    public final AdLoader adLoader;
    public boolean pluginNotified = false;
    public boolean reported = false;
    /**
     * adId, adCode and adPayload stay empty until a non-null ad is loaded.
     */
    public String adId = "";
    public String adCode = "";
    public String adPayload = "";
    public boolean cached = false;
}
