/*
 * Remembers when each string key was first recorded and reports whether that time falls inside a
 * set window on the elapsed-realtime clock. Both methods synchronize on the cache.
 */
package com.privonor.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ExpiringKeyCache {
    public int expireMillis = 120000;
    public final Map<String, Long> timestamps = new HashMap();

    public ExpiringKeyCache(int expireMillis) {
        this.expireMillis = expireMillis;
    }

    public void setExpireMillis(int expireMillis) {
        this.expireMillis = expireMillis;
    }

    public synchronized boolean containsRecent(String key) {
        Long time;
        boolean recent = false;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A key is recent only if it was stored with a non-zero time less than expireMillis ago.
        // With 120000, a key recorded at 10000 stays recent through 129999 and becomes stale at
        // 130000.
        if (this.timestamps.containsKey(key) && (time = this.timestamps.get(key)) != null && time.longValue() != 0 && SystemClock.elapsedRealtime() - time.longValue() < this.expireMillis) {
            recent = true;
        }
        return recent;
    }

    public synchronized void record(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A recent key keeps its original time, so repeated records inside the window do not
        // extend it. Once the key is stale, the next record restarts the window.
        if (!containsRecent(key)) {
            this.timestamps.put(key, Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }
}
