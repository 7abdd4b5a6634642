/*
 * Handles route-changed events for a NotificationController: a null route clears its route state,
 * and a non-null route is passed to that state only while notifications are not suppressed.
 */
package com.google.android.libraries.navigation.internal.notification;

import com.google.android.libraries.navigation.internal.navstate.RouteChangedEvent;
import com.google.android.libraries.navigation.internal.route.Route;

final class RouteSubscriber {

  private final NotificationController controller;

  public final void onRouteChanged(RouteChangedEvent event) {
    Route route = event.route;
    if (route == null) {
      this.controller.delegate.clear();
    } else if (!this.controller.notificationsSuppressed) {
      this.controller.delegate.setRoute(route);
    }
  }

  RouteSubscriber(NotificationController controller) {
    this.controller = controller;
  }
}
