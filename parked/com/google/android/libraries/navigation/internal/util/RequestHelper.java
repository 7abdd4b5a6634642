/*
 * Turns a listener-based AsyncRequester call into a future: a FutureResponseListener completes the
 * future, and the request stays cancellable through that future.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.abw.ListenableFuture;
import com.google.android.libraries.navigation.internal.abw.SettableFuture;

public class RequestHelper {
  public static <I, O> ListenableFuture<RequestResult<I, O>> execute(
      AsyncRequester<I, O> requester, I input) {

    SettableFuture<RequestResult<I, O>> future = new SettableFuture<>();

    // Runnable::run as the executor runs the callbacks directly on whichever thread the requester
    // invokes them from.
    RequestPending requestPending =
        requester.startWithExecutor(input, new FutureResponseListener(future), Runnable::run);

    // Cancelling the returned future cancels the pending request.
    future.a(
        () -> {
          if (future.isCancelled()) {
            requestPending.cancel();
          }
        },
        Runnable::run);
    return future;
  }
}
