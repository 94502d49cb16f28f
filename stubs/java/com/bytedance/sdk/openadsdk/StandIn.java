// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: shared plumbing of the stand-in (main-thread
// answers, the "no fill" test hook). Not part of the library.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    static final int NO_FILL_CODE = 20001;
    static final String NO_FILL_MSG = "no fill";

    private static volatile boolean noFill;

    private StandIn() {
    }

    /** Test hook: while set, every load answers with its error callback. Main code never calls it. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    static boolean isNoFill() {
        return noFill;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
