package com.wc.ads;

import android.text.TextUtils;

import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final String json;
    public final ConfigCallbackWrapper wrapper;

    public ConfigParseTask(ConfigCallbackWrapper wrapper, String json) {
        this.wrapper = wrapper;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject config = new JSONObject(json);
                boolean isErrorFlag = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
                if (config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), isErrorFlag ? 1 : 0) == 1) {
                    long maxAge = config.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    if (maxAge > 0) {
                        wrapper.controller.cache.setMaxAge(maxAge);
                    }
                    config.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    config.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wrapper.controller.cache.put(wrapper.key, config.toString());
                } else {
                    wrapper.controller.jsonCache.put(wrapper.key, json);
                }
            }
        }catch (Throwable ex){

        }
    }
}
