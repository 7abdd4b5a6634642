/*
 * Carries either a successful route, with status OKAY, or a failure status without a route. The
 * failure constructor rejects OKAY, so an OKAY status always comes with a route. Calling getRoute
 * on a failure result fails its null check instead of returning null.
 */
package com.google.android.libraries.navigation.internal.routeresult;

import com.google.android.libraries.navigation.internal.checks.Preconditions;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.ext.Marker;
import com.google.android.libraries.navigation.internal.protos.RouteMessages;

/**
 * A route result event.
 */
public class RouteResult implements Marker {
  private final Guidance route;
  public final RouteMessages.Response.Code status;

  public RouteResult(Guidance route) {
    this.route = route;
    this.status = RouteMessages.Response.Code.OKAY;
  }

  public RouteResult(RouteMessages.Response.Code status) {
    Preconditions.checkArgument(status != RouteMessages.Response.Code.OKAY);
    this.route = null;
    this.status = status;
  }

  public final Guidance getRoute() {
    return Preconditions.checkNotNull(route);
  }
}
