// Stand-in for the image loader fork's core.LoadAndDisplayImageTask, with the library's names for the members the app
// calls (in the published 1.9.5 jar the class is package-private and final, and these members private or package-
// private). Loads one image: from the disk cache, or fetched from the URL and
// stored there first; decodes it and hands the bitmap to com.privonor.ads.DisplayTask. A failed load displays nothing.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.privonor.ads.AdFileStore;
import com.privonor.ads.DisplayTask;
import com.privonor.ads.ImageCopier;
import com.privonor.ads.ImageLoadingInfo;
import com.privonor.ads.LoadExecutorManager;
import com.privonor.ads.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class LoadAndDisplayImageTask implements Runnable, ImageCopier.CopyCancelCheck {
    public final LoadExecutorManager engine;
    public final ImageLoadingInfo info;
    public final Handler handler;
    public final String uri;
    public final boolean syncLoading;
    /**
     * This stub never calls it, while the library reports copy progress through this listener.
     */
    public ImageLoadingProgressListener progressListener;

    public LoadAndDisplayImageTask(LoadExecutorManager engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
        this.uri = info.uri;
        this.syncLoading = info.options.isSyncLoading;
    }

    /**
     * This stub ignores engine, while the library hands r to the engine's executor when no handler
     * is set.
     */
    public static void runTask(Runnable r, boolean sync, Handler handler, LoadExecutorManager engine) {
        if (sync) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public boolean isTaskInterrupted() {
        return Thread.interrupted();
    }

    /**
     * Only a collected view counts here, while the library's task also stops when the view was
     * reused for another image.
     */
    public boolean isTaskNotActual() {
        return info.view.getView() == null;
    }

    @Override
    public void run() {
        if (isTaskInterrupted() || isTaskNotActual()) {
            return;
        }
        AdFileStore diskCache = engine.config.diskCache;
        LoadedFrom loadedFrom = LoadedFrom.DISC_CACHE;
        Bitmap bitmap = null;
        try {
            File file = diskCache.fileFor(uri);
            if (!file.exists() || file.length() == 0) {
                loadedFrom = LoadedFrom.NETWORK;
                URLConnection connection = new URL(uri).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
                InputStream in = connection.getInputStream();
                try {
                    diskCache.saveStream(uri, in, this);
                } finally {
                    in.close();
                }
                file = diskCache.fileFor(uri);
            }
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (IOException e) {
            LogUtils.logError(e);
        }
        if (bitmap == null || isTaskInterrupted() || isTaskNotActual()) {
            return;
        }
        runTask(new DisplayTask(bitmap, info, engine, loadedFrom), syncLoading, handler, engine);
    }
}
