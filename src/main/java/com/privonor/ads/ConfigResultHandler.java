/*
 * Forwards a config result to a wrapped callback, using the loader's cached JSON when the fresh
 * result is empty. It then queues a ConfigParseTask on the loader's executor to cache the fresh
 * result.
 */
package com.privonor.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultHandler implements Gs.ConfigCallback {
    public ConfigResultHandler(AdLoader adLoader, Gs.ConfigCallback callback, String key) {
        this.adLoader = adLoader;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String result) {
        if (this.callback != null) {
            // Fall back to the cached config when the fresh result is empty
            String value = result;
            if (TextUtils.isEmpty(result)) {
                value = this.adLoader.jsonCache.getJson(key);
            }
            this.callback.onResult(value);
        }
        // The raw result is parsed, not the fallback. An empty result therefore leaves both caches
        // untouched, because ConfigParseTask skips empty input.
        this.adLoader.executor.execute(new ConfigParseTask(this, result));
    }

    public final AdLoader adLoader;
    public final Gs.ConfigCallback callback;
    public final String key;
}
