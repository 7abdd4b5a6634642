/*
 * Classifies a route as dockless bikesharing, docked bikesharing or none. It first checks the
 * travel mode in the route's notice, then scans the steps of each leg in order. Each step is
 * tested through bits of bitField0 on its docking or bikesharing sub-message. A null sub-message
 * is replaced by its default instance, so it can be tested without a null check. The first step
 * that passes a test decides the result, and the dockless test is tried before the docked test on
 * each step.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.libraries.navigation.internal.proto.BikesharingInfo;
import com.google.android.libraries.navigation.internal.proto.DockingInfo;
import com.google.android.libraries.navigation.internal.proto.DockingStation;
import com.google.android.libraries.navigation.internal.proto.LatLng;
import com.google.android.libraries.navigation.internal.proto.NoticeMessage;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

/** Helpers to determine if a route is a bikesharing route based on the route. */
public final class BikesharingUtil {

  /** Returns the {@link BikesharingMode} for the given route. */
  public static BikesharingMode getBikesharingMode(Route route) {
    NoticeMessage notice = route.routeProto.notice;
    DrivingMode mode =
        DrivingMode.forNumber((notice == null ? NoticeMessage.DEFAULT_INSTANCE : notice).travelMode);
    // A missing notice or a travel-mode number that forNumber does not recognise counts as DRIVE,
    // which returns NONE.
    if ((mode == null ? DrivingMode.DRIVE : mode) != DrivingMode.BIKESHARING) {
      return BikesharingMode.NONE;
    }

    // Even in BIKESHARING mode, a route whose steps all fail both tests returns NONE, as does a
    // route with no legs or steps.
    for (RouteLeg leg : route.legs) {
      for (RouteStep step : leg.getSteps()) {
        if (isDocklessBikesharingStep(step)) {
          return BikesharingMode.DOCKLESS_BIKESHARING;
        }
        if (hasDockedBikesharing(step)) {
          return BikesharingMode.DOCKED_BIKESHARING;
        }
      }
    }
    return BikesharingMode.NONE;
  }

  public static boolean isDocklessBikesharingStep(RouteStep step) {
    DockingInfo docking = step.stepProto.docking;
    if (docking == null) {
      docking = DockingInfo.DEFAULT_INSTANCE;
    }
    // The checks run left to right and stop at the first one that fails. They need bits 1, 2 and 8
    // on the docking info, a station accepted by isValidBikesharingStation, and a location
    // accepted by CoordinateValidator.
    return (docking.bitField0 & 1) != 0
        && (docking.bitField0 & 2) != 0
        && isValidBikesharingStation(
            docking.station == null ? DockingStation.DEFAULT_INSTANCE : docking.station)
        && (docking.bitField0 & 8) != 0
        && CoordinateValidator.isValid(
            docking.location == null ? LatLng.DEFAULT_INSTANCE : docking.location);
  }

  public static boolean isValidBikesharingStation(DockingStation station) {
    return (station.bitField0 & 4) != 0
        && (station.bitField0 & 16) != 0;
  }

  private static boolean hasDockedBikesharing(RouteStep step) {
    BikesharingInfo bsInfo = step.stepProto.bikesharing;
    if (bsInfo == null) {
      bsInfo = BikesharingInfo.DEFAULT_INSTANCE;
    }
    // A docked step needs bit 1, a valid location, and valid start and end points. A missing start
    // or end point is checked as a default instance rather than skipped.
    return (bsInfo.bitField0 & 1) != 0
        && CoordinateValidator.isValid(
            bsInfo.location == null ? LatLng.DEFAULT_INSTANCE : bsInfo.location)
        && isValidBikesharingPoint(
            bsInfo.startPoint == null
                ? BikesharingInfo.BikesharingLocation.DEFAULT_INSTANCE
                : bsInfo.startPoint)
        && isValidBikesharingPoint(
            bsInfo.endPoint == null
                ? BikesharingInfo.BikesharingLocation.DEFAULT_INSTANCE
                : bsInfo.endPoint);
  }

  private static boolean isValidBikesharingPoint(BikesharingInfo.BikesharingLocation location) {
    return (location.bitField0 & 2) != 0 && (location.bitField0 & 8) != 0;
  }
}
