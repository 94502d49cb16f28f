/*
 * Turns a config result string into an ad load request on the AdManager. It reports result code 3
 * through AdManager.notifyCallback when the string is empty or cannot be parsed, when the enabled
 * field is off, or when no ad JSON is present. Every outcome ends in either a loadAdFromConfig
 * call or a code-3 notification, except on the disabled path with no callback set.
 */
package com.privonor.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.wc.ads.AdManager;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultCallback implements Gs.ConfigCallback {
    public ConfigResultCallback(AdManager adManager, AdCallback adCallback, Activity activity) {
        this.adManager = adManager;
        this.callback = adCallback;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                AdManager.notifyCallback(this.adManager, this.callback, 3);
                return;
            }
            JSONObject object = new JSONObject(result);
            // A missing enabled field reads as 0, which the check below treats as disabled.
            int enabled = object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            // Both strings default to empty when absent. The slot id is passed on unchanged even
            // when empty.
            String slotId = object.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
            String adJson = object.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
            // Unlike the empty-result and exception paths, this path notifies only when a callback
            // is set.
            if (enabled == 0 || TextUtils.isEmpty(adJson)) {
                if (this.callback != null) {
                    AdManager.notifyCallback(this.adManager, this.callback, 3);
                    return;
                }
                return;
            }
            if (!TextUtils.isEmpty(adJson)) {
                this.adManager.loadAdFromConfig(this.activity, adJson, this.callback, slotId);
            }
        } catch (Throwable th) {
            // Malformed JSON and any exception thrown inside loadAdFromConfig are both reported as
            // code 3.
            AdManager.notifyCallback(this.adManager, this.callback, 3);
        }
    }

    public final AdCallback callback;
    public final AdManager adManager;
    public final Activity activity;
}
