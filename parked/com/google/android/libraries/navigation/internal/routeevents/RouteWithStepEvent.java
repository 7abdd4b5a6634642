package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Route state event that also carries a route. */
public class RouteWithStepEvent extends RouteStateEvent implements Marker2 {

  /** The route with which the event is associated. */
  public final Guidance route;

  /**
   * Carries the status passed to the base class and a separate guidance route; neither is checked
   * for null.
   */
  public RouteWithStepEvent(RouteStatus state, Guidance route) {
    super(state);
    this.route = route;
  }
}
