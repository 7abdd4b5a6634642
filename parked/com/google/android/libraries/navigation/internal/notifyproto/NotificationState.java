/*
 * Enumerates four notification states, each tied to a fixed number from 0 to 3. A lookup maps
 * numbers back to constants, and a verifier accepts only the numbers that lookup recognises.
 */
package com.google.android.libraries.navigation.internal.notifyproto;

import com.google.android.libraries.navigation.internal.proto2.ProtoEnum;
import com.google.android.libraries.navigation.internal.proto2.ProtoEnumVerifier;

/**
 * Different notification states.
 *
 */
public enum NotificationState implements ProtoEnum {
  NOTIFICATION_STATE_UNSPECIFIED(0),
  UNREAD(1),
  READ(2),
  DISMISSED(3),
  ;

  @Override public final int getNumber() { return this.number; }
  @Override public final String toString() {
    return
        "<" +
        getClass().getName() +
        '@' +
        Integer.toHexString(System.identityHashCode(this)) +
        " number=" +
        this.number +
        " name=" +
        name() +
        '>';
  }

  private NotificationState(int number) {
    this.number = number;
  }

  public final int number;

  /**
   * Returns null for any number outside 0 to 3, for example forNumber(4); the verifier relies on
   * that null to reject the value.
   */
  public static NotificationState forNumber(int value) {
    switch (value) {
      case 0: return NOTIFICATION_STATE_UNSPECIFIED;
      case 1: return UNREAD;
      case 2: return READ;
      case 3: return DISMISSED;
      default: return null;
    }
  }

  public static ProtoEnumVerifier getVerifier() {
    return NotificationStateVerifier.INSTANCE;
  }
}
