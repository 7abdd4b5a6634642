package com.google.android.libraries.navigation.internal.route;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aej.aa_2;
import com.google.android.libraries.navigation.internal.aej.bb_2;
import com.google.android.libraries.navigation.internal.aej.bi_2;
import com.google.android.libraries.navigation.internal.aek.bj_2;
import com.google.android.libraries.navigation.internal.aek.bk_2;
import com.google.android.libraries.navigation.internal.aek.dn_2;
import com.google.android.libraries.navigation.internal.aek.dq;
import com.google.android.libraries.navigation.internal.aek.ds;
import com.google.android.libraries.navigation.internal.directions3.ba_2;
import com.google.android.libraries.navigation.internal.directions3.bf_2;
import com.google.android.libraries.navigation.internal.directions3.o_2;

import java.util.List;

/** Route waypoint converters. */
public final class WaypointConverter {
  /**
   * Converts the provided waypoint match and name into a waypoint.
   *
   * <p>Returns null if the match was not found or carries no waypoint info.
   */
  private static ba_2 convertWaypoint(String name, ds match, Context applicationContext) {
    final ds.c_2 status = ds.c_2.a(match.c);
    // A missing status counts as WAYPOINT_FOUND.
    if (status != null && status != ds.c_2.WAYPOINT_FOUND) {
      ds.c_2 v = ds.c_2.a(match.c);
      if (v == null) {
        v = ds.c_2.WAYPOINT_FOUND;
      }
      // Statuses that get past this check are a missing status, WAYPOINT_FOUND and
      // WAYPOINT_FOUND_WITH_REFINEMENTS; every other status gives null.
      if (v != ds.c_2.WAYPOINT_FOUND_WITH_REFINEMENTS) {
        return null;
      }
    }

    final dn_2 info = match.b == null ? dn_2.l : match.b;

    // Bit 1 of info.a gates the whole conversion. Without it the match gives null even when its
    // status was accepted.
    if ((info.a & 1) == 0) {
      return null;
    }

    final dq data = info.b == null ? dq.r : info.b;

    // Later steps override only the fields whose bit is set, except u, n and B, which are always
    // written.
    final ba_2.a_2 builder = new ba_2.a_2(ba_2.a(data, applicationContext));

    if ((data.a & 256) == 0) {
      // Without bit 0x100 on the waypoint data, fall back to the match's label.
      applyLabel(applicationContext, builder, match);
    }

    if ((info.a & 256) != 0) {
      builder.t = info.d == null ? dn_2.a_2.c : info.d;
    }

    builder.u = info.e;

    if ((info.a & 2) != 0) {
      builder.v =
          info.c == null ? com.google.android.libraries.navigation.internal.aek.a_2.e : info.c;
    }

    if ((info.a & 1024) != 0) {
      bb_2 parkingDifficulty = bb_2.a(info.f);
      builder.m =
          parkingDifficulty == null ? bb_2.UNKNOWN_PARKING_DIFFICULTY : parkingDifficulty;
    }

    if (!aq.a(name)) {
      builder.x = name;
    }

    if ((info.a & 8192) != 0) {
      builder.y = info.h;
    }

    // Bits 64 and 128 are read from match.a, not from info.a.
    if ((match.a & 64) != 0) {
      builder.z = match.e == null ? ds.d_2.f : match.e;
    }

    if ((data.a & 131072) != 0) {
      builder.o = data.n == null ? bj_2.a : data.n;
    }

    // n is written in both cases, so it becomes null whenever bit 2048 is clear.
    builder.n = (info.a & 2048) != 0 ? (info.g == null ? bk_2.a : info.g) : null;
    builder.B = info.i;

    if ((info.a & 32768) != 0) {
      builder.E = info.j == null ? aa_2.a : info.j;
    }

    if ((info.a & 65536) != 0) {
      builder.F = info.k == null ? bi_2.a : info.k;
    }

    if ((match.a & 128) != 0) {
      ds.a_2 chargingStatus = ds.a_2.a(match.f);
      builder.H =
          chargingStatus == null
              ? ds.a_2.UNKNOWN_CHARGING_STATION_MATCHING_STATUS
              : chargingStatus;
    }

    return builder.a();
  }

  /**
   * Converts every waypoint match of {@code request}.
   *
   * @param request the route request.
   * @return the converted waypoints.
   */
  public static ea_2<ba_2> convertRoute(o_2 request, Context applicationContext) {
    // Produces one result per element of request.b.b, in order. request.a(i) is read with the same
    // index, and request.c() gives the same name for every waypoint.
    du builder = new dz<>();
    for (int i = 0; i < request.b.b.size(); i++) {
      builder.b(as.a(convertWaypoint(request.c(), request.a(i), applicationContext)));
    }

    return (ea_2) builder.a();
  }

  /** Converts a list of waypoint data to a list of waypoints. */
  public static ea_2<ba_2> convertWaypoints(List<dq> waypoints, Context applicationContext) {

    // Unlike convertRoute, this applies no status or bit checks and builds each waypoint straight
    // from its dq.
    du builder = new dz<>();
    for (int i = 0; i < waypoints.size(); i++) {
      builder.b(ba_2.a(waypoints.get(i), applicationContext));
    }

    return (ea_2) builder.a();
  }

  /** Sets the label from {@code match} on {@code builder} when one is available. */
  static void applyLabel(Context context, ba_2.a_2 builder, ds match) {
    // k and l are set together, and only when aq.a(label) is false.
    String label = bf_2.a(context, match);
    if (!aq.a(label)) {
      builder.k = label;
      builder.l = true;
    }
  }
}
