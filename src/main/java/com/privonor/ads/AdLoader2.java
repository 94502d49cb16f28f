/*
 * Starts the openadsdk SDK in two steps. init receives the app id, then start receives a
 * SdkCallbackAdapter that carries the caller's callback, the context and the app id. init must
 * come before start.
 */
package com.privonor.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdLoader2 {
    public interface AdLoadCallback {
        void success();

        void fail(int code, String msg);
    }

    // Starts the openadsdk SDK; its answer goes through SdkCallbackAdapter to the callback.
    public static void init(Context context, String appId, AdLoadCallback callback) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
        TTAdSdk.start(new SdkCallbackAdapter(callback, context, appId));
    }
}
