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
    public void onResult(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                AdManager.notifyCallback(this.adManager, this.callback, 3);
                return;
            }
            JSONObject object = new JSONObject(str);
            int optInt = object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            object.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}), 0);
            String optString = object.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
            String optString2 = object.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
            if (optInt == 0 || TextUtils.isEmpty(optString2)) {
                AdCallback adCallback = this.callback;
                if (adCallback != null) {
                    AdManager.notifyCallback(this.adManager, adCallback, 3);
                    return;
                }
                return;
            }
            if (!TextUtils.isEmpty(optString2)) {
                this.adManager.loadAdFromConfig(this.activity, optString2, this.callback, optString);
            }
        } catch (Throwable th) {
            AdManager.notifyCallback(this.adManager, this.callback, 3);
        }
    }

    public final AdCallback callback;
    public final AdManager adManager;
    public final Activity activity;
}
