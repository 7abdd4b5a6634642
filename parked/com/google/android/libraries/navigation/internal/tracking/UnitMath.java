package com.google.android.libraries.navigation.internal.tracking;

import com.google.android.libraries.navigation.internal.protos.UnitSettings.Unit;

/** Unit arithmetic. */
public final class UnitMath {
  /** Percentage shift. */
  public static float applyPercentScale(float v, int f) {
    // This is float arithmetic, so nothing is truncated. For example, f=3 and v=10 give 3 * 110 /
    // 100 = 3.3.
    return f * (100 + v) / 100;
  }

  /** Adds 10 to v for miles, otherwise 20. */
  public static int addUnitMargin(int v, Unit unit) {
    return v + ((unit == Unit.MILES) ? 10 : 20);
  }

  /** Adds 5 to v for miles, otherwise 10. */
  public static int addUnitStep(int v, Unit unit) {
    return v + ((unit == Unit.MILES) ? 5 : 10);
  }
}
