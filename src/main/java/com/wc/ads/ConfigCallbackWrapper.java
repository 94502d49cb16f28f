package com.wc.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigCallbackWrapper implements Gs.ConfigCallback{
    public final AdController controller;
    public final String key;
    public final Gs.ConfigCallback callback;

    public ConfigCallbackWrapper(AdController controller, Gs.ConfigCallback callback, String key) {
        this.controller = controller;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String json) {
        if (callback != null) {
            String result = json;
            if (TextUtils.isEmpty(json)) {
                result = controller.jsonCache.getJson(key);
            }
            callback.onResult(result);
        }
        controller.executor.execute(new ConfigParseTask(this, json));
    }
}
