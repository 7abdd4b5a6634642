package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.agp.CallListener;
import com.google.android.libraries.navigation.internal.agp.ForwardingListener;
import com.google.android.libraries.navigation.internal.agp.Metadata;
import com.google.android.libraries.navigation.internal.agp.StreamEvent;

/**
 * CallListener that reports stats through the parent
 * call factory.
 */
final class StatsForwardingListener extends ForwardingListener {
  private final TrackingCall owner;

  StatsForwardingListener(
      TrackingCall owner, CallListener delegate) {
    super(delegate);
    this.owner = owner;
  }

  /**
   * finish ignores repeated closes. A second close still reaches the delegate but reports nothing.
   */
  @Override public void a(StreamEvent event, Metadata metadata) {
    // Report the stats before passing the close on to the delegate.
    owner.tracker.finish(event);
    super.a(event, metadata);
  }
}
