package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Base class for route state events that have an associated route status. */
public class RouteStateEvent {

  /**
   * The route status with which the event is associated.
   */
  public final RouteStatus state;

  /**
   * Package-private, so only event types in this package extend it.
   */
  RouteStateEvent(RouteStatus state) {
    this.state = state;
  }
}
