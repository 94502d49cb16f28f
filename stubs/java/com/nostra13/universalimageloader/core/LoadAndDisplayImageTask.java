// Stand-in for the image loader fork's core.LoadAndDisplayImageTask, with the fork's shrinker names for the members
// the app calls: ଗ = syncLoading, খ() = isTaskInterrupted, oOoo000O() = isTaskNotActual, o0oO0oOo = progressListener,
// oooOoo = handler, oO0O00o0 = engine, ࠊ = uri. Loads one image: from the disk cache, or fetched from the URL and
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
    public final LoadExecutorManager oO0O00o0;
    public final ImageLoadingInfo info;
    public final Handler oooOoo;
    public final String ࠊ;
    public final boolean ଗ;
    public ImageLoadingProgressListener o0oO0oOo;

    public LoadAndDisplayImageTask(LoadExecutorManager engine, ImageLoadingInfo info, Handler handler) {
        this.oO0O00o0 = engine;
        this.info = info;
        this.oooOoo = handler;
        this.ࠊ = info.uri;
        this.ଗ = info.options.isSyncLoading;
    }

    public static void runTask(Runnable r, boolean sync, Handler handler, LoadExecutorManager engine) {
        if (sync) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public boolean খ() {
        return Thread.interrupted();
    }

    public boolean oOoo000O() {
        return info.view.getView() == null;
    }

    @Override
    public void run() {
        if (খ() || oOoo000O()) {
            return;
        }
        AdFileStore diskCache = oO0O00o0.config.lock;
        LoadedFrom loadedFrom = LoadedFrom.DISC_CACHE;
        Bitmap bitmap = null;
        try {
            File file = diskCache.fileFor(ࠊ);
            if (!file.exists() || file.length() == 0) {
                loadedFrom = LoadedFrom.NETWORK;
                URLConnection connection = new URL(ࠊ).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
                InputStream in = connection.getInputStream();
                try {
                    diskCache.saveStream(ࠊ, in, this);
                } finally {
                    in.close();
                }
                file = diskCache.fileFor(ࠊ);
            }
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (IOException e) {
            LogUtils.logError(e);
        }
        if (bitmap == null || খ() || oOoo000O()) {
            return;
        }
        runTask(new DisplayTask(bitmap, info, oO0O00o0, loadedFrom), ଗ, oooOoo, oO0O00o0);
    }
}
