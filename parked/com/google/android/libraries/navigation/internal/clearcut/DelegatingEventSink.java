/*
 * Exposes a ClearcutSink as a ClearcutTimerSink by forwarding each LogEvent passed to accept,
 * unchanged, to the wrapped sink.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import com.google.android.libraries.navigation.internal.clearcutapi.ClearcutSink;
import com.google.android.libraries.navigation.internal.clearcutapi.ClearcutTimerSink;

final class DelegatingEventSink implements ClearcutTimerSink {
    private ClearcutSink delegate;

    DelegatingEventSink(ClearcutSink clearcutSink, byte ignored) {
        this.delegate = clearcutSink;
    }

    @Override
    public final void accept(LogEvent logEvent) {
        this.delegate.accept(logEvent);
    }
}
