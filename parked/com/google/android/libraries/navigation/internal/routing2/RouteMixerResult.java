/*
 * Event carrying the single outcome that a RouteManager posts on the event bus: the posting
 * manager, a required non-null response, and an optional code.
 */
package com.google.android.libraries.navigation.internal.routing2;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.results.RouteResultCodes;

public class RouteMixerResult implements Marker2 {
  public final RouteManager mixer;

  /** Final result from route calculation. */
  public final RouteResponse response;

  /** Error code propagated from fetching the route; may be null. */
  public final RouteResultCodes.Code listener;

  public RouteMixerResult(
      RouteManager mixer, RouteResponse response, RouteResultCodes.Code listener) {
    this.mixer = Preconditions.checkNotNull(mixer, "mixer");
    this.response = Preconditions.checkNotNull(response, "response");
    // The manager passes null for responses delivered by a success callback, and the error code
    // for fallback responses.
    this.listener = listener;
  }
}
