/*
 * Keeps each value with its write time on the elapsed-realtime clock, which counts deep sleep and
 * ignores wall-clock changes. get drops an entry older than the max age and answers "" for it, as
 * for a key never put. The max age starts at one hour.
 */
package com.privonor.ads;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/** Config texts that expire once older than the max age (seconds, set by the config). */
public class TimedCache {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();
    private volatile long maxAgeMillis = 3600_000L;

    public void setMaxAge(long seconds) {
        // Seconds to milliseconds, e.g. 600 gives 600000; entries already stored are judged by the
        // new age on their next read.
        maxAgeMillis = seconds * 1000L;
    }

    public void put(String key, String value) {
        values.put(key, value);
        times.put(key, SystemClock.elapsedRealtime());
    }

    public String get(String key) {
        Long time = times.get(key);
        // Only entries strictly older than the max age expire, so one exactly at the limit still
        // answers; a missing key also clears and gives "".
        if (time == null || SystemClock.elapsedRealtime() - time > maxAgeMillis) {
            values.remove(key);
            times.remove(key);
            return "";
        }
        return values.get(key);
    }
}
