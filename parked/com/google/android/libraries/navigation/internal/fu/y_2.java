/*
 * Accepts every candidate and, on apply, rewrites the first auxiliary entry tagged traffic so that
 * it carries one more attribute holding the update time b as a decimal string. The time must lie
 * between zero and seven days in seconds, inclusive. Outside that range, including the -1 the
 * constructor sets, nothing happens. The matching entry is copied into a builder, the attribute is
 * added, and the rebuilt entry replaces the original at the same index.
 */
package com.google.android.libraries.navigation.internal.fu;

import com.google.android.libraries.navigation.internal.proto2.av;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Injects the traffic update time, in seconds, into the traffic aux entry of the style.
 */
public final class y_2 implements r_2 {

  private static final com.google.android.libraries.navigation.internal.aax.b_2 a =
      com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/fu/y");

  /**
   * The traffic update time in seconds, or -1 if not set.
   */
  private int b;

  public y_2() {
    // -1 is outside the accepted range, so apply leaves the style alone while b holds it.
    b = -1;
  }

  @Override
  public final boolean a(
      List<t_2> accepted,
      t_2 candidate) {
    return true;
  }

  @Override
  public final void a(
      com.google.android.libraries.navigation.internal.uc.e_2 scaleInfo,
      com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {
    int lastUpdateSeconds = b;
    // Seven days is 604800 seconds, so 3600 passes, while 700000 or any negative value skips the
    // injection.
    if (lastUpdateSeconds >= 0 && lastUpdateSeconds <= TimeUnit.DAYS.toSeconds(7L)) {
      int index = 0;
      while (true) {
        // Running past the last entry sets index to -1, which the check below turns into an early
        // return.
        if (index >= ((com.google.android.libraries.navigation.internal.aee.r_2) style.b).c.size()) {
          index = -1;
          break;
        }
        com.google.android.libraries.navigation.internal.aee.k.c_2 type =
            com.google.android.libraries.navigation.internal.aee.k.c_2.a(style.b(index).b);
        // Unknown type numbers count as TYPE_MAP and cannot match.
        if (type == null) {
          type = com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_MAP;
        }
        if (type == com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_AUX
            && style.b(index).c.equals("traffic")) {
          break;
        }
        index++;
      }
      if (index == -1) {
        return;
      }
      // Replace the style entry so that we do not modify the original
      av entry = style.b(index);
      // entry.a(av.h_2.e, null) yields a builder for the entry's type, which a(entry) then fills
      // with the entry's fields.
      av.a_2 entryCopy = (av.a_2) entry.a(av.h_2.e, null);
      entryCopy.a(entry);
      com.google.android.libraries.navigation.internal.aee.k.b_2 entryBuilder =
          (com.google.android.libraries.navigation.internal.aee.k.b_2) entryCopy;
      com.google.android.libraries.navigation.internal.aee.k.a_2.a_3 attribute =
          (com.google.android.libraries.navigation.internal.aee.k.a_2.a_3)
              com.google.android.libraries.navigation.internal.aee.k.a_2.d.s();
      if (attribute.c) {
        attribute.p();
        attribute.c = false;
      }
      com.google.android.libraries.navigation.internal.aee.k.a_2 nameMessage =
          (com.google.android.libraries.navigation.internal.aee.k.a_2) attribute.b;
      nameMessage.a |= 1;
      nameMessage.b = "";
      // For example, b = 3600 gives the value "3600".
      String value = String.valueOf(b);
      if (attribute.c) {
        attribute.p();
        attribute.c = false;
      }
      com.google.android.libraries.navigation.internal.aee.k.a_2 valueMessage =
          (com.google.android.libraries.navigation.internal.aee.k.a_2) attribute.b;
      // getClass() throws on a null value before any field is written.
      value.getClass();
      valueMessage.a |= 2;
      valueMessage.c = value;
      // The entry is written back at the same index, so its position in the list is kept.
      style.a(index,
          (com.google.android.libraries.navigation.internal.aee.k) (av) entryBuilder.a(attribute).t());
    }
  }
}
