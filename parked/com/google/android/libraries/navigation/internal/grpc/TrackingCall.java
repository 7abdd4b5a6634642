/*
 * Wraps a client call so that the listener given at start is replaced by a
 * StatsForwardingListener. That listener tells the tracker about the close before the caller's
 * listener sees it.
 */
package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.agp.CallListener;
import com.google.android.libraries.navigation.internal.agp.ClientCall;
import com.google.android.libraries.navigation.internal.agp.ForwardingCall;
import com.google.android.libraries.navigation.internal.agp.Metadata;

/**
 * ForwardingCall that reports the call's close to the
 * underlying {@link GrpcStreamFactory}.
 */
final class TrackingCall
    extends ForwardingCall {

  /**
   * Public so that StatsForwardingListener can reach it to call finish.
   */
  public final GrpcStreamFactory tracker;

  TrackingCall(ClientCall delegate,
      GrpcStreamFactory tracker) {
    super(delegate);
    this.tracker = tracker;
  }

  @Override public void a(CallListener listener, Metadata headers) {
    b().a(
        new StatsForwardingListener(this, listener),
        headers);
  }
}
