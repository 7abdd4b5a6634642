/*
 * Route state event that adds an alternate flag and RouteOptions to a RouteStatus. The constructor
 * stores all three unchanged in public final fields.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Route state event carrying a flag and route options. */
public class ReasonEvent extends RouteStateEvent implements Marker2 {

  /**
   * Set once from the constructor argument.
   */
  public final boolean isAlternate;

  public final RouteOptions options;

  public ReasonEvent(RouteStatus state, boolean isAlternate, RouteOptions options) {
    super(state);
    this.isAlternate = isAlternate;
    this.options = options;
  }
}
