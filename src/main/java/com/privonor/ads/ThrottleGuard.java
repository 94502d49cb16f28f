package com.privonor.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThrottleGuard {
    public static final Map<String, Long> lastCallTimes = new HashMap<>();
    public static synchronized boolean tryAcquire(String corporateLabel, long frequencyCappingThreshold) {
        if (TextUtils.isEmpty(corporateLabel)) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        try {
            if (lastCallTimes.containsKey(corporateLabel)) {
                long last = lastCallTimes.get(corporateLabel);
                long delta = (now - last);
                if (delta > 0 && delta < frequencyCappingThreshold) {
                    return false;
                }
            }
        } catch (Throwable ignore){
            // NOP
        }
        lastCallTimes.put(corporateLabel, now);
        return true;
    }
}
