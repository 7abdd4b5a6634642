package com.google.android.libraries.navigation.internal.ye;

import android.util.Log;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aek.ch_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to convert the road stretches of a {@link ch_2} to API representation.
 */
public class v_2 {
  private static final String a = "v";

  /**
   * Converts the road stretches that overlap the covered pixel range into road stretch data whose
   * offsets are relative to {@code endPixel}.
   *
   * @param timeline Where to pick road stretch data from.
   * @param beginPixel The upper bound of the covered range; stretches are clipped to it.
   * @param endPixel The lower bound of the covered range.
   */
  public static com.google.android.libraries.navigation.t_2 a(
          ch_2 timeline,
          int beginPixel,
          int endPixel) {
    List outputProtos = new ArrayList<>();

    // A missing h is replaced by ch_2.c_2.b, so the loop never reads from null.
    ch_2.c_2 roadStretches = timeline.h;
    if (roadStretches == null) {
      roadStretches = ch_2.c_2.b;
    }
    for (ch_2.c_2.a_2 roadStretch : roadStretches.a) {
      // Stretches with a negative start or length are skipped.
      if (roadStretch.c < 0 || roadStretch.d < 0) {
        continue;
      }
      int stretchEndPixel = roadStretch.c + roadStretch.d;
      // Skips stretches that end at or before endPixel or start at or after beginPixel, so only
      // overlapping ones remain.
      if (stretchEndPixel <= endPixel || roadStretch.c >= beginPixel) {
        continue;
      }
      try {
        // Offsets are relative to endPixel. With endPixel 100 and beginPixel 300, start 80 and
        // length 50 give offset 0 and length 30; start 150 and length 200 give offset 50 and
        // length 150.
        if (roadStretch.c < endPixel) {
          // The stretch has already started
          int newEndPixel = stretchEndPixel < beginPixel ? stretchEndPixel : beginPixel;

          // Style codes that a_3.a does not recognize become UNKNOWN_STYLE.
          com.google.android.libraries.navigation.r_2 newStretch = new com.google.android.libraries.navigation.r_2()
                  .a(ch_2.c_2.a_2.a_3.a(roadStretch.b) != null ? ch_2.c_2.a_2.a_3.a(roadStretch.b) : ch_2.c_2.a_2.a_3.UNKNOWN_STYLE)
                  .a(0)
                  .b(newEndPixel - endPixel);
          outputProtos.add(newStretch.a());
        } else {
          com.google.android.libraries.navigation.r_2 newStretch = new com.google.android.libraries.navigation.r_2()
                  .a(ch_2.c_2.a_2.a_3.a(roadStretch.b) != null ? ch_2.c_2.a_2.a_3.a(roadStretch.b) : ch_2.c_2.a_2.a_3.UNKNOWN_STYLE)
                  .a(roadStretch.c - endPixel);
          newStretch = beginPixel < stretchEndPixel
                  // The stretch runs past the covered range
                  ? newStretch.b(beginPixel - roadStretch.c)
                  : newStretch.b(roadStretch.d);
          outputProtos.add(newStretch.a());
        }
      } catch (IllegalArgumentException e) {
        // A stretch the builder rejects is logged and dropped; the remaining stretches still
        // convert.
        Log.d(a, "Unable to convert road stretch; Error: " + e.getMessage());
      }
    }

    return new com.google.android.libraries.navigation.t_2(ea_2.a(outputProtos));
  }

  private v_2() {
  }
}
