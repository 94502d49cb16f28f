// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: shared plumbing of the stand-in (main-thread
// answers). Not part of the library.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
