/*
 * A thread-safe map from key to JSON text whose reads answer "" instead of null for a missing key.
 */
package com.privonor.ads;

import java.util.concurrent.ConcurrentHashMap;

/** The last good config JSON per key; the fallback when a fetch gives "". */
public class JsonCache {
    private final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public String getJson(String key) {
        String json = entries.get(key);
        return json == null ? "" : json;
    }

    public void put(String key, String json) {
        // A null key or value throws NullPointerException, since ConcurrentHashMap allows neither.
        entries.put(key, json);
    }
}
