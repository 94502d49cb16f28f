/*
 * Keeps a string-to-string map in memory, loaded once in the constructor from an app-private file
 * through Java serialization and written back whole on a background thread. `Reader` and `Writer`
 * are inner classes sharing the outer map and `lock`, so every get, put and save is serialized on
 * that lock. `put` only changes memory; nothing reaches disk until `Writer.save` runs. Any load
 * failure falls back to an empty map.
 */
package com.privonor.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StringCache {
    /**
     * One file name shared by the constructor's load and `Writer.save`, resolved in the app's
     * private files directory.
     */
    public static final String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Static and single-threaded, so saves from all instances run one at a time in submission
     * order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Object lock = new Object();
    public ConcurrentHashMap<String, String> data;
    public Context context;
    public Writer writer;
    public Reader reader;
    /**
     * Lazily recreates the map if it is ever null, so readers and writers never see null.
     */
    public final ConcurrentHashMap<String, String> getData() {
        synchronized (lock) {
            if (data == null) {
                data = new ConcurrentHashMap<>();
            }
            return data;
        }
    }
    /**
     * Reads the file synchronously on the caller's thread, so construction costs a disk read.
     */
    public StringCache(Context context) {
        this.context = context;
        // 先读文件中的数据
        data = new ConcurrentHashMap<>();
        synchronized (lock) {
            File cacheFile = context.getFileStreamPath(fileName);
            try {
                if (cacheFile != null && cacheFile.exists()) {
                    data = loadMap(cacheFile);
                }
            } catch (Exception ignore) {
            } finally {
                // `loadMap` returns null on any error or unexpected content, so this restores an
                // empty map.
                if (data == null) {
                    data = new ConcurrentHashMap<>();
                }
            }
        }
    }

    public class Reader {
        public String get(String key, String defaultValue) {
            synchronized (lock) {
                String value = getData().get(key);
                return value == null ? defaultValue : value;
            }
        }
    }

    public class Writer {
        /**
         * The map is serialized as it stands when the task runs, under the lock, so no put
         * interleaves. `MODE_PRIVATE` truncates the old file first, and errors are swallowed.
         */
        public void save() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        OutputStream fileOutputStream = null;
                        ObjectOutputStream objectOutputStream = null;
                        try {
                            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                            objectOutputStream = new ObjectOutputStream(fileOutputStream);
                            objectOutputStream.writeObject(getData());
                        } catch (Throwable ignore) {
                        } finally {
                            try {
                                // Closing the object stream also closes the file stream it wraps,
                                // so only one close is needed.
                                if (objectOutputStream != null) {
                                    objectOutputStream.close();
                                } else if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                }
            });
        }

        public void put(String key, String value) {
            synchronized (lock) {
                getData().put(key, value);
            }
        }
    }


    /**
     * Returns null when the file holds anything other than a `ConcurrentHashMap` or cannot be
     * read. The cast does not check key or value types.
     */
    public static ConcurrentHashMap<String, String> loadMap(File dataFile) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(dataFile);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object object = objectInputStream.readObject();
            return (object != null && object instanceof ConcurrentHashMap) ? (ConcurrentHashMap<String, String>) object : null;
        } catch (Throwable ignore) {
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ignore) {
            }
        }
        return null;
    }
}
