/*
 * Delayed job posted by CacheTrimScheduler.scheduleTrim; under the scheduler's lock it runs trim
 * only if the scheduled flag is still set when the delay ends.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

final class TrimTask implements Runnable {
    private final CacheTrimScheduler scheduler;

    TrimTask(CacheTrimScheduler cacheTrimScheduler) {
        this.scheduler = cacheTrimScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.scheduler) {
            if (this.scheduler.scheduled) {
                this.scheduler.trim();
            }
        }
    }
}
