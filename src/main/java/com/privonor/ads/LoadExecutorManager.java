/*
 * Holds the executors of the image engine. submit first hands the task to an unbounded cached
 * pool, which runs an ImageLoadDispatcher for it; imageExecutor and taskExecutor come from
 * ExecutorFactory with 3, NORM_PRIORITY - 2 and FIFO. refreshExecutors swaps in a new pool for
 * either one that has been shut down.
 */
package com.privonor.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadExecutorManager {
    public final Config config;
    /**
     * Public and replaceable, so readers should fetch them after refreshExecutors rather than keep
     * their own reference.
     */
    public Executor imageExecutor = createExecutor();
    public Executor taskExecutor = createExecutor();
    private final Executor distributor = Executors.newCachedThreadPool();

    public LoadExecutorManager(Config config) {
        this.config = config;
    }

    public void submit(LoadAndDisplayImageTask task) {
        // The cached pool grows a thread whenever none is idle, so many submits at once each get a
        // thread.
        distributor.execute(new ImageLoadDispatcher(this, task));
    }

    public void refreshExecutors() {
        // The casts throw ClassCastException if ExecutorFactory gives an Executor that is not an
        // ExecutorService.
        if (((ExecutorService) imageExecutor).isShutdown()) {
            imageExecutor = createExecutor();
        }
        if (((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createExecutor();
        }
    }

    private static Executor createExecutor() {
        return ExecutorFactory.createExecutor(3, Thread.NORM_PRIORITY - 2, QueueProcessingType.FIFO);
    }

    public static class Config {
        public final AdFileStore diskCache;

        public Config(AdFileStore diskCache) {
            this.diskCache = diskCache;
        }
    }
}
