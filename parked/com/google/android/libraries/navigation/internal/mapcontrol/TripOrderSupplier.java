/*
 * Supplies a trip order by reading the controller's currentState on each a() call. It returns TIME
 * before any trip state has been recorded, and otherwise the result of resolveTripOrder, which
 * prefers an explicit override over the route's own order.
 */
package com.google.android.libraries.navigation.internal.mapcontrol;

import com.google.android.libraries.navigation.internal.aat.cb_2;

final class TripOrderSupplier implements cb_2 {
  private final NavigationMapController controller;

  private final com.google.android.libraries.navigation.internal.fm.i_2 computeTripOrder() {
    NavigationMapController mapController = controller;
    com.google.android.libraries.navigation.internal.iu.a_2 state = mapController.currentState;
    if (state == null) {
      // Without a state, fall back to the time-based trip order.
      return com.google.android.libraries.navigation.internal.fm.i_2.TIME;
    }
    return mapController.resolveTripOrder(state);
  }

  TripOrderSupplier(NavigationMapController controller) {
    this.controller = controller;
  }

  @Override
  public final Object a() {
    return computeTripOrder();
  }
}
