package com.google.android.libraries.navigation.internal.routecallback;

import com.google.android.libraries.navigation.internal.routeguidance.RouteGuider;

/** A listener used to register to receive route ready callback */
public interface RouteReadyListener {
  /**
   * Receives the route guider for the route that has become ready.
   */
  void onRouteReady(RouteGuider routeGuider);
}
