/*
 * Runs on the RPC's callback executor and fails the callback's future with the exception np.c_2.a
 * builds from the network error, so failure delivery stays off the network thread.
 */
package com.google.android.libraries.navigation.internal.rpc;

import org.chromium.net.CronetException;

final class FailureNotifier implements Runnable {
    private final AsyncGmmServerProtocolRpc.ResponseCallback callback;
    private final CronetException error;

    @Override
    public final void run() {
        this.callback.future.a(com.google.android.libraries.navigation.internal.np.c_2.a(this.error));
    }

    FailureNotifier(AsyncGmmServerProtocolRpc.ResponseCallback responseCallback, CronetException cronetException) {
        this.callback = responseCallback;
        this.error = cronetException;
    }
}
