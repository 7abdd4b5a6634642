package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Event carrying route preference flags. */
public class FlagsEvent extends RouteStateEvent implements Marker2 {

  /** The route preference for tolls. */
  public final boolean avoidTolls;

  /** The route preference for highways. */
  public final boolean avoidHighways;

  /**
   * Only the toll and highway flags are kept, as avoidTolls and avoidHighways.
   */
  public FlagsEvent(RouteStatus state, boolean tolls, boolean ferries, boolean highways) {
    super(state);
    this.avoidTolls = tolls;
    this.avoidHighways = highways;
  }
}
