package com.google.android.libraries.geo.navcore.offline;

import com.google.android.libraries.navigation.internal.route2.RouteData;

/**
 * Informs an observer of new {@link RouteData}.
 */
public interface JourneyObserver {
  /**
   * Called with the latest route data whenever the observed journeys change.
   */
  public void onJourneysUpdated(RouteData journeys);
}
