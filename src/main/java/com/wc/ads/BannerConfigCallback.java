/*
 * Handles the configuration result for a banner slot on an AdManager. It parses the JSON, updates
 * owner.reportEnabled, builds the ad config from the JSON, defaultId and
 * AdManager.parseConfigValue, and loads it into owner.bannerQueue. The type of the queue's next
 * item picks the load to start. Type 0 uses a UnifiedBannerView, type 1 a native unified ad
 * through AdCacheManager, and types 8, 3, 2, 4 and 5 the AdManager loaders. Failures go through
 * AdManager.notifyCallback with code 3.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.privonor.ads.AdBannerListener;
import com.privonor.ads.AdConfig2;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

public class BannerConfigCallback implements Gs.ConfigCallback {

    public final AdManager owner;
    public final AdCallback callback;
    public final String defaultId;

    public final ViewGroup container;

    public final Activity activity;

    public BannerConfigCallback(AdManager owner, AdCallback callback, String defaultId, Activity activity,
                                ViewGroup container) {
        this.owner = owner;
        this.callback = callback;
        this.defaultId = defaultId;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                if (callback != null) {
                    AdManager.notifyCallback(owner, callback, 3);
                }
                return;
            }
            JSONObject json = new JSONObject(result);
            // A missing or non-numeric key yields 0, which counts as disabled below.
            int enabled = json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            // With the key present, 1 enables and any other number disables. Without it, the
            // default keeps the current flag: true maps to 1 and stays true.
            owner.reportEnabled = json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    owner.reportEnabled ? 1 : 0) == 1;
            String adConfig = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String adIds = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // defaultId is used as the id list only when the JSON has none and defaultId contains
            // the decoded marker.
            if (TextUtils.isEmpty(adIds) && !TextUtils.isEmpty(defaultId) && defaultId.contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                adIds = defaultId;
            }
            // A non-empty resolved value overrides adConfig; if both are empty, defaultId is used.
            String resolvedIds = AdManager.parseConfigValue(owner, AdConfig2.token, adIds);
            if (!TextUtils.isEmpty(resolvedIds)) {
                adConfig = resolvedIds;
            }
            if (TextUtils.isEmpty(adConfig)) {
                adConfig = defaultId;
            }
            owner.bannerQueue.loadConfig(adConfig, "");
            AdQueue.AdItem item = owner.bannerQueue.nextItem();
            // Existing banner and native views are torn down before failure is reported, so a
            // disabled config removes what was shown.
            if (enabled == 0 || item == null) {
                owner.destroyBannerAndNative();
                if (callback != null) {
                    AdManager.notifyCallback(owner, callback, 3);
                }
                return;
            }
            String currentId = owner.bannerQueue.getCurrentId();
            if (item.type == 0) {
                // Prefers the container's own Activity as the banner context when it has one,
                // falling back to the activity passed in.
                Activity context = activity;
                if (container.getContext() instanceof Activity)
                    context = (Activity) container.getContext();
                AdBannerListener adBannerListener =
                        new AdBannerListener(owner, context, item.id, callback, container);
                // The view is stored on owner before loadAD, so owner holds the banner while it
                // loads.
                owner.bannerAd = new UnifiedBannerView(context, item.id, adBannerListener);
                owner.bannerAd.setRefresh(0);
                owner.bannerAd.loadAD();
            } else if (item.type == 1) {
                // item.price is passed to NativeAdView2.updateHeightDip before the native load
                // starts.
                NativeAdView2.updateHeightDip(activity, item.price);
                AdCacheManager.getInstance().loadNativeUnified(activity, currentId,
                        new NativeAdListener2(owner, activity, item.id, callback, container));
            } else if (item.type == 8) {
                // getPercentFor derives the value passed to the loader from the item's type and
                // timeout; type 3 below does the same.
                owner.loadExpressAd(activity, item.id, currentId, owner.getPercentFor(item.type,
                        item.timeout), callback);
            } else if (item.type == 3) {
                owner.loadNativeAd(activity, item.id, currentId, owner.getPercentFor(item.type,
                        item.timeout), callback);
            } else if (item.type == 2) {
                owner.loadInterstitial(activity, item.id, currentId, callback);
            } else if (item.type == 4) {
                owner.loadRewardVideo(activity, item.id, currentId, callback);
            } else if (item.type == 5) {
                owner.loadInterstitialWithExit(activity, item.id, currentId, callback, true);
            } else {
                // Any type without a branch reports code 3, but unlike the disabled case it does
                // not call destroyBannerAndNative.
                if (callback != null) {
                    AdManager.notifyCallback(owner, callback, 3);
                }
            }
        } catch (Throwable e) {
            // Any throwable, including malformed JSON, becomes code 3 through notifyCallback.
            if (callback != null) {
                AdManager.notifyCallback(owner, callback, 3);
            }
        }
    }
}
