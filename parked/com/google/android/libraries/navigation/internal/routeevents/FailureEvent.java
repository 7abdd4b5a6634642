package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Route failure event. */
public class FailureEvent extends RouteStateEvent implements Marker2 {

  /** @see FailureType */
  public FailureEvent(FailureType type, RouteStatus route) {
    // Only the route status is kept on the event.
    super(route);
  }

  /** The reason for the route failure. */
  public enum FailureType {
    /**
     * BetterRouteController.onFailure clears network availability for this type.
     */
    NETWORK_FAILURE,

    /**
     * BetterRouteController.onFailure sets offlineFailure for this type.
     */
    OFFLINE_FAILURE,

    OTHER_FAILURE
  }
}
