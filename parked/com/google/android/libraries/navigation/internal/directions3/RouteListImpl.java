/*
 * Immutable value holding a route collection, a selected index and an optional display travel
 * mode. It is compared by value against any RouteGroup through that object's getters. routes must
 * be non-null, while displayTravelMode may be null, and equals, hashCode and toString each handle
 * that null. selectedIndex is stored as given, with no check against the size of routes.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

import java.util.Objects;

final class RouteListImpl extends RouteGroup {
  private final ea_2<Guidance> routes;
  private final int selectedIndex;
  private final DrivingMode displayTravelMode;

  RouteListImpl(ea_2<Guidance> routes, int selectedIndex,
      DrivingMode displayTravelMode) {
    Objects.requireNonNull(routes, "Null routes");
    this.routes = routes;
    this.selectedIndex = selectedIndex;
    this.displayTravelMode = displayTravelMode;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RouteGroup) {
      RouteGroup that = (RouteGroup) o;
      return this.routes.equals(that.getRoutes())
          && this.selectedIndex == that.getSelectedIndex()
          && (this.displayTravelMode == null ? that.getDisplayTravelMode() == null : this.displayTravelMode.equals(that.getDisplayTravelMode()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For each field in turn the hash is multiplied by 1000003 and then XORed with that field. A
    // null mode contributes 0, so the final product is left unchanged.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.routes.hashCode();
    h$ *= 1000003;
    h$ ^= this.selectedIndex;
    h$ *= 1000003;
    h$ ^= (this.displayTravelMode == null) ? 0 : this.displayTravelMode.hashCode();
    return h$;
  }

  @Override
  protected final ea_2<Guidance> getRoutes() {
    return routes;
  }

  @Override
  public final int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public final DrivingMode getDisplayTravelMode() {
    return displayTravelMode;
  }

  @Override
  public final String toString() {
    return "RouteList{"
        + "routes="
        + routes
        + ", "
        + "getSelectedIndex="
        + selectedIndex
        + ", "
        + "getDisplayTravelMode="
        + displayTravelMode
        + "}";
  }
}
