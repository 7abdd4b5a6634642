/*
 * Holds the three executors that MQTT message work is submitted to: a default message pool, a
 * message pool and a single-threaded location-publish executor. All three are created together in
 * the constructor and shut down together by clearThreadQueue.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.executor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageExecutorService {
    private static final String TAG = "MessageExecutorService";
    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private final ExecutorService mDefaultMessageExecutor;
    private final ExecutorService mLocationPublishExecutor;
    private final ExecutorService mMessageExecutor;

    public MessageExecutorService() {
        // With an unbounded LinkedBlockingQueue, a ThreadPoolExecutor only adds threads beyond its
        // one core thread when the queue is full, so tasks run in submission order on one thread;
        // the NUMBER_OF_CORES maximum and the one-minute keep-alive apply only to such extra
        // threads.
        this.mDefaultMessageExecutor = new ThreadPoolExecutor(1, NUMBER_OF_CORES, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.mMessageExecutor = new ThreadPoolExecutor(1, NUMBER_OF_CORES, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.mLocationPublishExecutor = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getDefaultMessageExecutor() {
        return this.mDefaultMessageExecutor;
    }

    public ExecutorService getLocationPublishExecutor() {
        return this.mLocationPublishExecutor;
    }

    public ExecutorService getMessageExecutor() {
        return this.mMessageExecutor;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; the executors cannot be
     * restarted, so any later submission is rejected.
     */
    public void clearThreadQueue() {
        Logger.e(TAG, "[MQTT] clearThreadQueue shutting down MessageExecutorService");
        this.mDefaultMessageExecutor.shutdownNow();
        this.mMessageExecutor.shutdownNow();
        this.mLocationPublishExecutor.shutdownNow();
    }
}
