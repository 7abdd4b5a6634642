package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Route state event that also carries a location. */
public class RouteLegEvent extends RouteStateEvent implements Marker2 {

  /** The location associated with the event. */
  public final GmmLocation location;

  /**
   * Carries the status passed to the base class plus a location; neither is checked for null.
   */
  public RouteLegEvent(RouteStatus state, GmmLocation location) {
    super(state);
    this.location = location;
  }
}
