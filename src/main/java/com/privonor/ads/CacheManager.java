/*
 * Builds the path of a cache file under the app's files directory, using names resolved once in
 * the static initializer. getInstance creates one shared instance with double-checked locking, and
 * getCachePath fills baseDir on first use, so every caller of that instance shares the same cached
 * directory.
 */
package com.privonor.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

// resolves cache paths under the app's files directory

public class CacheManager {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile CacheManager instance = null;

    public CacheManager() {
        new Handler(Looper.getMainLooper());
    }

    ////////////////////////////////////// constants ///////////////////////////////////////////////////////////

    public static final String cacheFolderName;
    public static final String cacheFileName;

    static {
        cacheFolderName = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        cacheFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getFolderName() {
        return cacheFolderName;
    }

    public String baseDir;

    public String getCachePath(Context context) {
        StringBuilder builder = new StringBuilder();
        // baseDir is filled only while it is null or empty, so a non-empty value a caller sets
        // beforehand takes precedence over the files directory.
        if (TextUtils.isEmpty(baseDir)) {
            baseDir = context.getFilesDir().getAbsolutePath();
        }

        builder.append(baseDir).append(File.separator).append(cacheFileName);
        return builder.toString();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null)
                    instance = new CacheManager();
            }
        }

        return instance;
    }
}
