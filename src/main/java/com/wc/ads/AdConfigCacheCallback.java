/*
 * Receives the ad configuration string from the Gs SDK and stores a non-empty one in the shared
 * ConfigHolder. When an activity and a decoded cache key are available, it also writes the config
 * encrypted into PersistentCache, then optionally passes it to AdController.handleConfig with the
 * listener.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.privonor.ads.DesCipher;
import com.privonor.ads.PersistentCache;
import com.privonor.ads.ResultCallback;
import com.privonor.ads.StringDecoder;

/**
 * 广告配置缓存回调，将 Gs SDK 返回的广告配置缓存到本地并交给控制器处理
 */
public class AdConfigCacheCallback implements Gs.ConfigCallback {

    public final AdController controller;
    public final Activity activity;
    /**
     * When true, onResult only caches the config and never forwards it to the controller.
     */
    public final boolean skipHandle;
    public final ResultCallback listener;

    public AdConfigCacheCallback(AdController controller, Activity activity, boolean skipHandle, ResultCallback listener) {
        this.controller = controller;
        this.activity = activity;
        this.skipHandle = skipHandle;
        this.listener = listener;
    }

    @Override
    public void onResult(String config) {
        if (!TextUtils.isEmpty(config)) {
            AdController.ConfigHolder.value = config;
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (this.activity != null && !TextUtils.isEmpty(key)) {
                String value = config == null ? "" : config;
                PersistentCache cache = PersistentCache.getInstance(this.activity, false);
                // The writer is created lazily and kept on the cache instance, so later calls
                // reuse the same CacheWriter.
                if (cache.writer == null) {
                    cache.writer = cache.new CacheWriter();
                }
                PersistentCache.CacheWriter editor = cache.writer;
                // 加密后写入本地缓存，写入失败时忽略
                try {
                    // The entry key is the hex digest of the decoded key and the value is the
                    // config bytes encrypted to hex by DesCipher; save runs in finally, so a
                    // failed put still saves whatever the editor already holds.
                    editor.put(PersistentCache.digestHex(key),
                            DesCipher.encryptToHex(value.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                } catch (Exception ignored) {
                } finally {
                    if (editor != null) {
                        editor.save();
                    }
                }
            }
        }

        // Forwarding also happens for a null or empty config, so handleConfig receives such input
        // unless skipHandle is set.
        if (!this.skipHandle) {
            this.controller.handleConfig(config, this.listener);
        }
    }
}
