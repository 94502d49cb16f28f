/*
 * Parses a config JSON string and files it in one of the AdLoader's two caches under the handler's
 * key. If the timed-cache flag reads as 1, a positive max age is applied to the timed cache, both
 * flag keys are stripped, and the rest is stored there. Otherwise the raw text goes to the plain
 * JSON cache. Empty input stores nothing, and any parse or cache failure is swallowed.
 */
package com.privonor.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public ConfigParseTask(ConfigResultHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this.json)) {
                JSONObject object = new JSONObject(this.json);
                String defaultKey = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                boolean defaultEnabled = object.optInt(defaultKey, 0) == 1;
                String timedCacheKey = StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // The first flag sets the default for the second. So with only the first flag
                // present and equal to 1, the timed cache is still chosen.
                boolean useTimedCache = object.optInt(timedCacheKey, defaultEnabled ? 1 : 0) == 1;
                if (useTimedCache) {
                    long maxAge = object.optLong(StringDecoder.decode(new byte[]{},
                            new byte[]{}), 0L);
                    // A missing, zero or negative max age leaves the timed cache's current setting
                    // unchanged.
                    if (maxAge > 0) {
                        this.handler.adLoader.timedCache.setMaxAge(maxAge);
                    }
                    object.remove(timedCacheKey);
                    object.remove(defaultKey);
                    this.handler.adLoader.timedCache.put(this.handler.key, object.toString());
                } else {
                    this.handler.adLoader.jsonCache.put(this.handler.key, this.json);
                }
            }
        } catch (Throwable th) {
        }
    }

    public final String json;
    public final ConfigResultHandler handler;
}
