/*
 * Turns a JSON configuration string into one ad load through AdLoader and reports outcome codes to
 * the caller's AdCallback. The JSON's enabled flag and id list are merged with defaultValue and
 * resolved through AdLoader.resolveValue. The result is loaded into one of three AdQueue
 * instances, chosen by slot. The queue's next item then selects, by its type, a splash,
 * interstitial, reward video or other interstitial load. Empty input, a disabled flag, an empty
 * queue or any thrown error ends in result code 3.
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

public class AdConfigCallback implements Gs.ConfigCallback {

    public final AdLoader adLoader;
    public final String defaultValue;
    public final Activity activity;
    public final String slot;
    public final AdCallback callback;

    public AdConfigCallback(AdLoader adLoader, AdCallback callback, String defaultValue, String slot, Activity activity) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.defaultValue = defaultValue;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        try {
            // Null or empty data is rejected before parsing, since new JSONObject would throw on
            // it; code 3 matches the catch block's failure code.
            if (TextUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.result(3);
                }
                return;
            }
            JSONObject json = new JSONObject(data);
            // optInt returns 0 when the key is missing or not numeric, so a config without it is
            // treated as disabled in the check further down.
            int enabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String adConfig = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String adIds = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // defaultValue becomes the id list only when the JSON has none and defaultValue
            // contains the decoded marker; otherwise adIds stays empty.
            if (TextUtils.isEmpty(adIds) && !TextUtils.isEmpty(defaultValue) && defaultValue.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                adIds = defaultValue;
            }
            // A non-empty resolved value replaces the JSON's adConfig; when both are empty,
            // defaultValue is the last fallback.
            String resolvedIds = AdLoader.resolveValue(adLoader, AdSdkState.initMessage, adIds);
            if (!TextUtils.isEmpty(resolvedIds)) {
                adConfig = resolvedIds;
            }
            if (TextUtils.isEmpty(adConfig)) {
                adConfig = defaultValue;
            }
            // adLoader.queue is used unless slot equals one of two decoded names, which select
            // firstQueue or secondQueue.
            AdQueue queue = adLoader.queue;

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                queue = adLoader.firstQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                queue = adLoader.secondQueue;
            }

            // loadConfig must run before removeTypes and nextItem, which both work on the items it
            // fills in.
            queue.loadConfig(adConfig, "");
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(slot)) {
                // For this slot, items of types 4 and 5 are dropped, so nextItem cannot return a
                // reward video or the case-5 interstitial.
                queue.removeTypes(5);
                queue.removeTypes(4);
            }
            AdQueue.AdItem item = queue.nextItem();
            if (enabled != 0 && item != null) {
                // Forwards each code to callback and adds a final 6 after 4 or 5; only the reward
                // video branch gets this wrapper.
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
                // A type outside 2, 3, 4, 5 and 8 matches no case, so nothing loads and callback
                // receives no result.
                switch (item.type) {
                    case 2:
                        adLoader.loadSplash(activity, item.id, id, callback);
                        break;
                    case 3:
                    case 8:
                        adLoader.loadInterstitialAd(activity, item.id, id, item.count, callback, item.timeout);
                        break;
                    case 4:
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        adLoader.loadRewardVideo(activity, item.id, id, verifyCallback);
                        break;
                    case 5:
                        adLoader.loadInterstitial(activity, item.id, id, callback);
                        break;
                }
            } else {
                if (callback != null) {
                    callback.result(3);
                }
            }
        } catch (Throwable e) {
            // Any throwable, such as a JSONException from malformed data, is reported as code 3
            // instead of propagating.
            if (callback != null) {
                callback.result(3);
            }
        }
    }
}
