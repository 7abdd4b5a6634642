/*
 * Holds an event bus, a clock and a vehicle model that are fixed at construction. It passes them
 * to Guider.create together with each route request, its route group and its traffic options.
 * Every guider built by one factory therefore shares the same three dependency objects.
 */
package com.google.android.libraries.navigation.internal.routeplanner;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.callbacks.RouteCallback;
import com.google.android.libraries.navigation.internal.directions3.RouteGroup;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.traffic.RouteTrafficOptions;

/** Creates Guiders with pre-specified guiding dependencies. */
public final class GuiderFactory {

  /**
   * Despite the names, roadData holds the event bus and traffic holds the clock, and both are
   * handed to every guider.
   */
  private final EventBus roadData;
  private final Clock traffic;
  private final VehicleModel vehicleModel;

  public GuiderFactory(
      EventBus roadData, Clock traffic, VehicleModel vehicleModel) {
    this.roadData = as.a(roadData);
    this.traffic = as.a(traffic);
    this.vehicleModel = as.a(vehicleModel);
  }

  /**
   * trafficOptions may be null when the route entry carries none, and it is forwarded unchanged to
   * Guider.create.
   */
  public Guider createGuider(
      RouteRequest request,
      RouteGroup initialRoutes,
      RouteTrafficOptions trafficOptions,
      RouteCallback callback) {
    return Guider.create(
        request,
        trafficOptions,
        roadData,
        traffic,
        vehicleModel,
        initialRoutes);
  }
}
