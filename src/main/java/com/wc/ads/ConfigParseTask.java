package com.wc.ads;

import android.text.TextUtils;

import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final String json;
    public final ConfigCallbackWrapper wrapper;

    public ConfigParseTask(ConfigCallbackWrapper cw, String jsonStr) {
        this.wrapper = cw;
        this.json = jsonStr;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                boolean isErrorFlag = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
                if (obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), isErrorFlag ? 1 : 0) == 1) {
                    long tParam = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    if (tParam > 0) {
                        wrapper.controller.cache.setMaxAge(tParam);
                    }
                    obj.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obj.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wrapper.controller.cache.put(wrapper.key, obj.toString());
                } else {
                    wrapper.controller.jsonCache.put(wrapper.key, json);
                }
            }
        }catch (Throwable ex){

        }
    }
}
