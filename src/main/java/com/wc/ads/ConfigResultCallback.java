package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.privonor.ads.AppUtils;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResultCallback implements Gs.ConfigCallback {

    public final AdController owner;
    public final AdCallback callback;
    public final String defaultUrl;
    public final Activity activity;
    public final int type;
    public final int slotWidth;
    public final int slotHeight;

    public ConfigResultCallback(AdController owner, AdCallback callback, String defaultUrl, Activity activity, int type,
                                int slotWidth, int slotHeight) {
        this.owner = owner;
        this.callback = callback;
        this.defaultUrl = defaultUrl;
        this.activity = activity;
        this.type = type;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                owner.handleFailure(callback, 3);
                return;
            }
            JSONObject obj = new JSONObject(result);
            int code = obj.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String message = obj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String configUrl = obj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            String preferredUrl = obj.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            // a non-empty second value takes precedence over the first
            if (!TextUtils.isEmpty(preferredUrl)) {
                configUrl = preferredUrl;
            }
            if (TextUtils.isEmpty(configUrl)) {
                configUrl = defaultUrl;
            }
            if (!TextUtils.isEmpty(configUrl)) {
                owner.queue.loadConfig(configUrl,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            AdQueue.AdItem current = owner.queue.nextItem();
            if (code == 0 || current == null) {
                owner.handleFailure(callback, 3);
                if (code != 0) {
                    owner.reportEvent(activity, "",
                            StringDecoder.decode(new byte[]{}, new byte[]{}), message, 3,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
                return;
            }
            String id = owner.queue.getCurrentId();
            boolean mmFull = current.type == 9;
            boolean fallback = current.type == 91;

            if (mmFull) {
                if (current.price > 0 && StringDecoder.lastPrice != current.price) {
                    try {
                        int height = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().heightPixels);
                        int width = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                        int value = height > width ? height : width;
                        StringDecoder.scaledPrice =
                                (int) (1.0f * value / 755 * current.price);
                        StringDecoder.lastPrice = current.price;
                    } catch (Throwable t) {
                        StringDecoder.scaledPrice = current.price;
                    }
                }

                owner.loadPrimaryAd(activity, current.id, id, callback, message, type, slotWidth, slotHeight,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (fallback) {
                owner.loadSecondaryAd(activity, current.id, id, type, slotWidth, current.price, callback, message, -1L,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                owner.handleFailure(callback, 3);
            }
        } catch (Throwable ex) {
            owner.handleFailure(callback, 3);
            String extra = "";
            if (owner.detailedErrors) {
                String stackTrace = AppUtils.stackTraceToString(ex);
                extra = ex instanceof JSONException ? result : stackTrace;
            }
            owner.reportEvent(activity, "",
                    StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, extra);
        }

    }

}
