// Stand-in for the com.qq.e GDT ad SDK: shared plumbing of the stand-in (main-thread answers, the "no fill" test
// hook). Not part of the library.
package com.qq.e;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public final class StandIn {
    private static volatile boolean noFill;

    private StandIn() {
    }

    /** Test hook: while set, every load answers with its no-ad callback. Main code never calls it. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static boolean isNoFill() {
        return noFill;
    }

    public static AdError noFillError() {
        return new AdError(5004, "no ad");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
