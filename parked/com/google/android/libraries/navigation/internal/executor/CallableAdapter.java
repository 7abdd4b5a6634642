/*
 * Adapts a CallableTask to ExecutorWork so that both submit overloads share one queued path. apply
 * hands the callable to the FutureFactory that the task is run with.
 */
package com.google.android.libraries.navigation.internal.executor;

import com.google.android.libraries.navigation.internal.abw.FutureFactory;
import com.google.android.libraries.navigation.internal.abw.ListenableFuture2;

final class CallableAdapter<R> implements BoundedTaskExecutor.ExecutorWork<R> {
    private final BoundedTaskExecutor.CallableTask<R> callable;

    @Override // com.google.android.libraries.navigation.internal.executor.BoundedTaskExecutor.ExecutorWork
    public final ListenableFuture2 apply(FutureFactory futureFactory) {
        return futureFactory.a(this.callable);
    }

    CallableAdapter(BoundedTaskExecutor.CallableTask<R> callableTask) {
        this.callable = callableTask;
    }
}
