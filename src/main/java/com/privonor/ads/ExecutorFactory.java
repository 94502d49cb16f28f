/*
 * Builds fixed-size thread pools for the image loader with a LIFO or FIFO task queue. Threads come
 * from NamedThreadFactory, which makes each one non-daemon, sets its priority and gives it a
 * numbered name.
 */
package com.privonor.ads;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType queueProcessingType) {
        // With LIFO, the most recently queued task runs next. Any other processing type, null
        // included, gets a FIFO LinkedBlockingQueue.
        BlockingQueue queue = queueProcessingType == QueueProcessingType.LIFO ? new LIFOLinkedBlockingDeque() : new LinkedBlockingQueue();
        // Core and maximum sizes are equal and the keep-alive is zero, so the pool size is fixed.
        // The LinkedBlockingQueue is unbounded, so extra tasks wait in it.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, queue, new NamedThreadFactory(threadPriority, ""));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each new factory takes the next pool number and its threads
         * carry that number in their names.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;
        /**
         * Threads join the group of the thread that constructed the factory.
         */
        public final ThreadGroup group = Thread.currentThread().getThreadGroup();
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(int priority, String threadNamePrefix) {
            this.priority = priority;
            this.namePrefix = StringUtils.newBuilder(threadNamePrefix).append(poolNumber.getAndIncrement()).append("-thread-").toString();
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 means the platform default.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status from the creating thread, so this forces them to
            // be non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setPriority(this.priority);
            return thread;
        }
    }
}
