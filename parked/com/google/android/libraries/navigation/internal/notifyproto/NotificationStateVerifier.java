/*
 * Accepts a number exactly when NotificationState.forNumber maps it to a constant, that is 0 to 3,
 * and is shared as a single instance.
 */
package com.google.android.libraries.navigation.internal.notifyproto;

import com.google.android.libraries.navigation.internal.proto2.ProtoEnumVerifier;

final class NotificationStateVerifier implements ProtoEnumVerifier {
  public static final ProtoEnumVerifier INSTANCE = new NotificationStateVerifier();

  @Override
  public final boolean isValid(int number) {
    return NotificationState.forNumber(number) != null;
  }

  private NotificationStateVerifier() {}
}
