/*
 * Marker2 event that carries only a RouteStatus, passed to RouteStateEvent and exposed as its
 * state field.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

public class ArrivalEvent2 extends RouteStateEvent implements Marker2 {

  public ArrivalEvent2(RouteStatus state) {
    super(state);
  }
}
