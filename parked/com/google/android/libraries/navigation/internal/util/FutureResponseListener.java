/*
 * Adapts the listener callbacks to a SettableFuture. Success passes a RequestResult that pairs the
 * request with its response, and failure passes a RequestException that carries the request and
 * its error. RequestHelper creates one of these for each call.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.abw.SettableFuture;

final class FutureResponseListener<I, O> implements ResponseListener<I, O> {
  private final SettableFuture<RequestResult<I, O>> responder;

  @Override
  public final void onSuccess(Request2<I> request, O response) {
    responder.a(RequestResult.of(request, response));
  }

  @Override
  public final void onFailure(Request2<I> request, RequestError error) {
    responder.a(RequestException.create(request, error));
  }

  FutureResponseListener(SettableFuture<RequestResult<I, O>> future) {
    this.responder = future;
  }
}
