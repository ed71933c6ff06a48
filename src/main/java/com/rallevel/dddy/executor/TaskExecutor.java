/*
 * Wraps a ThreadPoolExecutor that is not created in the constructor but on the first execute call,
 * and is built again whenever the previous pool has been shut down. The constructor only stores
 * the sizes used for that build.
 */
package com.rallevel.dddy.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveMillis;

    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveMillis) {

        this.corePoolSize = corePoolSize;

        this.maxPoolSize = maxPoolSize;

        this.keepAliveMillis = keepAliveMillis;
    }

    public void execute(Runnable runnable) {
        // A null task is dropped silently instead of reaching the pool.
        if (null == runnable)
            return;
        if (null == executor || executor.isShutdown()) {
            // The queue is unbounded, so extra work waits in the queue rather than starting
            // threads beyond corePoolSize. AbortPolicy rejects by throwing
            // RejectedExecutionException, which here only happens if the pool is shut down during
            // the call.
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }
        executor.execute(runnable);
    }

}
