/*
 * Runnable that applies the options' bitmap processor to an already loaded bitmap. It then wraps
 * the result in a DisplayTask marked as coming from the memory cache. That task goes to
 * LoadAndDisplayImageTask.runTask together with the sync-loading flag, the handler and the engine.
 */
package com.privonor.ads;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Runs the image post-processor on a bitmap and then displays the result.
 */
public final class PostProcessDisplayTask implements Runnable {

	public final LoadExecutorManager engine;
	public final Bitmap bitmap;
	public final ImageLoadingInfo loadingInfo;
	public final Handler handler;

	public PostProcessDisplayTask(LoadExecutorManager engine, Bitmap bitmap, ImageLoadingInfo loadingInfo,
			Handler handler) {
		this.engine = engine;
		this.bitmap = bitmap;
		this.loadingInfo = loadingInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		LogUtils.logDebug("PostProcess image before displaying [%s]", loadingInfo.memoryCacheKey);

		BitmapProcessor processor = loadingInfo.options.processor;
		// The processor is called without a null check, so this task assumes the options carry
		// one.
		Bitmap processedBitmap = processor.process(bitmap);
		DisplayTask displayTask = new DisplayTask(processedBitmap, loadingInfo, engine, LoadedFrom.MEMORY_CACHE);
		LoadAndDisplayImageTask.runTask(displayTask, loadingInfo.options.isSyncLoading, handler, engine);
	}
}
