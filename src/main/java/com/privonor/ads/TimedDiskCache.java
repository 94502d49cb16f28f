/*
 * Keeps a process-wide map from hashed keys to the time each was last recorded, stored as a
 * serialized map in a private app file. Static helpers hash the caller's key, get the shared
 * instance, lazily create its reader or writer, and swallow errors, returning false or 0. Each
 * read or write first calls loadTimestamps, which loads the file once. In daily-reset mode it also
 * clears the map and switches files when the day of year changes. Writes change the map under the
 * lock, then queue a save on the single background thread, so saves run in order after any queued
 * async load.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimedDiskCache {
    /**
     * Created once by getInstance; later callers get this same object whatever flags they pass.
     */
    public static TimedDiskCache instance = null;
    /**
     * One thread, so the constructor's async load and every save run one at a time, in the order
     * queued.
     */
    public static ExecutorService executor;
    /**
     * Guards timestamps, loaded and dayOfYear, both in loadTimestamps and in the saver.
     */
    public final Object lock = new Object();
    public final Map<String, Long> timestamps = new HashMap<>();
    public Context appContext;
    public CacheWriter writer;
    public CacheQuery query;
    public boolean loadAsync = false;
    public boolean resetDaily = false;
    public String filePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Stays 0 when resetDaily is off, so a single file name is used for the life of the app.
     */
    public int dayOfYear = 0;
    /**
     * Set once a load has been tried; cleared only when the day changes.
     */
    public boolean loaded = false;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        executor = Executors.newSingleThreadExecutor();
    }

    public static boolean contains(Context appContext, String key) {
        // Check if context and key are valid
        if (appContext == null || TextUtils.isEmpty(key)) return false;

        TimedDiskCache c = getDefaultInstance(appContext);
        if (c.query == null) {
            c.query = c.new CacheQuery();
        }
        try {
            // Raw keys are never stored, only their hex digests, so lookups must hash the key the
            // same way.
            return c.query.contains(TimedDiskCache.hashKey(key));
        } catch (Exception e) {
        }
        return false;
    }

    public static long getTimestamp(Context appContext, String key) {
        // Check if context and key are valid
        if (appContext == null || TextUtils.isEmpty(key)) return 0;

        TimedDiskCache c = getDefaultInstance(appContext);
        if (c.query == null) {
            c.query = c.new CacheQuery();
        }
        try {
            return c.query.getTime(TimedDiskCache.hashKey(key));
        } catch (Exception e) {
        }
        return 0;
    }

    public static void recordKey(Context appContext, String key) {
        // Check if context and key are valid
        if (appContext == null || TextUtils.isEmpty(key)) return;

        TimedDiskCache c = getDefaultInstance(appContext);
        if (c.writer == null) {
            c.writer = c.new CacheWriter();
        }
        try {
            // save runs in finally, so the current map is written out even if put threw.
            c.writer.put(TimedDiskCache.hashKey(key));
        } catch (Exception e) {
        } finally {
            if (c.writer != null) {
                c.writer.save();
            }
        }
    }

    public static void removeKey(Context appContext, String key) {
        // Check if context and key are valid
        if (appContext == null || TextUtils.isEmpty(key)) return;

        TimedDiskCache c = getDefaultInstance(appContext);
        if (c.writer == null) {
            c.writer = c.new CacheWriter();
        }
        try {
            // The removal is persisted by the save below, which rewrites the whole file.
            c.writer.remove(TimedDiskCache.hashKey(key));
        } catch (Exception e) {
        } finally {
            if (c.writer != null) {
                c.writer.save();
            }
        }
    }

    public static TimedDiskCache getInstance(
            Context appContext, boolean loadAsync, boolean resetDaily) {
        synchronized (TimedDiskCache.class) {
            if (instance == null) {
                instance = new TimedDiskCache(appContext, loadAsync, resetDaily);
            }
            return instance;
        }
    }

    /**
     * The defaults only count if no instance exists yet; whoever creates it first fixes loadAsync
     * and resetDaily.
     */
    public static TimedDiskCache getDefaultInstance(Context ctx) {
        return getInstance(ctx, false, false);
    }

    /**
     * Builds a hex string of the digest. Each byte is masked to 0 to 255 and one-digit values get
     * a prefix. For example, byte -1 gives "ff" and byte 10 gives "a" plus its prefix. An empty
     * key or an unavailable algorithm yields "".
     */
    public static String hashKey(String key) {
        if (TextUtils.isEmpty(key)) return "";

        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] array = digest.digest(key.getBytes());
            for (byte b : array) {
                String s = Integer.toHexString(b & 0xff);
                if (s.length() == 1) {
                    s = StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                }
                result += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Prefix, separator and day number; for example, day 45 gives the prefix, the separator, then
     * "45".
     */
    public final String fileNameFor(int nDay) {
        return this.filePrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nDay;
    }

    public final void loadTimestamps(int nDay) {
        synchronized (lock) {
            try {
                // With resetDaily off, today is 0, which matches dayOfYear, so the map is never
                // cleared.
                int today = resetDaily ? Calendar.getInstance().get(Calendar.DAY_OF_YEAR) : 0;
                // A new day drops the in-memory entries and forces a fresh read from that day's
                // file.
                if (today != this.dayOfYear) { // The day turned: move to today's file.
                    this.dayOfYear = today;
                    timestamps.clear();
                    loaded = false;
                }
                if (!loaded) {
                    // Set before reading, so a missing or unreadable file is not retried until the
                    // day changes.
                    loaded = true;
                    // Load timestamps from file.
                    File file = appContext.getFileStreamPath(
                            fileNameFor(this.dayOfYear));
                    if (file.exists()) {
                        Map<String, Long> fileMap = null;
                        InputStream is = null;
                        ObjectInputStream ois = null;
                        try {
                            is = new FileInputStream(file);
                            ois = new ObjectInputStream(is);
                            Object obj = ois.readObject();
                            // Only the outer type is checked; entries are assumed to be String to
                            // Long.
                            if (obj != null && obj instanceof Map) {
                                fileMap = (Map<String, Long>) obj;
                            }
                        } catch (Throwable thr) {
                        } finally {
                            // Closing the object stream also closes the file stream under it.
                            try {
                                if (ois != null) {
                                    ois.close();
                                } else if (is != null) {
                                    is.close();
                                }
                            } catch (IOException exIO) {}
                        }
                        // Entries from the file overwrite in-memory entries that have the same
                        // key.
                        if (fileMap != null && fileMap.size() > 0) {
                            // If some timestamps loaded from file append them
                            // to what we have already.
                            timestamps.putAll(fileMap);
                        }
                    } else if (resetDaily) {
                        // Today's file is missing, so this sweeps every possible day number, 0
                        // through 366, and deletes any older day files left behind.
                        for (int d=0; d<=366; d++) {
                            file = appContext.getFileStreamPath(
                                    fileNameFor(d));
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Throwable thr) {
            }
        }
    }

    public TimedDiskCache(
            Context appContext, boolean loadAsync, boolean resetDaily) {
        // Keeps the application context, not the caller's, since the shared instance lives for the
        // whole process.
        this.appContext = appContext.getApplicationContext();
        this.loadAsync = loadAsync;
        this.resetDaily = resetDaily;
        if (resetDaily) {
            this.dayOfYear =
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }
        // Hashing with the package name gives each app its own file prefix; an empty hash falls
        // back to a fixed prefix.
        String hashKey = hashKey(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.appContext.getPackageName());
        filePrefix = TextUtils.isEmpty(hashKey) ?
                StringDecoder.decode(new byte[]{}, new byte[]{}) : hashKey;
        // If a query reaches loadTimestamps before the queued load runs, it loads synchronously
        // under the lock, and the queued load then finds loaded already set.
        if (this.loadAsync) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadTimestamps(dayOfYear);
                }
            });
        } else {
            loadTimestamps(dayOfYear);
        }
    }

    /**
     * Read-only view over the shared map; it holds no state of its own.
     */
    public class CacheQuery {
        public boolean contains(String key) {
            // Runs the day check and first load before looking up the key.
            loadTimestamps(TimedDiskCache.this.dayOfYear);
            synchronized (TimedDiskCache.this.lock) {
                return TimedDiskCache.this.timestamps.containsKey(key);
            }
        }

        public long getTime(String key) {
            loadTimestamps(TimedDiskCache.this.dayOfYear);
            synchronized (TimedDiskCache.this.lock) {
                if (TimedDiskCache.this.timestamps.containsKey(key)) {
                    // The value is unboxed; containsKey is checked first so a missing key returns
                    // 0.
                    return TimedDiskCache.this.timestamps.get(key).longValue();
                }
                return 0;
            }
        }
    }

    public class CacheWriter {
        public void put(String key) {
            loadTimestamps(TimedDiskCache.this.dayOfYear);
            synchronized (TimedDiskCache.this.lock) {
                // An existing key gets its time overwritten with the current time.
                TimedDiskCache.this.timestamps.put(
                    key, System.currentTimeMillis());
            }
        }

        public void remove(String key) {
            loadTimestamps(TimedDiskCache.this.dayOfYear);
            synchronized (TimedDiskCache.this.lock) {
                TimedDiskCache.this.timestamps.remove(key);
            }
        }

        /**
         * Writes the whole map under the lock on the background thread, replacing the file named
         * for the day current when the task runs.
         */
        public void save() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (timestamps != null) {
                            OutputStream os = null;
                            ObjectOutputStream oos = null;
                            try {
                                os = TimedDiskCache.this.appContext.openFileOutput(
                                    fileNameFor(dayOfYear), Context.MODE_PRIVATE);
                                oos = new ObjectOutputStream(os);
                                oos.writeObject(timestamps);
                            } catch (Throwable thr) {
                            } finally {
                                try {
                                    if (oos != null) {
                                        oos.close();
                                    } else if (os != null) {
                                        os.close();
                                    }
                                } catch (Throwable exIO) {
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
