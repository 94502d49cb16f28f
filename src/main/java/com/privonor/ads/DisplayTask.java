/*
 * A Runnable that hands one loaded bitmap to the displayer in its request's options, which draws
 * it into that same request's wrapped view; it is built where the bitmap is ready and run wherever
 * the task is posted.
 */
package com.privonor.ads;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class DisplayTask implements Runnable {
    public final Bitmap bitmap;
    public final ImageLoadingInfo loadingInfo;

    public DisplayTask(Bitmap bitmap, ImageLoadingInfo loadingInfo, LoadExecutorManager engine, LoadedFrom loadedFrom) {
        this.bitmap = bitmap;
        this.loadingInfo = loadingInfo;
    }

    @Override
    public void run() {
        // The displayer comes from the shared options, so every request made with the same options
        // draws the same way.
        loadingInfo.options.displayer.displayBitmap(bitmap, loadingInfo.view);
    }
}
