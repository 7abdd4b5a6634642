package navigation.route;

import progress.RouteProgress;

/**
 * Callback for route progress updates.
 */
public interface RouteCallback {
  /**
   * Callback detailing a new RouteProgress object.
   *
   * @param currentRoute the current route progress
   * @param name         the name given with this update
   * @param selector     the selector passed with this update
   */
  void onRouteUpdated(RouteProgress currentRoute, String name, AbstractRouteSelector selector);
}
