package com.google.android.libraries.navigation.internal.maneuvericons;

import com.google.android.libraries.navigation.internal.maneuvers.ManeuverType;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnSide;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnType;

/**
 * A type of spec used for roundabouts. Unlike other {@link ManeuverIconSpec}'s, it also matches on
 * turn type and mirroring, and it matches roundabout exits regardless of turn side and turn type.
 */
final class RoundaboutIconSpec extends ManeuverIconSpec {
  private final TurnType turnType;

  /**
   * Returns true if this object matches the given maneuver in the sense that it's a roundabout
   * icon and that it has compatible turn details and orientation.
   */
  public final boolean matchesRoundabout(
      ManeuverType maneuver, TurnSide side, TurnType turnType, boolean mirrored) {
    // Mirroring must match exactly, so each roundabout case needs both a mirrored and an
    // unmirrored entry.
    if (!(this.maneuver == maneuver && this.mirrored == mirrored)) {
      return false;
    }

    // Always match exits regardless of turn details.
    if (maneuver == ManeuverType.ROUNDABOUT_EXIT) {
      return true;
    }

    // Unlike the base matches, SIDE_UNSPECIFIED here matches only an unspecified side, not any
    // side.
    return this.turnType == turnType && this.side == side;
  }

  public RoundaboutIconSpec(
      TurnSide side,
      TurnType turnType,
      int exitNumber,
      boolean mirrored,
      int iconResId) {
    // exitNumber is not stored, and these specs always use ROUNDABOUT_ENTER_AND_EXIT as their
    // maneuver type.
    this(
        ManeuverType.ROUNDABOUT_ENTER_AND_EXIT,
        side,
        turnType,
        mirrored,
        iconResId);
  }

  public RoundaboutIconSpec(
      ManeuverType type,
      TurnSide side,
      TurnType turnType,
      boolean mirrored,
      int iconResId) {
    super(type, side, mirrored, iconResId);
    this.turnType = turnType;
  }
}
