package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.ext.Marker2;

/** Event carrying a route. */
public class SegmentEvent implements Marker2 {

  /** The route with which the event is associated. */
  public final Guidance route;

  /**
   * Stores the route as given; a null route is not rejected.
   */
  public SegmentEvent(Guidance route) {
    this.route = route;
  }
}
