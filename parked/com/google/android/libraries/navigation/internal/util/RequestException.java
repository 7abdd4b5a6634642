/*
 * Abstract checked exception that pairs a failed request with its RequestError. create builds the
 * RpcFailure subclass, which FutureResponseListener uses to fail futures.
 */
package com.google.android.libraries.navigation.internal.util;

public abstract class RequestException extends Exception {

  public abstract Request2<?> getRequest();

  public abstract RequestError getError();

  public static RequestException create(Request2<?> request, RequestError error) {
    return new RpcFailure(request, error);
  }
}
