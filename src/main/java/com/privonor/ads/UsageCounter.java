/*
 * Counts how often each scene occurs, keyed by a hex digest of the scene name. It persists the
 * counts through Java serialization to an app-private file named from a digest of the package
 * name, an optional suffix and a day number. With `resetDaily`, the day is the day of the year and
 * each read or increment first calls `load`. On a day change, `load` drops the in-memory counts
 * and switches to that day's file; otherwise the day stays 0 and one file is used. `increment`
 * updates memory and then queues a save on a static single-thread executor. All counter state is
 * guarded by `lock`.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

public class UsageCounter {
    /**
     * Maps a hashed scene to its count; shared by `Reader` and `Recorder` and only touched under
     * `lock`.
     */
    public final Map<String, Integer> counts = new HashMap<>();
    public Reader reader;
    public Recorder recorder;
    /**
     * Shared by all instances; async loads and saves queue here and run in submission order.
     */
    public static ExecutorService executor;
    public boolean async = false;
    public boolean resetDaily = false;
    public Context context;
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        executor = Executors.newSingleThreadExecutor();
    }
    public String filePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public int day = 0;

    /**
     * Returns "" for empty or null text, or if the digest algorithm is unavailable. Otherwise it
     * returns one hex group per digest byte, with the decoded padding string prepended to
     * single-character groups.
     */
    public static String digestHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            //Create MessageDigest object
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            //Update input string in message digest
            digest.update(text.getBytes());
            // Converts message digest value in base 16 (hex)
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking turns the signed byte into 0..255: byte -1 gives "ff", while byte 10
                // gives "a", which then gets padded.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                if (h.length() == 1)
                    h = StringDecoder.decode(new byte[]{}, new byte[]{}) + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Without `resetDaily`, `day` stays 0 so `load` never sees a day change. With `async`, the
     * initial load is queued; a read or increment arriving first loads synchronously, and the
     * queued load then finds `loaded` set and does nothing.
     */
    public UsageCounter(Context context, boolean async, boolean resetDaily, String suffix) {
        this.context = context.getApplicationContext();
        this.async = async;
        this.resetDaily = resetDaily;
        if (resetDaily) {
            Calendar now = Calendar.getInstance();
            day = now.get(Calendar.DAY_OF_YEAR);
        }
        String prefix = digestHex(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.context.getPackageName());
        // Fallback prefix used when the digest could not be produced.
        if (TextUtils.isEmpty(prefix)) {
            prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // A non-empty suffix gives separate files, and so independent counts, for counters sharing
        // the same package.
        this.filePrefix = !TextUtils.isEmpty(suffix) ? StringUtils.newBuilder(prefix).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(suffix).toString() : prefix;

        if (this.async) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    load(day);
                }
            });
        } else {
            load(day);
        }
    }

    public final String fileNameFor(int day) {
        return filePrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
    }

    public boolean loaded = false;
    public final Object lock = new Object();

    /**
     * The `day` argument is not used; the current day is compared with the stored one. For
     * example, a counter created on day 100 that is read on day 101 clears its counts and reads
     * day 101's file. `loaded` is set before reading, so a failed read is not retried until the
     * day changes.
     */
    public final void load(int day) {
        synchronized (lock) {
            try {
                int today = resetDaily ? Calendar.getInstance().get(Calendar.DAY_OF_YEAR) : 0;
                if (today != this.day) { // 日期已变：换到今天的文件
                    this.day = today;
                    counts.clear();
                    loaded = false;
                }
                if (!loaded) {
                    loaded = true;
                    File file = context.getFileStreamPath(fileNameFor(this.day));
                    if (file.exists()) {
                        Map map = null;
                        FileInputStream fileInputStream = null;
                        ObjectInputStream objectInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(file);
                            objectInputStream = new ObjectInputStream(fileInputStream);
                            Object object = objectInputStream.readObject();
                            if (object != null && object instanceof Map) {
                                map = (Map) object;
                            }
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
                        // Empty maps are ignored. Loaded counts are added into `counts`, which is
                        // empty on the first load or after a day change.
                        if (map != null && map.size() > 0) {
                            this.counts.putAll(map);
                        }
                    } else if (resetDaily) {
                        // 清理
                        for (int i = 0; i <= 366; i++) {
                            File f = context.getFileStreamPath(fileNameFor(i));
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public class Recorder {
        /**
         * Writes nothing while `counts` is empty, so an empty state never overwrites an existing
         * file. The file name uses `day` as it is when the task runs.
         */
        public void save() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (counts != null && counts.size() > 0) {
                            OutputStream fileOutputStream = null;
                            ObjectOutputStream objectOutputStream = null;
                            try {
                                fileOutputStream = context.openFileOutput(fileNameFor(day), Context.MODE_PRIVATE);
                                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                                objectOutputStream.writeObject(counts);
                            } catch (Throwable ignore) {
                            } finally {
                                try {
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
                }
            });
        }

        /**
         * Loads first so a day rollover clears old counts before this one is added; a new key
         * starts at 1.
         */
        public void increment(String key) {
            load(day);
            synchronized (lock) {
                counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
            }
        }
    }

    public class Reader {
        public int getCount(String key) {
            load(day);
            synchronized (lock) {
                // Scenes never counted read as 0.
                return counts.containsKey(key) ? counts.get(key) : 0;
            }
        }
    }

    /**
     * Returns 0 for a null context or empty scene, and for any exception. Beyond the null check,
     * the `context` parameter is not used; the counter's own context is.
     */
    public int getCount(Context context, String scene) {
        if (context == null || TextUtils.isEmpty(scene)) {
            return 0;
        }
        if (reader == null) {
            reader = new Reader();
        }
        int count = 0;
        try {
            count = reader.getCount(digestHex(scene));
        } catch (Exception ignore) {
        }
        return count;
    }

    /**
     * A save is queued in the `finally` block, so it runs even when the increment threw.
     */
    public void increment(Context context, String scene) {
        if (context == null || TextUtils.isEmpty(scene)) {
            return;
        }
        if (recorder == null) {
            recorder = new Recorder();
        }
        try {
            recorder.increment(digestHex(scene));
        } catch (Exception ignore) {
        } finally {
            if (recorder != null) {
                recorder.save();
            }
        }
    }
}
