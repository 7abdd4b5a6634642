/*
 * Pins a turn-type-aware spec to OFF_RAMP, so it matches only off-ramp steps with its exact turn
 * type and its side, any side when unspecified.
 */
package com.google.android.libraries.navigation.internal.maneuvericons;

import com.google.android.libraries.navigation.internal.maneuvers.ManeuverType;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnSide;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnType;

/**
 * A turn icon spec for off-ramp maneuvers.
 */
final class OffRampIconSpec extends TurnIconSpec {
  public OffRampIconSpec(TurnSide side, TurnType turnType, boolean mirrored, int iconResId) {
    super(ManeuverType.OFF_RAMP, side, turnType, mirrored, iconResId);
  }
}
