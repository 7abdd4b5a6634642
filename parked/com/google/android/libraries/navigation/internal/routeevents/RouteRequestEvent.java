package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;
import com.google.android.libraries.navigation.internal.routestate.RouteStatus;

/** Event carrying route options and the type of the request. */
public class RouteRequestEvent extends RouteStateEvent implements Marker2 {

  /**
   * Tells why the route was requested, so a silent reroute can be handled apart from a new route
   * or an alternate.
   */
  public enum RequestType {
    NEW_OR_REROUTE,

    ALTERNATE,

    SILENT_REROUTE
  }

  /** The {@link RouteOptions} used in the route request. */
  public final RouteOptions options;

  /** The {@link RequestType} associated with this request. */
  public final RequestType reason;

  /**
   * Only the status, options and reason are kept on the event.
   */
  public RouteRequestEvent(
      RouteStatus state, RouteOptions options, GmmLocation location, RequestType reason) {
    super(state);
    this.options = options;
    this.reason = reason;
  }
}
