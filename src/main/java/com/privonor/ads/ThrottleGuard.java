/*
 * Rate-limits actions per string key by remembering, in a static map guarded by the class lock,
 * the last time each key was allowed.
 */
package com.privonor.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThrottleGuard {
    public static final Map<String, Long> lastCallTimes = new HashMap<>();
    /**
     * For interval 1000 ms, last 5000 and now 5600, delta is 600, so it returns false and keeps
     * 5000. At now 6100 it returns true and stores 6100. Empty or null keys always pass and are
     * not recorded.
     */
    public static synchronized boolean tryAcquire(String key, long intervalMillis) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        try {
            if (lastCallTimes.containsKey(key)) {
                long last = lastCallTimes.get(key);
                long delta = (now - last);
                // A delta of 0, two calls in the same millisecond, is not throttled.
                if (delta > 0 && delta < intervalMillis) {
                    return false;
                }
            }
        } catch (Throwable ignore){
            // NOP
        }
        lastCallTimes.put(key, now);
        return true;
    }
}
