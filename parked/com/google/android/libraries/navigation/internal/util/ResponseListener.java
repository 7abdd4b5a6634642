/*
 * Callback pair for a request: onSuccess receives the response and onFailure the RequestError,
 * each together with the originating request.
 */
package com.google.android.libraries.navigation.internal.util;

public interface ResponseListener<I, O> {
  void onSuccess(Request2<I> request, O response);

  void onFailure(Request2<I> request, RequestError error);
}
