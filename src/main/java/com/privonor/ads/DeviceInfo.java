/*
 * Keeps process-wide open statistics: the first call stamps the first open time while it is still
 * zero, and every call adds one to the open count.
 */
package com.privonor.ads;

import android.content.Context;

public class DeviceInfo {
    public static long installTime;
    public static int openCount;
    public static long firstOpenTime;

    public static void updateOpenStats(Context context) {
        if (firstOpenTime == 0L) {
            firstOpenTime = System.currentTimeMillis();
        }
        openCount++;
    }
}
