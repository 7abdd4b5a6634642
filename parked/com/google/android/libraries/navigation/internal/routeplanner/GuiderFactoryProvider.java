/*
 * Stores three dependency holders and, on each call to a(), reads an event bus, a clock and a
 * vehicle model from them and builds a new GuiderFactory around those values. No factory is
 * cached, so repeated calls give distinct factories. The public create method only stores the
 * holders, and nothing is read from them until a() is called.
 */
package com.google.android.libraries.navigation.internal.routeplanner;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;
import com.google.android.libraries.navigation.internal.time.Clock;

/** Creates {@link GuiderFactory} instances from providers of its dependencies. */
public final class GuiderFactoryProvider implements f_2 {

  private final a_2<EventBus> roadDataProvider;
  private final a_2<Clock> trafficProvider;
  private final a_2<VehicleModel> vehicleModelProvider;

  private GuiderFactoryProvider(
      a_2<EventBus> roadDataProvider,
      a_2<Clock> trafficProvider,
      a_2<VehicleModel> vehicleModelProvider) {
    this.roadDataProvider = roadDataProvider;
    this.trafficProvider = trafficProvider;
    this.vehicleModelProvider = vehicleModelProvider;
  }

  public static GuiderFactoryProvider create(
      a_2<EventBus> roadDataProvider,
      a_2<Clock> trafficProvider,
      a_2<VehicleModel> vehicleModelProvider) {
    return new GuiderFactoryProvider(
        roadDataProvider, trafficProvider, vehicleModelProvider);
  }

  /**
   * This private overload takes the resolved objects and calls the GuiderFactory constructor,
   * whereas the public create takes the holders.
   */
  private static GuiderFactory create(
      EventBus roadData,
      Clock traffic,
      VehicleModel vehicleModel) {
    return new GuiderFactory(roadData, traffic, vehicleModel);
  }

  /**
   * Reads the holders in the order event bus, clock, vehicle model, which matches the
   * GuiderFactory constructor's parameter order.
   */
  private GuiderFactory createGuiderFactory() {
    return create(
        roadDataProvider.a(), trafficProvider.a(), vehicleModelProvider.a());
  }

  /**
   * Declared to return Object, so callers cast the result to GuiderFactory.
   */
  @Override
  public final Object a() {
    return createGuiderFactory();
  }
}
