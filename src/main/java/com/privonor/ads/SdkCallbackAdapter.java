/*
 * Relays the outcome of TTAdSdk initialization to an optional AdLoadCallback after updating the
 * shared AdSdkState fields.
 */
package com.privonor.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * SDK 初始化回调适配器。
 */
public class SdkCallbackAdapter implements TTAdSdk.Callback {

    public final String codeId;
    public final AdLoader2.AdLoadCallback callback;
    public final Context context;

    public SdkCallbackAdapter(AdLoader2.AdLoadCallback callback, Context context, String codeId) {
        this.callback = callback;
        this.context = context;
        this.codeId = codeId;
    }

    @Override
    public void success() {
        AdSdkState.initOverride = true;
        // State is updated even when no callback was given.
        if (null != callback) {
            callback.success();
        }
    }

    @Override
    public void fail(int code, String msg) {
        // 初始化失败时重置状态并上报
        AdSdkState.initOverride = false;
        AdSdkState.initMessage = "";
        if (null != callback) {
            callback.fail(code, msg);
        }

        // Each failure is also reported through AdLoader, passing 3, the ad code id and a detail
        // made of the error code, a separator and the message.
        AdLoader.getInstance().reportEvent(context, codeId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
    }
}
