/*
 * Future callback that a successful result leaves alone, and that cancels the network call only
 * for a failure which is a CancellationException.
 */
package com.google.android.libraries.navigation.internal.rpc;

import com.google.android.libraries.navigation.internal.abw.am_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;

import java.util.concurrent.CancellationException;

import wl.l_2;

// Cancels the underlying network request when the future is cancelled.
final class CancelCallback implements am_2 {
    private final l_2 call;

    @Override
    public final void a(Object obj) {
        ci_2 messageNano = (ci_2) obj;
    }

    CancelCallback(l_2 call) {
        this.call = call;
    }

    @Override
    public final void a(Throwable th) {
        // Any other failure, such as a server error, leaves the call untouched.
        if (th instanceof CancellationException) {
            this.call.a();
        }
    }
}
