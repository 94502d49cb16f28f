/*
 * A string-to-string map persisted with Java serialization in the private file "share_prefs". The
 * constructor loads the file, CacheSentinel writes the whole map back, and PrefsLookup reads
 * entries. All three hold the shared lock object. getOrCreateCache swaps a null map for an empty
 * one, so reads and saves still work when the file is missing or unreadable.
 */
package com.privonor.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedPrefsCache {
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public Context context;
    public ConcurrentHashMap<String, String> cache;
    public final Object lock = new Object();
    public SharedPrefsCache.PrefsLookup reader;
    public SharedPrefsCache.CacheSentinel sentinel;

    public SharedPrefsCache(Context context) {
        this.context = context;

        this.cache = new ConcurrentHashMap<String, String>();
        synchronized (this.lock) {
            // 读取缓存文件
            File fileStreamPath = this.context.getFileStreamPath("share_prefs");
            try {
                if (fileStreamPath != null && fileStreamPath.exists()) {
                    // readCacheFile returns null for a corrupt file or a stored object of another
                    // type, and that null replaces the empty map.
                    cache = readCacheFile(fileStreamPath);
                }
            } catch (Exception ignored) {
                return;
            } finally {
                // Runs on every path, including the early return, so cache is never null once
                // construction finishes.
                getOrCreateCache();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static ConcurrentHashMap<String, String> readCacheFile(File file) {
        InputStream fileStream = null;
        ObjectInputStream objectStream = null;
        try {
            fileStream = new FileInputStream(file);
            objectStream = new ObjectInputStream(fileStream);
            Object object = objectStream.readObject();
            if (object instanceof ConcurrentHashMap) {
                return (ConcurrentHashMap<String, String>) object;
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                // Closing the ObjectInputStream also closes the file stream beneath it, so only
                // one close is needed.
                if (objectStream != null) {
                    objectStream.close();
                } else if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public final ConcurrentHashMap<String, String> getOrCreateCache() {
        // Lookups and saves go through this method under the same lock, so none of them sees a
        // null map.
        synchronized (this.lock) {
            if (this.cache == null) {
                this.cache = new ConcurrentHashMap<>();
            }

            return this.cache;
        }
    }

    public class CacheSentinel {
        /**
         * Replaces the file with the current map under the lock. Errors are swallowed, so the
         * caller cannot tell whether the write succeeded.
         */
        public void save() {
            synchronized (lock) {
                OutputStream fileOutputStream = null;
                ObjectOutputStream objectOutputStream = null;
                try {
                    fileOutputStream = context.openFileOutput("share_prefs", Context.MODE_PRIVATE);
                    objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(getOrCreateCache());
                } catch (Throwable ignore) {
                } finally {
                    try {
                        if (objectOutputStream != null) {
                            // Closing the ObjectOutputStream flushes the serialized bytes and
                            // closes the file stream beneath it.
                            objectOutputStream.close();
                        } else if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    public class PrefsLookup {
        /**
         * Returns the stored value for key, or null when none is stored. A null key makes
         * ConcurrentHashMap throw NullPointerException.
         */
        public String lookup(String key, String defaultValue) {
            synchronized (SharedPrefsCache.this.lock) {
                ConcurrentHashMap<String, String> map = SharedPrefsCache.this.getOrCreateCache();
                return map.get(key) != null ? map.get(key) : null;
            }
        }
    }
}
