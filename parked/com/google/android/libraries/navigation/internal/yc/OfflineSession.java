/*
 * Reference-counts users of a shared engine, monitor and scheduler. a() starts the engine and
 * monitor when the count is zero and calls c() on the reporter. b() stops the scheduler, monitor
 * and engine and calls d() on the reporter once the count returns to zero. Every method
 * synchronizes on the instance, so count changes and start or stop calls never interleave. Each
 * a() must be matched by one later b().
 */
package com.google.android.libraries.navigation.internal.yc;

public final class OfflineSession implements com.google.android.libraries.navigation.internal.af.a_2 {
    private final com.google.android.libraries.navigation.internal.lw.c_2 engine;
    private final com.google.android.libraries.navigation.internal.pm.l_2 monitor;
    private final com.google.android.libraries.navigation.internal.km.c_2 scheduler;
    private int refCount;
    /**
     * Nothing in this class changes generation, so the start and stop checks depend only on
     * refCount.
     */
    private int generation;
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider;
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider;

    public OfflineSession(com.google.android.libraries.navigation.internal.lw.c_2 engine,
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider,
            com.google.android.libraries.navigation.internal.pm.l_2 monitor,
            com.google.android.libraries.navigation.internal.km.c_2 scheduler,
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider) {
        this.refCount = 0;
        this.generation = 0;
        this.engine = engine;
        this.reporterProvider = reporterProvider;
        this.monitor = monitor;
        this.scheduler = scheduler;
        this.statsProvider = statsProvider;
    }

    // Starts the services only when no session holds them yet.
    private synchronized void startServices() {
        if (this.refCount + this.generation == 0) {
            this.engine.a();
            this.monitor.c();
        }
    }

    // Stops the services once the last session is released.
    private synchronized void stopServices() {
        if (this.refCount + this.generation == 0) {
            // Shutdown runs in the reverse of startup order, with the scheduler stopped before the
            // monitor and the engine.
            this.scheduler.a();
            this.monitor.b();
            this.engine.c();
        }
    }

    @Override
    public final synchronized void a() {
        // startServices runs before the increment, so it sees zero only on the first call. For
        // example, counts going from 0 to 1 start the services, and counts going from 1 to 2 do
        // not.
        this.startServices();
        if (this.refCount == 0) {
            // The reporter is fetched from its provider on each use, not held directly.
            this.reporterProvider.a().c();
        }
        ++this.refCount;
    }

    @Override
    public final synchronized void b() {
        // The decrement comes before stopServices, so the call that takes the count from 1 to 0 is
        // the one that stops everything. An unmatched b() drives the count to -1, and then neither
        // the services nor the reporter are stopped.
        --this.refCount;
        this.stopServices();
        if (this.refCount == 0) {
            this.reporterProvider.a().d();
        }
    }
}
