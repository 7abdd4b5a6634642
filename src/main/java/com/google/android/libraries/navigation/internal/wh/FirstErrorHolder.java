/*
 * Threads report failures through recordError, where compareAndSet from null lets only the
 * earliest stick; rethrowIfError wraps that one in a RuntimeException.
 */
package com.google.android.libraries.navigation.internal.wh;

import java.util.concurrent.atomic.AtomicReference;

/** Keeps only the first error that gets recorded. */
final class FirstErrorHolder {
    private final AtomicReference<Exception> firstError = new AtomicReference<>(null);

    FirstErrorHolder() {
    }

    final void recordError(Exception exc) {
        this.firstError.compareAndSet(null, exc);
    }

    final void rethrowIfError() {
        Exception exc = this.firstError.get();
        if (exc != null) {
            // The error is not cleared, so each later call rethrows it again.
            throw new RuntimeException(exc);
        }
    }

    /**
     * The byte argument is ignored; this only runs the no-argument constructor.
     */
    FirstErrorHolder(byte b) {
        this();
    }
}
