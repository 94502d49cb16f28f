/*
 * A lazily built singleton that loads images into ImageViews. Each displayImage call wraps the
 * view and URL into an ImageLoadingInfo and submits a LoadAndDisplayImageTask to the engine, with
 * a main-looper handler for the display step. The engine's disk store lives in an images folder
 * under the app cache directory, and one HashKeyGenerator serves both the store and the shared
 * options.
 */
package com.privonor.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;

public class ImageLoaderManager {
    private static ImageLoaderManager instance;
    private final LoadExecutorManager engine;
    private final ImageLoadingInfo.Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoaderManager(Context context) {
        // The same key generator goes to the file store and to the options, so the store and the
        // options work with the same generator.
        HashKeyGenerator keyGenerator = new HashKeyGenerator(0);
        File cacheDir = context.getCacheDir();
        engine = new LoadExecutorManager(new LoadExecutorManager.Config(new FileStore(new File(cacheDir, "images"), cacheDir, keyGenerator)));
        options = new ImageLoadingInfo.Options(keyGenerator);
    }

    /**
     * Synchronized, so two first calls from different threads still build one instance.
     */
    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to an Activity.
            instance = new ImageLoaderManager(context.getApplicationContext());
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        ImageLoadingInfo info = new ImageLoadingInfo(url, new ImageViewWrapper(imageView), options);
        engine.submit(new LoadAndDisplayImageTask(engine, info, handler));
    }
}
