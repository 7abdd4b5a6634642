/*
 * Exposes the raw resource ids of turn and maneuver icons as int constants, each holding the id
 * named in its initializer. Outside roundabouts there are only right-hand or unsided variants:
 * merges and turns have no left entries.
 */
package com.google.android.libraries.navigation.internal.aq;

import com.google.android.libraries.navigation.R;

public final class TurnIconResources {

  public static final int arriveRight = R.raw.ic_arrive_right;
  public static final int depart = R.raw.ic_depart;
  public static final int merge = R.raw.ic_merge;
  public static final int mergeRight = R.raw.ic_merge_right;
  public static final int mergeSlightRight = R.raw.ic_merge_slight_right;
  /**
   * Roundabout entries give a generic icon, an exit icon and eight directional forms: left, right,
   * sharp and slight on each side, straight, and U-turn.
   */
  public static final int roundabout = R.raw.ic_roundabout;
  public static final int roundaboutExit = R.raw.ic_roundabout_exit;
  public static final int roundaboutLeft = R.raw.ic_roundabout_left;
  public static final int roundaboutRight = R.raw.ic_roundabout_right;
  public static final int roundaboutSharpLeft = R.raw.ic_roundabout_sharp_left;
  public static final int roundaboutSharpRight = R.raw.ic_roundabout_sharp_right;
  public static final int roundaboutSlightLeft = R.raw.ic_roundabout_slight_left;
  public static final int roundaboutSlightRight = R.raw.ic_roundabout_slight_right;
  public static final int roundaboutStraight = R.raw.ic_roundabout_straight;
  public static final int roundaboutUTurn = R.raw.ic_roundabout_u_turn;
  public static final int straight = R.raw.ic_straight;
  public static final int turnRight = R.raw.ic_turn_right;
  public static final int turnSharpRight = R.raw.ic_turn_sharp_right;
  public static final int turnSlightRight = R.raw.ic_turn_slight_right;
  public static final int uTurn = R.raw.ic_u_turn;
}
