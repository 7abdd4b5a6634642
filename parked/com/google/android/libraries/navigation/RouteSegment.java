package com.google.android.libraries.navigation;

import java.util.List;

/** A route segment represents a contiguous portion of the route. */
public interface RouteSegment {
  /**
   * Returns the LatLngs on this route segment.
   *
   * @return the list of polyline points for the route segment.
   */
  List<LatLng> getLatLngs();

  /**
   * Returns the destination LatLng of this segment.
   *
   * @return the LatLng of the destination of this segment.
   */
  LatLng getDestinationLatLng();

  /**
   * Returns the destination waypoint of this segment.
   *
   * @return the Waypoint of the destination of this segment.
   */
  Waypoint getDestinationWaypoint();

  /** Returns the internal type data of this route segment. */
  t_2 getSegmentType();
}
