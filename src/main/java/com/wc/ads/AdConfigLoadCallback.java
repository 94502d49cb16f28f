/*
 * Parses the JSON ad configuration returned by the Gs SDK, picks a placement id, fills the
 * loader's queue from it and loads the ad kind named by the queue's next item. The placement id
 * prefers the value AdLoader.resolveValue derives, then a JSON field, then the constructor
 * default. Results reach the caller through adCallback as integer codes. Code 3 is sent when the
 * config is empty, ads are disabled, no item is queued, or any step throws, including a JSON parse
 * failure.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdLoader;
import com.privonor.ads.AdSdkState;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

/**
 * 广告配置加载回调，处理 Gs SDK 返回的广告配置，按配置类型加载对应广告
 */
public class AdConfigLoadCallback implements Gs.ConfigCallback {

    public final AdLoader adLoader;
    public final AdCallback adCallback;
    public final String defaultPlacementId;
    public final Activity activity;

    public AdConfigLoadCallback(AdLoader adLoader, AdCallback adCallback, String placementId, Activity activity) {
        this.adLoader = adLoader;
        this.adCallback = adCallback;
        this.defaultPlacementId = placementId;
        this.activity = activity;
    }

    @Override
    public void onResult(String config) {
        try {
            // An empty config ends the flow with code 3, or silently when there is no callback.
            if (TextUtils.isEmpty(config)) {
                if (null != this.adCallback) {
                    this.adCallback.result(3);
                    return;
                }
                return;
            }

            JSONObject json = new JSONObject(config);
            // This integer field gates loading: a value of zero leads to code 3 further down
            // instead of any ad load.
            int adEnabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            String debugPlacementId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configPlacementId = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The default id becomes the resolve input only when the JSON gives none and the
            // default contains a decoded marker substring.
            if (TextUtils.isEmpty(configPlacementId) && !TextUtils.isEmpty(defaultPlacementId) && defaultPlacementId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                configPlacementId = defaultPlacementId;
            }

            // A non-empty resolved value overrides the first JSON field; if both are empty the
            // default placement id is the last fallback, and with no id at all the queue is not
            // reloaded.
            String placementId = AdLoader.resolveValue(this.adLoader, AdSdkState.initMessage, configPlacementId);
            if (!TextUtils.isEmpty(placementId)) {
                debugPlacementId = placementId;
            }

            if (TextUtils.isEmpty(debugPlacementId)) {
                debugPlacementId = defaultPlacementId;
            }

            if (!TextUtils.isEmpty(debugPlacementId)) {
                this.adLoader.queue.loadConfig(debugPlacementId, "");
            }
            // nextItem is read whether or not loadConfig ran; a null item sends code 3.
            AdQueue.AdItem adItem = this.adLoader.queue.nextItem();
            if (adEnabled != 0 && null != adItem) {
                // midCallback forwards every code and adds code 6 after a code 1; the type 3
                // interstitial and the splash use it.
                final AdCallback midCallback = new AdCallback() {
                    public void result(int code) {
                        if (null != AdConfigLoadCallback.this.adCallback) {
                            AdConfigLoadCallback.this.adCallback.result(code);
                            if (1 == code) {
                                AdConfigLoadCallback.this.adCallback.result(6);
                            }
                        }
                    }
                };
                // finalCallback forwards every code and adds code 6 after code 4 or 5; only the
                // type 4 reward video uses it.
                final AdCallback finalCallback = new AdCallback() {
                    public void result(int code) {
                        if (null != AdConfigLoadCallback.this.adCallback) {
                            AdConfigLoadCallback.this.adCallback.result(code);
                            if (4 == code || 5 == code) {
                                AdConfigLoadCallback.this.adCallback.result(6);
                            }
                        }
                    }
                };
                // prepare runs once before the type dispatch; types 8 and 5 get the raw
                // adCallback, so no extra code 6 is added for them, and an item of any other type
                // loads nothing and sends no code.
                adLoader.prepare();
                if (adItem.type == 3) {
                    this.adLoader.loadInterstitialAd(this.activity, adItem.id, debugPlacementId, adItem.count, midCallback, adItem.timeout);
                    return;
                }
                if (adItem.type == 8) {
                    this.adLoader.loadInterstitialAd(this.activity, adItem.id, debugPlacementId, adItem.count, this.adCallback, adItem.timeout);
                    return;
                }
                if (adItem.type == 2) {
                    this.adLoader.loadSplash(this.activity, adItem.id, debugPlacementId, midCallback);
                    return;
                }
                if (adItem.type == 4) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    this.adLoader.loadRewardVideo(this.activity, adItem.id, debugPlacementId, finalCallback);
                    return;
                }
                if (adItem.type == 5) {
                    this.adLoader.loadInterstitial(this.activity, adItem.id, debugPlacementId, this.adCallback);
                }
            } else if (null != this.adCallback) {
                this.adCallback.result(3);
            }
        } catch (Throwable ignored) {
            if (null != this.adCallback) {
                this.adCallback.result(3);
            }
        }
    }
}
