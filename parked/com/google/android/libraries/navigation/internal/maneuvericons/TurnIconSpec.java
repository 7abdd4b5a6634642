package com.google.android.libraries.navigation.internal.maneuvericons;

import com.google.android.libraries.navigation.internal.maneuvers.ManeuverType;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnSide;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnType;

/**
 * An icon spec that also includes a turn type, so two specs can have same type and turn side but
 * still differ in the icon(s) they represent.
 */
class TurnIconSpec extends ManeuverIconSpec {
  private final TurnType turnType;

  public TurnIconSpec(
      ManeuverType maneuver,
      TurnSide side,
      TurnType turnType,
      boolean mirrored,
      int iconResId) {
    super(maneuver, side, mirrored, iconResId);
    this.turnType = turnType;
  }

  @Override
  public final boolean matches(
      ManeuverType maneuver, TurnSide side, TurnType turnType, int exitNumber) {
    // Turn type must match exactly with no wildcard, while the side still accepts SIDE_UNSPECIFIED
    // through the base check. Because this is final, every subclass keeps this rule.
    return this.turnType == turnType
        && super.matches(maneuver, side, turnType, exitNumber);
  }
}
