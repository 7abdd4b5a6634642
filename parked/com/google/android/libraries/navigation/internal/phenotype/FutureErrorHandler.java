/*
 * Attaches a listener that lets a future's failure be reported without the caller ever reading the
 * result.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import com.google.android.libraries.navigation.internal.concurrent.DirectExecutor;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.errors.ErrorReporter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Add error handling to futures whose result we always want to ignore.
 *
 */
final class FutureErrorHandler {

    static void logFailures(ListenableFuture2<?> future) {
        // The direct executor runs the check on the thread that completes the future, with no
        // extra scheduling.
        future.addListener(
                () -> {
                    try {
                        Future unused = (Future) future;
                        // getDone on a completed future throws ExecutionException when it failed;
                        // a successful result is discarded.
                        Futures.getDone(unused);
                    } catch (ExecutionException e) {
                        // The original cause reaches the reporter wrapped in a RuntimeException
                        // thrown inside the reported callback.
                        ErrorReporter.report(
                                () -> { 
                                    Throwable th = e.getCause();
                                    throw new RuntimeException(th);
                                });
                    }
                },
                DirectExecutor.INSTANCE);
    }
}
