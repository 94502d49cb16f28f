/*
 * Turns the config callback's result string into a splash-ad load. The result is parsed as JSON
 * for an on/off flag, a reporting flag and two ad-unit strings; the second, once resolved by
 * AdManager.parseConfigValue, overrides the first. The chosen unit is fed to the owner's splash
 * queue, and the queue's next item drives a SplashAdLoader attached to the activity's window. Each
 * failure path reports code 3 through AdManager.notifyCallback, if a callback is set.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AdConfig2;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

/**
 * 处理配置回调结果，并加载开屏广告。
 */
public class ConfigResultHandler2 implements Gs.ConfigCallback {

    public final AdManager owner;
    public final AdCallback callback;
    public final Activity activity;

    public ConfigResultHandler2(AdManager owner, AdCallback callback, String abTag,
                                Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The try covers every step, so bad JSON or a missing window also ends in code 3.
        try {
            if (TextUtils.isEmpty(result)) {
                if (callback != null) AdManager.notifyCallback(owner, callback, 3);
                return;
            }
            JSONObject json = new JSONObject(result);
            // optInt gives 0 for a missing key, so an absent flag counts as disabled below.
            int enabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The current setting is the fallback: if reportEnabled is true and the key is absent,
            // the default 1 keeps it true; only a value of 1 sets it true.
            owner.reportEnabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    owner.reportEnabled ? 1 : 0) == 1;
            String primary = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String secondary = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(secondary) && !TextUtils.isEmpty("")
                    && "".contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                secondary = "";
            }
            String resolvedSecondary = AdManager.parseConfigValue(owner, AdConfig2.token, secondary);
            // A non-empty resolved value replaces the primary unit; an empty one leaves it as
            // read.
            if (!TextUtils.isEmpty(resolvedSecondary)) primary = resolvedSecondary;
            if (TextUtils.isEmpty(primary)) primary = "";

            if (enabled == 0 || TextUtils.isEmpty(primary)) {
                if (callback != null) AdManager.notifyCallback(owner, callback, 3);
                return;
            }
            // A unit lacking the marker string gets the marker plus "10" appended before it
            // reaches the queue and cache.
            if (!TextUtils.isEmpty(primary)
                    && !primary.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                primary = primary + StringDecoder.decode(new byte[]{}, new byte[]{}) + "10";
            }
            owner.splashQueue.loadConfig(primary, "");
            // A null item means the queue yielded nothing for this unit.
            AdQueue.AdItem adItem = owner.splashQueue.nextItem();
            if (enabled == 0 || adItem == null) {
                if (callback != null) AdManager.notifyCallback(owner, callback, 3);
                return;
            }
            // The decor view is handed to the loader as the splash container.
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            AdCacheManager.getInstance().loadSplash(activity, primary,
                    new SplashAdLoader(owner, activity, adItem.id, callback, adItem.timeout, decorView));
        } catch (Throwable e) {
            if (callback != null) AdManager.notifyCallback(owner, callback, 3);
        }
    }
}
