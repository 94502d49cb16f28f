/*
 * Handles a JSON configuration string passed to a Gs.ConfigCallback and starts at most one ad load
 * through AdLoader. onResult parses the root object and resolves a config value through
 * AdLoader.resolveValue. It loads that value into the ad queue, takes the next queue item and
 * dispatches on the item's type to splash, reward-video or interstitial loading. Empty input, a
 * zero switch value, an empty queue, an unknown type and any exception all report result code 3 to
 * failCallback.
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

public class ConfigResultHandler implements Gs.ConfigCallback {

    public final AdLoader adLoader;
    public final AdCallback failCallback;
    public final Activity activity;
    public final AdCallback splashCallback;
    public final AdCallback rewardCallback;

    /**
     * The key argument is accepted but not stored.
     */
    public ConfigResultHandler(AdLoader loader, AdCallback failCb, String key, Activity act, AdCallback splashCb, AdCallback rewardCb) {
        this.adLoader = loader;
        this.failCallback = failCb;
        this.activity = act;
        this.splashCallback = splashCb;
        this.rewardCallback = rewardCb;
    }

    @Override
    public void onResult(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                if (failCallback != null) failCallback.result(3);
                return;
            }

            JSONObject root = new JSONObject(json);

            // A value of 0, which is also the default when the key is missing, stops the load
            // after the config has already been queued.
            int trafficSwitch = root.optInt(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            root.optInt(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            root.optInt(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            String config = root.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            String extraKey =root.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));

            if (TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty("")
                    && "".contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                extraKey = "";
            }

            // A non-empty resolved value replaces the config string read from the JSON.
            String resolvedKey = AdLoader.resolveValue(adLoader, AdSdkState.initMessage, extraKey);
            if (!TextUtils.isEmpty(resolvedKey)) config = resolvedKey;
            if (TextUtils.isEmpty(config)) config = "";

            // An empty config skips loadConfig, so nextItem draws on whatever the queue already
            // holds.
            if (!TextUtils.isEmpty(config)) {
                adLoader.queue.loadConfig(config, "");
            }

            AdQueue.AdItem item = adLoader.queue.nextItem();

            if (trafficSwitch == 0 || item == null) {
                if (failCallback != null) failCallback.result(3);
                return;
            }

            // Called before the type check, so it also runs for item types that end in failure.
            adLoader.prepare();

            // Types 2, 4 and 5 map to splash, reward-video and interstitial loads, passing
            // splashCallback, failCallback and rewardCallback in that order; any other type
            // reports 3.
            if (item.type == 2) {
                adLoader.loadSplash(activity, item.id, config, splashCallback);
            } else if (item.type == 4) {
                adLoader.loadRewardVideo(activity, item.id, config, failCallback);
            } else if (item.type == 5) {
                adLoader.loadInterstitial(activity, item.id, config, rewardCallback);
            } else if (failCallback != null) {
                failCallback.result(3);
            }

        } catch (Throwable e) {
            // JSON parse errors and anything thrown by the loader also end in result 3.
            if (failCallback != null) failCallback.result(3);
        }
    }
}
