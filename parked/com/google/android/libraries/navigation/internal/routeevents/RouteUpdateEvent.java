/*
 * Marker2 event that carries only a RouteStatus, stored by RouteStateEvent in its public state
 * field.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

public class RouteUpdateEvent extends RouteStateEvent implements Marker2 {

  public RouteUpdateEvent(RouteStatus state) {
    super(state);
  }
}
