package com.google.android.libraries.navigation.internal.va;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.route2.RouteData;
import com.google.android.libraries.navigation.internal.xd.LocationEvent;

/**
 * LocationUpdate pairs a RouteData with a LocationEvent.
 */
public final class LocationUpdate {

  /**
   * hasState() compares this by reference to RouteData.EMPTY, so an empty route must be passed as
   * that exact instance.
   */
  private final RouteData state;
  public final LocationEvent event;

  public LocationUpdate(RouteData state, LocationEvent event) {
    this.state = state;
    this.event = event;
  }

  /**
   * Returns {@link Guidance} from the {@link RouteData} contained in this update.
   */
  public final Guidance getGuidance() {
    return this.state.directions;
  }

  /** True if this update holds a real value for its routeData rather than the default. */
  public final boolean hasState() {
    // Identity comparison: a distinct RouteData equal to EMPTY still counts as having state.
    return state != RouteData.EMPTY;
  }
}
