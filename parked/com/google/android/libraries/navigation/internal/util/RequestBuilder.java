/*
 * Mutable builder whose public fields callers assign directly. build wraps the builder in a
 * Request2, which copies the input and tracker at that moment, so later edits to the builder do
 * not reach a request that was already built.
 */
package com.google.android.libraries.navigation.internal.util;

import android.accounts.Account;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.session.Provider2;

public final class RequestBuilder<I> {
  public Provider2 session;
  public Account account;
  public boolean forceRefresh;
  public RequestTracker tracker;
  private int numTries;
  public String url;
  public I input;

  /**
   * Returns this builder so that calls can be chained.
   */
  public final RequestBuilder<I> setNumTries(int numTries) {
    Preconditions.a(numTries >= 0, "negative numTries: %s", numTries);
    this.numTries = numTries;
    return this;
  }

  public final Request2<I> build() {
    return new Request2<>(this);
  }
}
