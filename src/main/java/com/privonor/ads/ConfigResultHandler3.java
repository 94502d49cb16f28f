/*
 * Handles a config lookup result by parsing it as JSON and then either asking the AdManager to
 * show a banner in the given container or reporting code 3 to the callback. An empty result, an ad
 * flag read as 0, an empty banner id, or any exception thrown while parsing all end in code 3.
 */
package com.privonor.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.wc.ads.AdManager;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultHandler3 implements Gs.ConfigCallback {
  public final AdManager controller;
  public final AdCallback callback;
  public final Activity activity;
  public final ViewGroup container;

  public ConfigResultHandler3(final AdManager controller, final AdCallback callback, final Activity activity, final ViewGroup container) {
    this.controller = controller;
    this.callback = callback;
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onResult(final String result) {
    try {
      if (TextUtils.isEmpty(result)) {
        AdManager.notifyCallback(controller, callback, 3);
      } else {
        // JSONObject throws on malformed text, and the catch below turns that into code 3.
        final JSONObject json = new JSONObject(result);
        final int isAdAllowed = json.optInt(StringDecoder.decode(new byte[]{
        }, new byte[]{
        }));
        // These two reads discard their values, so they do not affect the outcome.
        json.optInt(StringDecoder.decode(new byte[]{
        }, new byte[]{
        }));
        json.optInt(StringDecoder.decode(new byte[]{
        }, new byte[]{
        }));
        String slotId = json.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{
        }));
        String bannerId = json.optString(StringDecoder.decode(new byte[]{
        }, new byte[]{
        }));
        // optInt returns 0 when the key is absent or not numeric, so a missing flag counts as not
        // allowed.
        if (isAdAllowed != 0 && !TextUtils.isEmpty(bannerId)) {
          if(!TextUtils.isEmpty(bannerId)) {
            // 显示banner广告
            this.controller.showBannerAd(this.activity, bannerId, slotId, this.container, this.callback);
          }
        } else {
          // Unlike the empty-result and exception paths, this path skips notifying when the
          // callback is null.
          if(this.callback != null) {
            AdManager.notifyCallback(this.controller, this.callback, 3);
          }
        }
      }
    } catch (final Throwable ignored) {
      AdManager.notifyCallback(controller, callback, 3);
    }
  }
}
