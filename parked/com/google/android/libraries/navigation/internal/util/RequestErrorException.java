/*
 * Checked exception that carries a RequestError and uses its toString as the message;
 * fromThrowable recovers the error when it finds this exception in a cause chain.
 */
package com.google.android.libraries.navigation.internal.util;

public final class RequestErrorException extends Exception {
  public final RequestError error;

  public RequestErrorException(RequestError error) {
    super(error.toString());
    this.error = error;
  }
}
