/*
 * Adapts CounterBatch.flushPending to a Runnable so a flush can be handed to an executor;
 * instances come only from the static create method.
 */
package com.google.android.libraries.navigation.internal.clearcut;

final class DelegateFlushRunnable implements Runnable {
    private final CounterBatch owner;

    private DelegateFlushRunnable(CounterBatch counterBatch) {
        this.owner = counterBatch;
    }

    static Runnable create(CounterBatch counterBatch) {
        return new DelegateFlushRunnable(counterBatch);
    }

    @Override
    public final void run() {
        this.owner.flushPending();
    }
}
