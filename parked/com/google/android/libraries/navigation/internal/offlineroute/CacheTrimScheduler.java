/*
 * Rate-limits trims of a routing cache store: scheduleTrim posts a TrimTask on the background
 * pool, and that task calls trim, which hands the store trim to cacheStore.execute. The scheduled
 * flag and lastTrimTime are guarded by this object's monitor, which TrimTask also takes, so only
 * one trim is pending at a time.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.offline.routing.RoutingCacheStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.concurrent.TimeUnit;

public final class CacheTrimScheduler {

    private final RoutingCacheStore cacheStore;
    private final Executor2 scheduler;
    private final Clock clock;

    private long lastTrimTime = 0L;
    /**
     * Set by scheduleTrim and cleared by trim; TrimTask checks it under the same lock before
     * trimming.
     */
    boolean scheduled = false;

    private static final long TTL_MILLIS = TimeUnit.SECONDS.toMillis(15L);

    public CacheTrimScheduler(RoutingCacheStore cacheStore, Executor2 scheduler, Clock clock) {
        this.cacheStore = cacheStore;
        this.scheduler = scheduler;
        this.clock = clock;
    }

    public final synchronized void initialize() {
        cacheStore.execute(() -> {
            cacheStore.initialize(TimeUnit.MILLISECONDS.toSeconds(clock.currentTimeMillis()));
            return null;
        });
    }

    final synchronized void trim() {
        scheduled = false;
        lastTrimTime = clock.elapsedRealtime();
        cacheStore.execute(() -> {
            long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(clock.currentTimeMillis());
            // The size limit is a fixed constant, and the time is wall-clock seconds, unlike
            // lastTrimTime, which is on the elapsedRealtime base.
            cacheStore.trim(52428800L, currentTimeSeconds);
            return null;
        });
    }

    public final synchronized void scheduleTrim() {
        if (scheduled) return;

        // Trims run at most once per TTL_MILLIS; wait out the rest of that interval.
        long delay = lastTrimTime + TTL_MILLIS - clock.elapsedRealtime();
        // Example: with the last trim at 100000 ms and now at 104000, the delay is 11000 ms; with
        // now at 120000 it is -5000, so the trim is posted to run at once.
        if (delay < 0L) {
            delay = 0L;
        }

        scheduled = true;
        scheduler.executeDelayed(new TrimTask(this), ThreadPool.BACKGROUND_THREADPOOL, delay);
    }
}
