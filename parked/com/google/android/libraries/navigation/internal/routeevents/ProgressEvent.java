package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.protos.RouteProtos;

/** Event carrying a route request. */
public class ProgressEvent implements Marker2 {

  /** The request associated with the event. */
  public final RouteProtos.RouteRequest request;

  /**
   * Keeps the request reference as given, with no null check.
   */
  public ProgressEvent(RouteProtos.RouteRequest request) {
    this.request = request;
  }
}
