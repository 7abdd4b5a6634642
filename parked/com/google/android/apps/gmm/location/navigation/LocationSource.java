/*
 * Package-private contract: take a GmmLocation with an InertialsMonitor, expose an
 * InertialStateProto output and a RoutePath session.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.location.GmmLocation;

interface LocationSource {
  InertialStateProto getOutput();

  RoutePath getSession();

  void handleLocation(GmmLocation gmmLocation, InertialsMonitor inertialsMonitor);
}
