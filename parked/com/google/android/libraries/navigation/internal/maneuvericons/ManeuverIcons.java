package com.google.android.libraries.navigation.internal.maneuvericons;

import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.maneuvers.ManeuverType;
import com.google.android.libraries.navigation.internal.turns.TransitStop.Side;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnSide;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnType;
import com.google.android.libraries.navigation.internal.graphics.DrawableBounds;
import com.google.android.libraries.navigation.internal.aq.TurnIconResources;
import com.google.android.libraries.navigation.internal.navicons.IconIds;
import com.google.android.libraries.navigation.internal.directions.DirectionsStep;
import com.google.android.libraries.navigation.internal.picturecache.DrawableFactory;
import com.google.android.libraries.navigation.internal.picturecache.ImageSpec;
import com.google.android.libraries.navigation.internal.drawables.MirroredDrawable;

/**
 * Picks the icon for a maneuver from its maneuver type, turn side, turn type and stop side.
 *
 * <p>Most of the maneuvers can be distinguished by type and side alone. Continue, turn, off-ramp
 * and roundabout maneuvers also need the turn type in order to select the right icon.
 */
public final class ManeuverIcons {

  /**
   * Icon table searched in order by findSpec, where the first matching entry wins. An entry for a
   * specific turn side must come before the SIDE_UNSPECIFIED entry of the same maneuver, because
   * the base matches treats SIDE_UNSPECIFIED as any side. For example, the right and left
   * DESTINATION entries precede the straight-ahead one, which then catches every other side. Index
   * 0 must stay the MANEUVER_UNKNOWN default, since getSpecOrDefault falls back to it and hasSpec
   * treats it as no icon. Mirrored entries reuse one right-facing resource that createDrawable
   * flips, so arriving on the left draws arriveRight flipped. Roundabout entries compare side
   * exactly and require mirroring to equal whether the stop side is LEFT. Each roundabout case is
   * therefore listed once per mirroring value.
   */
  private static final ManeuverIconSpec[] STANDARD_SPECS = new ManeuverIconSpec[] {
      // The default maneuver icon, also for unknown maneuvers.
      new ManeuverIconSpec(
          ManeuverType.MANEUVER_UNKNOWN,
          TurnSide.SIDE_UNSPECIFIED,
          false, IconIds.unknown),

      // Depart
      new ManeuverIconSpec(
          ManeuverType.DEPART,
          TurnSide.SIDE_UNSPECIFIED,
          false,
          IconIds.depart),

      // Arrive on the left, on the right or straight ahead.
      new ManeuverIconSpec(ManeuverType.DESTINATION, TurnSide.SIDE_RIGHT, false,
          IconIds.arriveRight),
      new ManeuverIconSpec(ManeuverType.DESTINATION, TurnSide.SIDE_LEFT, true,
          IconIds.arriveRight),
      new ManeuverIconSpec(
          ManeuverType.DESTINATION, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.arriveStraight),

      // Name change (straight arrow)
      new ManeuverIconSpec(
          ManeuverType.NAME_CHANGE, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.straight),

      // Continue icons. Based on the direction and the sharpness of the turn.
      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true, IconIds.turnNormal),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false, IconIds.turnNormal),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true, IconIds.turnSlight),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false, IconIds.turnSlight),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true, IconIds.turnKeep),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false, IconIds.turnKeep),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true, IconIds.turnSharp),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false, IconIds.turnSharp),

      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_UTURN,
          true, IconIds.uTurn),
      new ContinueIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          false, IconIds.uTurn),

      new ContinueIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          false, IconIds.straight),

      // Turn icons based on the direction and the sharpness of the turn.
      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true, IconIds.turnNormal),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false, IconIds.turnNormal),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true, IconIds.turnSlight),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false, IconIds.turnSlight),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true, IconIds.turnKeep),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false, IconIds.turnKeep),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true, IconIds.turnSharp),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false, IconIds.turnSharp),

      // Turn left or right.
      new ManeuverIconSpec(
          ManeuverType.TURN, TurnSide.SIDE_LEFT, true, IconIds.turnNormal),
      new ManeuverIconSpec(
          ManeuverType.TURN, TurnSide.SIDE_RIGHT, false, IconIds.turnNormal),

      // Ramp entry.
      new ManeuverIconSpec(
          ManeuverType.ON_RAMP, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.straight),

      // Off-ramps. Based on the direction and the sharpness of the turn.
      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true, IconIds.onRamp),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false, IconIds.onRamp),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true, IconIds.turnSlight),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false, IconIds.turnSlight),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true, IconIds.turnKeep),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false, IconIds.turnKeep),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true, IconIds.turnSharp),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false, IconIds.turnSharp),

      // Off-ramp with any turn side that no spec above matched.
      new ManeuverIconSpec(
          ManeuverType.OFF_RAMP, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.straight),

      // U-turns.
      new ManeuverIconSpec(
          ManeuverType.UTURN,
          TurnSide.SIDE_RIGHT, true,
          IconIds.uTurn),
      new ManeuverIconSpec(
          ManeuverType.UTURN,
          TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.uTurn),

      // Forks.
      new ManeuverIconSpec(
          ManeuverType.FORK,
          TurnSide.SIDE_LEFT, true,
          IconIds.turnKeep),
      new ManeuverIconSpec(
          ManeuverType.FORK,
          TurnSide.SIDE_RIGHT, false,
          IconIds.turnKeep),

      // Merges.
      new ManeuverIconSpec(
          ManeuverType.MERGE,
          TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.merge),

      // Straight
      new ManeuverIconSpec(
          ManeuverType.STRAIGHT, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.straight),

      // Ferry
      new ManeuverIconSpec(ManeuverType.FERRY, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.ferry),

      // Roundabout turns to the right and straight through, not mirrored.
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          0, false, IconIds.roundaboutSharp),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          0, false, IconIds.roundabout),

      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          0, false, IconIds.roundaboutSlight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          0, false, IconIds.roundaboutStraight),

      // Roundabout turns to the left and U-turns, not mirrored.
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          0, false, IconIds.roundaboutSlightMirror),
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          0, false, IconIds.roundaboutNormalMirror),

      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          0, false, IconIds.roundaboutSharpMirror),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          0, false, IconIds.roundaboutUTurn),

      // Mirrored roundabout turns to the left and straight through.
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          0, true, IconIds.roundaboutSharp),
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          0, true, IconIds.roundabout),

      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          0, true, IconIds.roundaboutSlight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          0, true, IconIds.roundaboutStraight),

      // Mirrored roundabout turns to the right and U-turns.
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          0, true, IconIds.roundaboutSlightMirror),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          0, true, IconIds.roundaboutNormalMirror),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          0, true, IconIds.roundaboutSharpMirror),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          0, true, IconIds.roundaboutUTurn),

      // Roundabouts with an unknown turn type.
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          0, true, IconIds.roundaboutUnknown),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          0, false, IconIds.roundaboutUnknown),

      // Roundabout entries with an unknown turn type.
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_ENTER,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          true, IconIds.roundaboutUnknown),
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_ENTER,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          false, IconIds.roundaboutUnknown),

      // Roundabout exits; these match regardless of turn side and turn type.
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_EXIT,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          true,
          IconIds.roundaboutExit),

      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_EXIT,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          false,
          IconIds.roundaboutExit),
  };

  /**
   * Follows the same entry order and matching rules as STANDARD_SPECS, with most icons taken from
   * TurnIconResources. Because matching never looks at the resource, both tables pick the same
   * kind of entry for a step as long as their order is kept in step. Index 0 is the fallback for
   * getAlternateSpecOrDefault and the entry hasAlternateSpec treats as no icon.
   */
  private static final ManeuverIconSpec[] ALTERNATE_SPECS = new ManeuverIconSpec[] {
      // The default maneuver icon, also for unknown maneuvers.
      new ManeuverIconSpec(
          ManeuverType.MANEUVER_UNKNOWN,
          TurnSide.SIDE_UNSPECIFIED,
          false, IconIds.unknown),

      // Depart
      new ManeuverIconSpec(
          ManeuverType.DEPART,
          TurnSide.SIDE_UNSPECIFIED,
          false,
          TurnIconResources.depart),

      // Arrive on the left, on the right or straight ahead.
      new ManeuverIconSpec(ManeuverType.DESTINATION, TurnSide.SIDE_RIGHT, false,
          TurnIconResources.arriveRight),
      new ManeuverIconSpec(ManeuverType.DESTINATION, TurnSide.SIDE_LEFT, true,
          TurnIconResources.arriveRight),
      new ManeuverIconSpec(
          ManeuverType.DESTINATION, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.arriveStraightAlt),

      // Name change (straight arrow)
      new ManeuverIconSpec(
          ManeuverType.NAME_CHANGE, TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.straight),

      // Continue icons. Based on the direction and the sharpness of the turn.
      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true, TurnIconResources.turnRight),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false, TurnIconResources.turnRight),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true, TurnIconResources.turnSlightRight),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false, TurnIconResources.turnSlightRight),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true, TurnIconResources.mergeSlightRight),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false, TurnIconResources.mergeSlightRight),

      new ContinueIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true, TurnIconResources.turnSharpRight),
      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false, TurnIconResources.turnSharpRight),

      new ContinueIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_UTURN,
          true, TurnIconResources.uTurn),
      new ContinueIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          false, TurnIconResources.uTurn),

      new ContinueIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          false, TurnIconResources.straight),

      // Turn icons based on the direction and the sharpness of the turn.
      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true,
          TurnIconResources.turnRight),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false,
          TurnIconResources.turnRight),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true,
          TurnIconResources.turnSlightRight),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false,
          TurnIconResources.turnSlightRight),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true,
          TurnIconResources.mergeSlightRight),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false,
          TurnIconResources.mergeSlightRight),

      new TurnManeuverIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true,
          TurnIconResources.turnSharpRight),
      new TurnManeuverIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false,
          TurnIconResources.turnSharpRight),

      // Turn left or right.
      new ManeuverIconSpec(
          ManeuverType.TURN, TurnSide.SIDE_LEFT, true,
          TurnIconResources.turnRight),
      new ManeuverIconSpec(
          ManeuverType.TURN, TurnSide.SIDE_RIGHT, false,
          TurnIconResources.turnRight),

      // Ramp entry.
      new ManeuverIconSpec(
          ManeuverType.ON_RAMP, TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.straight),

      // Off-ramps. Based on the direction and the sharpness of the turn.
      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          true, TurnIconResources.mergeRight),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          false, TurnIconResources.mergeRight),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          true, TurnIconResources.turnSlightRight),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          false, TurnIconResources.turnSlightRight),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_KEEP,
          true, TurnIconResources.mergeSlightRight),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_KEEP,
          false, TurnIconResources.mergeSlightRight),

      new OffRampIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          true, TurnIconResources.turnSharpRight),
      new OffRampIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          false, TurnIconResources.turnSharpRight),

      // Off-ramp with any turn side that no spec above matched.
      new ManeuverIconSpec(
          ManeuverType.OFF_RAMP, TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.straight),

      // U-turns.
      new ManeuverIconSpec(
          ManeuverType.UTURN,
          TurnSide.SIDE_RIGHT, true,
          TurnIconResources.uTurn),
      new ManeuverIconSpec(
          ManeuverType.UTURN,
          TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.uTurn),

      // Forks.
      new ManeuverIconSpec(
          ManeuverType.FORK,
          TurnSide.SIDE_LEFT, true,
          TurnIconResources.mergeSlightRight),
      new ManeuverIconSpec(
          ManeuverType.FORK,
          TurnSide.SIDE_RIGHT, false,
          TurnIconResources.mergeSlightRight),

      // Merges.
      new ManeuverIconSpec(
          ManeuverType.MERGE,
          TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.merge),

      // Straight
      new ManeuverIconSpec(
          ManeuverType.STRAIGHT, TurnSide.SIDE_UNSPECIFIED, false,
          TurnIconResources.straight),

      // Ferry
      new ManeuverIconSpec(ManeuverType.FERRY, TurnSide.SIDE_UNSPECIFIED, false,
          IconIds.ferry),

      // Roundabout turns to the right and straight through, not mirrored.
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          0, false,
          TurnIconResources.roundaboutSharpRight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          0, false,
          TurnIconResources.roundaboutRight),

      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          0, false,
          TurnIconResources.roundaboutSlightRight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          0, false,
          TurnIconResources.roundaboutStraight),

      // Roundabout turns to the left and U-turns, not mirrored.
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          0, false,
          TurnIconResources.roundaboutSlightLeft),
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          0, false,
          TurnIconResources.roundaboutLeft),

      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          0, false,
          TurnIconResources.roundaboutSharpLeft),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          0, false,
          TurnIconResources.roundaboutUTurn),

      // Mirrored roundabout turns to the left and straight through.
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SHARP,
          0, true,
          TurnIconResources.roundaboutSharpRight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_NORMAL,
          0, true,
          TurnIconResources.roundaboutRight),

      new RoundaboutIconSpec(
          TurnSide.SIDE_LEFT,
          TurnType.TURN_SLIGHT,
          0, true,
          TurnIconResources.roundaboutSlightRight),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_STRAIGHT,
          0, true,
          TurnIconResources.roundaboutStraight),

      // Mirrored roundabout turns to the right and U-turns.
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SLIGHT,
          0, true,
          TurnIconResources.roundaboutSlightLeft),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_NORMAL,
          0, true,
          TurnIconResources.roundaboutLeft),
      new RoundaboutIconSpec(
          TurnSide.SIDE_RIGHT,
          TurnType.TURN_SHARP,
          0, true,
          TurnIconResources.roundaboutSharpLeft),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UTURN,
          0, true,
          TurnIconResources.roundaboutUTurn),

      // Roundabouts with an unknown turn type.
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          0, true,
          TurnIconResources.roundabout),
      new RoundaboutIconSpec(
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          0, false,
          TurnIconResources.roundabout),

      // Roundabout entries with an unknown turn type.
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_ENTER,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          true,
          TurnIconResources.roundabout),
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_ENTER,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          false,
          TurnIconResources.roundabout),

      // Roundabout exits; these match regardless of turn side and turn type.
      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_EXIT,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          true,
          TurnIconResources.roundaboutExit),

      new RoundaboutIconSpec(
          ManeuverType.ROUNDABOUT_EXIT,
          TurnSide.SIDE_UNSPECIFIED,
          TurnType.TURN_UNKNOWN,
          false,
          TurnIconResources.roundaboutExit),
  };

  /**
   * Returns the first icon spec that matches the given parameters, or null if no spec matches.
   */
  private static ManeuverIconSpec findSpec(
      ManeuverType maneuver,
      TurnSide side, TurnType turnType,
      Side stopSide,
      int exitNumber,
      boolean alternateSpecs) {
    // Both tables are searched with exactly the same rules; only the icons differ.
    ManeuverIconSpec[] specs = alternateSpecs ? ALTERNATE_SPECS : STANDARD_SPECS;

    // Go over the specs in order and return the first one that matches. If a more generic match is
    // needed, it can be put later on in the list.
    for (int i = 0; i < specs.length; i++) {
      // RoundaboutIconSpec does not override matches, so the base matches would ignore turn type
      // and mirroring. Roundabout entries therefore have to go through matchesRoundabout instead.
      if (specs[i] instanceof RoundaboutIconSpec) {
        RoundaboutIconSpec roundaboutSpec = (RoundaboutIconSpec) specs[i];
        // The stop side decides mirroring. LEFT selects the mirrored roundabout entries, and any
        // other value, including null, selects the unmirrored ones. Stop side is not consulted for
        // any other kind of spec.
        if (roundaboutSpec.matchesRoundabout(
            maneuver, side, turnType, stopSide == Side.LEFT)) {
          return specs[i];
        }
      } else if (specs[i].matches(maneuver, side, turnType, exitNumber)) {
        // exitNumber is passed through, but ManeuverIconSpec.matches and TurnIconSpec.matches both
        // ignore it.
        return specs[i];
      }
    }
    // Null only when no entry fits. Callers substitute index 0 or report that the step has no
    // icon.
    return null;
  }

  /**
   * Searches ALTERNATE_SPECS and returns null if nothing matches.
   */
  private static ManeuverIconSpec findAlternateSpec(
      ManeuverType maneuver,
      TurnSide side,
      TurnType turnType,
      Side stopSide,
      int exitNumber) {
    return findSpec(maneuver, side, turnType, stopSide, exitNumber, /* alternateSpecs= */ true);
  }

  /**
   * Returns the icon spec for the given directions step. If no spec exists for the step, returns
   * a default icon.
   */
  public static ManeuverIconSpec getSpecOrDefault(DirectionsStep step) {
    // A null step also yields null here and so gets the default icon.
    ManeuverIconSpec spec = findSpecFor(step);
    return (spec == null) ? STANDARD_SPECS[0] : spec;
  }

  public static ManeuverIconSpec getAlternateSpecOrDefault(DirectionsStep step) {
    ManeuverIconSpec spec = findAlternateSpecFor(step);
    return (spec == null) ? ALTERNATE_SPECS[0] : spec;
  }

  /**
   * Returns true if {@code step} has an icon, otherwise returns false.
   */
  public static boolean hasSpec(DirectionsStep step) {
    ManeuverIconSpec spec = findSpecFor(step);

    // The spec classes do not override equals, so this compares references. That works because
    // findSpec returns the array element itself. A step that resolves to the MANEUVER_UNKNOWN
    // entry counts as having no icon, the same as a step with no match at all.
    return (spec != null) && (!spec.equals(STANDARD_SPECS[0]));
  }

  public static boolean hasAlternateSpec(DirectionsStep step) {
    ManeuverIconSpec spec = findAlternateSpecFor(step);

    // Same check against the alternate table's default entry at index 0.
    return (spec != null) && (!spec.equals(ALTERNATE_SPECS[0]));
  }


  public static ManeuverIconSpec findAlternateSpecFor(DirectionsStep step) {
    // A null step has no spec, and the OrDefault callers turn that into the default entry.
    if (step == null) {
      return null;
    }

    return findAlternateSpec(
        step.maneuver, step.side, step.turnType, step.stopSide, step.exitNumber);
  }

  /**
   * Always draws something: a null step or an unmatched one gets ALTERNATE_SPECS[0].
   */
  public static Drawable getAlternateDrawable(DirectionsStep step, int sideLength) {
    ManeuverIconSpec spec = getAlternateSpecOrDefault(step);
    return getDrawableForSpec(spec, sideLength);
  }

  /**
   * Returns the standard icon spec that matches the given parameters, or null if no spec matches.
   */
  private static ManeuverIconSpec findStandardSpec(
      ManeuverType maneuver,
      TurnSide side,
      TurnType turnType,
      Side stopSide,
      int exitNumber) {
    return findSpec(maneuver, side, turnType, stopSide, exitNumber, /* alternateSpecs= */ false);
  }

  /**
   * Returns a drawable bearing the icon specified in the given icon spec, or null if the
   * icon spec is a default icon (meaning that no special icon should be displayed).
   */
  public static Drawable getAlternateDrawableForSpec(ManeuverIconSpec spec, int sideLength) {
    // Null, or the default entry of either table itself (compared by reference), yields null
    // instead of a drawable. This also keeps a null spec away from createDrawable, which reads its
    // fields.
    boolean isDefaultSpec = (spec == null) || spec.equals(STANDARD_SPECS[0])
        || spec.equals(ALTERNATE_SPECS[0]);
    return isDefaultSpec ? null : getDrawableForSpec(spec, sideLength);
  }

  public static ManeuverIconSpec findSpecFor(DirectionsStep step) {
    if (step == null) {
      return null;
    }

    return findStandardSpec(step.maneuver, step.side, step.turnType, step.stopSide, step.exitNumber);
  }

  /**
   * Always draws something: a null step or an unmatched one gets the MANEUVER_UNKNOWN icon.
   */
  public static Drawable getDrawable(DirectionsStep step, int sideLength) {
    ManeuverIconSpec spec = getSpecOrDefault(step);
    return getDrawableForSpec(spec, sideLength);
  }

  /**
   * Returns a drawable bearing the icon specified in the given icon spec.
   */
  public static Drawable getDrawableForSpec(ManeuverIconSpec spec, int sideLength) {
    // The spec must not be null, because createDrawable dereferences it.
    return DrawableBounds.withSize(createDrawable(spec), sideLength);
  }

  /**
   * Builds the outlined drawable for spec.iconResId. A mirrored spec is wrapped in
   * MirroredDrawable, so a single right-facing resource serves both sides. A null spec throws
   * NullPointerException.
   */
  public static Drawable createDrawable(ManeuverIconSpec spec) {
    Drawable drawable =
        DrawableFactory.getInstance().fromResourceId(spec.iconResId, ImageSpec.OUTLINED);
    return spec.mirrored ? new MirroredDrawable(drawable) : drawable;
  }
}
