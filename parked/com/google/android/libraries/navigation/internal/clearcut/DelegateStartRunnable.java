/*
 * Adapts CounterBatch.increment to a Runnable, built through the static create method, so the
 * increment can be scheduled as a task.
 */
package com.google.android.libraries.navigation.internal.clearcut;

final class DelegateStartRunnable implements Runnable {
    private final CounterBatch owner;

    private DelegateStartRunnable(CounterBatch counterBatch) {
        this.owner = counterBatch;
    }

    static Runnable create(CounterBatch counterBatch) {
        return new DelegateStartRunnable(counterBatch);
    }

    @Override
    public final void run() {
        this.owner.increment();
    }
}
