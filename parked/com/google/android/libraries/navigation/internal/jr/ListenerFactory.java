package com.google.android.libraries.navigation.internal.jr;

import com.google.android.libraries.navigation.internal.abm.NotificationProto;

/** Factory for instantiating listeners for notifications. */
public interface ListenerFactory {
  /**
   * Creates a listener for the given payload.
   *
   * @throws IllegalArgumentException if the payload is not accepted
   */
  Listener createListener(NotificationProto.Payload.Builder payloadBuilder)
      throws IllegalArgumentException;
}
