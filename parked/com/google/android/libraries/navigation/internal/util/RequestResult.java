/*
 * Abstract successful result that pairs a request with its output value; of builds the RpcSuccess
 * subclass.
 */
package com.google.android.libraries.navigation.internal.util;

public abstract class RequestResult<I, O> {
  public abstract Request2<I> getRequest();

  public abstract O getValue();

  public static <I, O> RequestResult<I, O> of(Request2<I> request, O value) {
    return new RpcSuccess<>(request, value);
  }
}
