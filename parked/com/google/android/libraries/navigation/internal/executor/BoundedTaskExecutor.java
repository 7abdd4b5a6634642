/*
 * Runs asynchronous work with a cap on how many tasks run at once and how many may wait. submit
 * wraps the work in a Task2, and enqueue pushes it onto the head of a shared linked list. drain
 * then starts tasks on the FutureFactory while the ready future is done and slots are free. When a
 * task's future completes, finish calls taskFinished, which frees the slot and drains again.
 * Changes to the queue and to activeCount happen under this object's monitor.
 */
package com.google.android.libraries.navigation.internal.executor;

import android.os.SystemClock;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.aax.Logger2;
import com.google.android.libraries.navigation.internal.abw.FutureFactories;
import com.google.android.libraries.navigation.internal.abw.FutureFactory;
import com.google.android.libraries.navigation.internal.abw.Futures;
import com.google.android.libraries.navigation.internal.abw.ListenableFuture2;
import com.google.android.libraries.navigation.internal.abw.SettableFuture;

import java.util.concurrent.Callable;

public final class BoundedTaskExecutor {
    public final FutureFactory executor;
    /**
     * Holds the newest task at the head and the oldest at the tail, and is guarded by this
     * object's monitor.
     */
    private final DoublyLinkedList<Task2<?>> queue;
    private final int maxConcurrent;
    private final int maxQueued;
    private final Order order;
    private final ListenableFuture2<?> readyFuture;
    /**
     * Counts tasks handed to the executor that have not finished yet. drain raises it and never
     * past maxConcurrent; taskFinished lowers it.
     */
    private int activeCount;
    private static final Logger2 LOG = Logger2.a("com/google/android/libraries/navigation/internal/xn/c");

    private class Task2<R> implements Runnable {
        private final String label;
        public final SettableFuture<R> future;
        private final ExecutorWork<R> work;
        private final long queuedAt;
        private long startedAt;

        Task2(String str, ExecutorWork<R> executorWork, long j) {
            this.future = new SettableFuture<>();
            this.work = executorWork;
            this.queuedAt = j;
            this.label = str;
        }

        /**
         * Skips the work when the task's future is already done, for example after cancellation.
         * An exception from apply is turned into a future, so run still schedules finish and the
         * slot is released.
         */
        private final ListenableFuture2<R> runWork() {
            if (this.future.isDone()) {
                return new FutureFactories.EmptyFuture<>();
            }
            try {
                return this.work.apply(BoundedTaskExecutor.this.executor);
            } catch (Exception e) {
                return Futures.a(e);
            }
        }

        // Frees this task's slot and starts the next queued task.
        private void finish() {
            SystemClock.elapsedRealtime();
            BoundedTaskExecutor.this.taskFinished();
        }

        @Override // java.lang.Runnable
        public void run() {
            this.startedAt = SystemClock.elapsedRealtime();
            // Ties the task's future to the work's result. finish is registered afterwards, so it
            // runs once that future completes in any way.
            this.future.a(runWork());
            this.future.a(() -> finish(), BoundedTaskExecutor.this.executor);
        }
    }

    // Starts queued tasks once the ready future is done, while slots are free.
    private final void drain() {
        // drain is not synchronized itself, so callers must hold this object's monitor. enqueue,
        // onReady and taskFinished all call it from synchronized methods.
        while (this.readyFuture.isDone() && !this.queue.isEmpty() && this.activeCount < this.maxConcurrent) {
            this.activeCount++;
            this.executor.execute(nextTask());
        }
    }

    private final Task2<?> nextTask() {
        // Ordinal 0 is LIFO and takes the head, which is the newest task; ordinal 1 is FIFO and
        // takes the tail, which is the oldest. Reordering the enum constants would swap these.
        int i = this.order.ordinal();
        switch (i) {
            case 0:
                return this.queue.removeFirst();
            case 1:
                return this.queue.removeLast();
            default:
                throw new AssertionError(this.order);
        }
    }

    private final void addCancelListener(final ListenableFuture2<?> listenableFuture2, final Node<Task2<?>> node) {
        listenableFuture2.a(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BoundedTaskExecutor boundedTaskExecutor = BoundedTaskExecutor.this;
                Node<Task2<?>> node2 = node;
                ListenableFuture2<?> listenableFuture22 = listenableFuture2;
                // Only cancellation removes the queued node; a normal result or a failure leaves
                // it alone. Removing a node that drain already took does nothing, because remove
                // checks isDetached.
                if (listenableFuture22.isCancelled()) {
                    boundedTaskExecutor.dequeue(node2);
                }
            }
        }, this.executor);
    }

    private final synchronized void dequeue(Node<Task2<?>> node) {
        this.queue.remove(node);
    }

    BoundedTaskExecutor(int i, int i2, Order order, FutureFactory futureFactory, ListenableFuture2<?> listenableFuture2) {
        this.queue = new DoublyLinkedList<>();
        this.maxConcurrent = i;
        this.maxQueued = i2;
        this.order = order;
        this.executor = futureFactory;
        this.readyFuture = listenableFuture2;
    }

    public final <R> ListenableFuture2<R> submit(String str, CallableTask<R> callableTask) {
        return submit(str, new CallableAdapter<>(callableTask));
    }

    public final <R> ListenableFuture2<R> submit(String str, ExecutorWork<R> executorWork) {
        // An eviction is reported outside the lock, after enqueue returns. Example: maxQueued is
        // 2, no slot is free and A then B are queued. Submitting C makes the size 3, so A, the
        // tail, is removed and its future fails with EvictedException.
        Task2<R> task2 = new Task2<>(str, executorWork, SystemClock.elapsedRealtime());
        Task2<?> enqueue = enqueue(task2);
        if (enqueue != null) {
            Task2<?> task22 = enqueue;
            task22.future.a(new EvictedException());
        }
        return task2.future;
    }

    // Queues the task and returns the oldest queued task if the queue is over capacity.
    private final synchronized Task2<?> enqueue(Task2<?> task2) {
        Node<Task2<?>> addFirst = this.queue.addFirst(task2);
        drain();
        // drain may already have started the new task, which leaves its node detached. Only a node
        // still in the list needs the cancel listener.
        if (!this.queue.isDetached(addFirst)) {
            addCancelListener(task2.future, addFirst);
        }
        // With maxQueued 0 and no free slot, the new task is both head and tail, so it is evicted
        // at once.
        if (this.queue.size <= this.maxQueued) {
            return null;
        }
        return this.queue.removeLast();
    }

    final void awaitReady() {
        // build calls this so that tasks queued while the ready future is pending start once it
        // completes. Until then drain starts nothing.
        this.readyFuture.a(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BoundedTaskExecutor.this.onReady();
            }
        }, this.executor);
    }

    final synchronized void onReady() {
        drain();
    }

    final synchronized void taskFinished() {
        this.activeCount--;
        drain();
    }

    public interface CallableTask<R> extends Callable<R> {
    }

    public static final class ExecutorBuilder {
        private int maxConcurrent;
        private int maxQueued;
        public FutureFactory executor;
        public Order order;
        public ListenableFuture2<?> ready;

        public ExecutorBuilder() {
            // Both limits default to Integer.MAX_VALUE, which puts no practical bound on running
            // or waiting tasks. The order defaults to LIFO, and the ready future is made from
            // Boolean.TRUE.
            this.maxConcurrent = Integer.MAX_VALUE;
            this.maxQueued = Integer.MAX_VALUE;
            this.order = Order.LIFO;
            this.ready = Futures.a(Boolean.TRUE);
            // The executor has no default, so it must be assigned before build.
            this.executor = null;
        }

        public final ExecutorBuilder setMaxConcurrent(int i) {
            Preconditions.a(this.maxQueued > 0);
            this.maxConcurrent = i;
            return this;
        }

        public final ExecutorBuilder setMaxQueued(int i) {
            // Zero is allowed and means no task may wait; see enqueue.
            Preconditions.a(i >= 0);
            this.maxQueued = i;
            return this;
        }

        public final BoundedTaskExecutor build() {
            BoundedTaskExecutor boundedTaskExecutor = new BoundedTaskExecutor(this.maxConcurrent, this.maxQueued, this.order, Preconditions.a(this.executor), this.ready);
            boundedTaskExecutor.awaitReady();
            return boundedTaskExecutor;
        }
    }

    public enum Order {
        LIFO,
        FIFO
    }

    public interface ExecutorWork<R> {
        ListenableFuture2<R> apply(FutureFactory futureFactory) throws Exception;
    }

    public static class EvictedException extends Exception {
        public EvictedException() {
        }
    }
}
