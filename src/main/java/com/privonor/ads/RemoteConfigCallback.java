package com.privonor.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class RemoteConfigCallback implements Gs.ConfigCallback {

    public final AdLoader settings;

    public RemoteConfigCallback(AdLoader settings) {
        this.settings = settings;
    }

    @Override
    public void onResult(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Missing keys keep the current values
            JSONObject jsonObject = new JSONObject(value);
            jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int status = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int mode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLoader.setShowEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isShowEnabled(this.settings) ? 1 : 0) == 1);
            AdLoader.setClickEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isClickEnabled(this.settings) ? 1 : 0) == 1);
            AdLoader.setDefaultEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1);
            AdLoader.setPreloadEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isPreloadEnabled(this.settings) ? 1 : 0) == 1);
            AdLoader.setRetryEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isRetryEnabled(this.settings) ? 1 : 0) == 1);
            AdLoader.setLogEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isLogEnabled(this.settings) ? 1 : 0) == 1);
            int timerPeriod = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            AdLoader.setDelayMillis(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000));
            AdLoader.setStartDelay(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
            AdLoader.setFloatEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isFloatEnabled(this.settings) ? 1 : 0) == 1);
            String storageConfig = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLoader.setAutoCloseEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isAutoCloseEnabled(this.settings) ? 1 : 0) == 1);
            AdLoader.setMaxCount(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getMaxCount(this.settings)));
            AdLoader.setChannel(this.settings, jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getChannel(this.settings)));
            AdLoader.setInterval(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getInterval(this.settings)));
            AdLoader.setLimit(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getLimit(this.settings)));
            AdLoader.setPriority(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getPriority(this.settings)));
            AdLoader.setTag(this.settings, jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.getTag(this.settings)));
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The master switch also drives the linked switches
                AdLoader.setMasterEnabled(this.settings, jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoader.isMasterEnabled(this.settings) ? 1 : 0) == 1);
                AdLoader.setMasterConfigured(this.settings, true);
                AdLoader.isMasterEnabled(this.settings);
                AdLoader.setPopupEnabled(this.settings, AdLoader.isMasterEnabled(this.settings));
                AdLoader.setOverlayEnabled(this.settings, AdLoader.isMasterEnabled(this.settings));
                AdLoader.setNoticeEnabled(this.settings, AdLoader.isMasterEnabled(this.settings));
            }
            AdLoader.setStatus(this.settings, status);
            AdLoader.setMode(this.settings, mode);
            if (timerPeriod > 0) {
                AdLoader.getTimer(this.settings).setPeriod(timerPeriod);
            }
            AdLoader.getStorage(this.settings).save(storageConfig);
        } catch (Throwable unused) {
        }
    }
}
