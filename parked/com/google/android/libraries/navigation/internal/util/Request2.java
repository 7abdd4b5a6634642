/*
 * Immutable request value that copies only the input and the tracker from a RequestBuilder when it
 * is built.
 */
package com.google.android.libraries.navigation.internal.util;

public final class Request2<I> {
  public final RequestTracker tracker;
  public final I input;

  public Request2(RequestBuilder<I> builder) {
    this.input = builder.input;
    this.tracker = builder.tracker;
  }
}
