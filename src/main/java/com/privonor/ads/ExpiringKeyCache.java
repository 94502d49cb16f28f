package com.privonor.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ExpiringKeyCache {
    public int expireMillis = 120000;
    public final Map<String, Long> timestamps = new HashMap();

    public ExpiringKeyCache(int i) {
        this.expireMillis = i;
    }

    public void setExpireMillis(int i) {
        this.expireMillis = i;
    }

    public synchronized boolean containsRecent(String str) {
        Long l;
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (this.timestamps.containsKey(str) && (l = this.timestamps.get(str)) != null && l.longValue() != 0 && SystemClock.elapsedRealtime() - l.longValue() < this.expireMillis) {
            z = true;
        }
        return z;
    }

    public synchronized void record(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!containsRecent(str)) {
            this.timestamps.put(str, Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }
}
