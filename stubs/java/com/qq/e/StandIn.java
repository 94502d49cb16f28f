// Stand-in for the com.qq.e GDT ad SDK: shared plumbing of the stand-in (main-thread answers). Not part of the library.
package com.qq.e;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
