/*
 * Defines three ways to start an asynchronous request for an input: two report to a
 * ResponseListener on a given executor and return a RequestPending handle, and the third returns a
 * future of the RequestResult.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.abw.ListenableFuture;
import com.google.android.libraries.navigation.internal.concurrent.ThreadPool;

import java.util.concurrent.Executor;

public interface AsyncRequester<I, O> {
  @Deprecated
  RequestPending startDeprecated(I input, ResponseListener<I, O> listener, ThreadPool executor);

  RequestPending startWithExecutor(I input, ResponseListener<I, O> listener, Executor executor);

  ListenableFuture<RequestResult<I, O>> start(I request);
}
