/*
 * Holds one process-wide pair of thread pools: a scheduled pool sized to the processor count for
 * general and delayed work, and a single-thread pool for database work, created on first use.
 * Callers get the instance through getInstance, which builds it once using double-checked locking.
 */
package com.ixtatix.sdk.deviceplatform.common;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static final String TAG = "[TaskExecutor] ";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TaskExecutor sOlaExecutorService;

    /**
     * Never below one thread. A 4-core device gets 4 pool threads and a single-core device gets 1.
     */
    private final int MAX_THREAD_POOL_SIZE = (Runtime.getRuntime().availableProcessors() < 2)
            ? 1 : Runtime.getRuntime().availableProcessors();

    private ScheduledExecutorService  mExecutorService;
    private ExecutorService           mDbService;

    private TaskExecutor() {
        mExecutorService = Executors.newScheduledThreadPool(MAX_THREAD_POOL_SIZE);
    }

    public static TaskExecutor getInstance() {
        if (sOlaExecutorService == null) {
            synchronized (TaskExecutor.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sOlaExecutorService == null) {
                    sOlaExecutorService = new TaskExecutor();
                }
            }
        }
        return sOlaExecutorService;
    }

    public void executeTask(Runnable runnable) {
        Logger.e(TAG, "submitTask");
        mExecutorService.execute(runnable);
    }

    public Future scheduleTask(Runnable runnable, long delayTime) {
        Logger.e(TAG, "submitTask");
        // delayTime is in milliseconds. The returned Future can cancel the run before it starts.
        return mExecutorService.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that concurrent first calls create only one database pool.
     */
    public synchronized Future submitDbTask(Runnable runnable) {
        Logger.e(TAG, "submitDbTask");
        // Single worker thread so database tasks run one after another
        if (mDbService == null) {
            // The queue is unbounded, so submissions wait in FIFO order behind the running task
            // instead of being rejected.
            mDbService = new ThreadPoolExecutor(1, 1,
                    5L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return mDbService.submit(runnable);
    }

    public Future submitTask(Runnable runnable) {
        Logger.e(TAG, "submitTask");
        // Unlike executeTask, an exception thrown by the runnable is captured in the returned
        // Future.
        return mExecutorService.submit(runnable);
    }
}
