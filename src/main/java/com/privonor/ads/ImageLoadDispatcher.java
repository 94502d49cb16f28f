package com.privonor.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;

/**
 * Runs the task on the executor for images already on disk, or else on the task executor.
 */
public class ImageLoadDispatcher implements Runnable {
    public final LoadExecutorManager engine;
    public final LoadAndDisplayImageTask task;
    public ImageLoadDispatcher(LoadExecutorManager engine, LoadAndDisplayImageTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        File file = engine.config.diskCache.fileFor(task.uri);
        boolean cachedOnDisk = file != null && file.exists();
        engine.refreshExecutors();
        if (cachedOnDisk) {
            engine.imageExecutor.execute(task);
        } else {
            engine.taskExecutor.execute(task);
        }
    }
}
