package com.google.android.libraries.navigation.internal.area;

/**
 * Runs scheduled tasks only after the dispatcher has sent its first layer state update.
 */
final class DeferredRunner implements TaskScheduler {
    private final PendingTaskQueue queue = new PendingTaskQueue();

    DeferredRunner(final LayerDispatcher dispatcher) {
        dispatcher.addStateListener(this.queue);
        // Stops listening once the queue has received its first state update.
        this.queue.runOrQueue(() -> dispatcher.removeStateListener(this.queue));
    }

    @Override
    public final void schedule(final Runnable deferredTask) {
        // Runs at once after that first update; before it, the task waits.
        this.queue.runOrQueue(deferredTask);
    }
}
