package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.agp.StreamListener;

/**
 * No-Op listener, returned when a stats listener was already
 * created for the call.
 */
final class NoopStream extends StreamListener {
  /**
   * Holds no state. A new one is created for each extra stream on a call.
   */
  NoopStream() {}
}
