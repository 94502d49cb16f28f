// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: the SDK entry. start() answers success on the main
// thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = StandInAdNative::new;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /**
     * This does nothing in this stub, while the SDK sets itself up from config here.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        StandIn.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
