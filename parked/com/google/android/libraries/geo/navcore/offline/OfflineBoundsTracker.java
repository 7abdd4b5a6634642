/*
 * Grows one latitude/longitude box over successive routes and stores it, with a journey count, in
 * SharedPreferences so it survives restarts. The constructor reloads any saved box.
 * onJourneysUpdated widens the box with sampled points from each accepted route and saves it. Once
 * the count reaches maxJourneys, it calls reset on the listener and deletes the saved values, so
 * accumulation starts over.
 */
package com.google.android.libraries.geo.navcore.offline;

import android.content.SharedPreferences;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.apps.gmm.map.api.model.LatLngBounds;
import com.google.android.libraries.navigation.internal.navcallbacks.Resettable;
import com.google.android.libraries.navigation.internal.route2.RoutePoint;
import com.google.android.libraries.navigation.internal.route2.RouteData;
import com.google.android.libraries.navigation.internal.route2.RouteSegment2;

/**
 * Keeps track of the latitude/longitude bounds of the area that has been traversed during multiple
 * journeys. After the first `maxJourneys`, calls reset() on the listener and clears the stored
 * bounds.
 */
public final class OfflineBoundsTracker implements JourneyObserver {
  /**
   * Routes whose point counts add up to this many or more are ignored and are not counted as
   * journeys.
   */
  private static final int DEFAULT_DOWNLOAD_MAX_POINTS_PER_JOURNEY = 48000;

  private final SharedPreferences preferences;
  private final Resettable listener;
  /**
   * Null until a box is saved or loaded, and null again after clearBounds.
   */
  private LatLngBounds bounds;
  private int journeyCount;
  private final int maxJourneys;

  /**
   * Creates a tracker that restores previously saved bounds from {@code preferences}. The
   * {@code listener} argument is not used; the tracker is created without a listener.
   */
  public OfflineBoundsTracker(Resettable listener, SharedPreferences preferences) {
    this(null, preferences, 25/*maxJourneys*/);
  }

  private OfflineBoundsTracker(
      Resettable listener,
      SharedPreferences preferences,
      int maxJourneys) {
    this.listener = listener;
    this.preferences = preferences;
    this.maxJourneys = maxJourneys;
    // Only the east key is checked as the marker that a box was saved. If any other value is
    // absent, it falls back to the same large default, or to 0 journeys. Values come back as
    // floats, so they carry only float precision.
    if (this.preferences.contains("navsdk_offline_bounds_east_key")) {
      journeyCount = this.preferences.getInt("navsdk_offline_bounds_num_journeys_key", 0);
      final float east = this.preferences.getFloat("navsdk_offline_bounds_east_key", 9.99e12f);
      final float west = this.preferences.getFloat("navsdk_offline_bounds_west_key", 9.99e12f);
      final float south = this.preferences.getFloat("navsdk_offline_bounds_south_key", 9.99e12f);
      final float north = this.preferences.getFloat("navsdk_offline_bounds_north_key", 9.99e12f);
      bounds =
          new LatLngBounds(new GeoLocation(south, west), new GeoLocation(north, east));
    } else {
      bounds = null;
    }
  }

  @Override
  public void onJourneysUpdated(RouteData journeys) {
    if (listener == null) {  // The listener module was not specified
      return;
    }

    // Each RoutePoint adds its count field to the total, not 1.
    int numPoints = 0;
    for (RoutePoint point: journeys.getPoints()) {
      numPoints += point.count;
    }

    if (!journeys.getSegments().isEmpty()
        && numPoints < DEFAULT_DOWNLOAD_MAX_POINTS_PER_JOURNEY
    ) {
      // These values start an empty box. South and west begin far above any coordinate and north
      // and east far below, so the first sampled point replaces all four.
      double south = 9.99e12f;
      double west  = 9.99e12f;
      double north = -9.99e12f;
      double east  = -9.99e12f;
      // An existing box becomes the starting point, so the box only ever grows until it is
      // cleared.
      if (this.bounds != null) {
        north = this.bounds.northEast.latitude;
        south = this.bounds.southWest.latitude;
        east  = this.bounds.northEast.longitude;
        west  = this.bounds.southWest.longitude;
      }

      // Only the first point of the first segment and the midpoint of each segment are sampled.
      // Example with no saved box: one segment starting at (10, 20) with midpoint (12, 18) gives
      // south 10, north 12, west 18 and east 20.
      boolean first = true;
      for (RouteSegment2 segment : journeys.getSegments()) {
        if (first) {
          first = false;
          GeoLocation geo = segment.points.get(0);
          final double lat = geo.latitude;
          if (lat > north) {
            north = lat;
          }
          if (lat < south) {
            south = lat;
          }
          final double lng = geo.longitude;
          if (lng > east) {
            east = lng;
          }
          if (lng < west) {
            west = lng;
          }
        }

        GeoLocation geo = segment.getMidpoint();
        final double lat = geo.latitude;
        if (lat > north) {
          north = lat;
        }
        if (lat < south) {
          south = lat;
        }
        final double lng = geo.longitude;
        if (lng > east) {
          east = lng;
        }
        if (lng < west) {
          west = lng;
        }
      }

      // The count is raised before saving, so the stored count includes this route.
      journeyCount++;
      this.bounds = saveBounds(south, west, north, east);

      // With maxJourneys at 25, the 25th accepted route saves its box, then reset runs and the
      // saved values and count are wiped.
      if (journeyCount >= maxJourneys) {
        listener.reset();
        clearBounds();
      }
    }
  }

  /**
   * Clears the Latitude/Longitude bounds that have been stored so far.
   */
  private void clearBounds() {
    bounds = null;
    journeyCount = 0;
    // commit writes synchronously, so the removal reaches storage before this method returns.
    preferences
        .edit()
        .remove("navsdk_offline_bounds_num_journeys_key")
        .remove("navsdk_offline_bounds_west_key")
        .remove("navsdk_offline_bounds_east_key")
        .remove("navsdk_offline_bounds_south_key")
        .remove("navsdk_offline_bounds_north_key")
        .commit();
  }

  /**
   * Saves the journey count and the lat/lng bounds to the shared preferences and returns the
   * bounds.
   */
  private LatLngBounds saveBounds(
          final double south, final double west, final double north, final double east) {
    // Doubles are narrowed to float only for storage. The returned box keeps full double precision
    // until it is reloaded.
    LatLngBounds bounds = new LatLngBounds(new GeoLocation(south, west), new GeoLocation(north, east));

    preferences
        .edit()
        .putInt("navsdk_offline_bounds_num_journeys_key", journeyCount)
        .putFloat("navsdk_offline_bounds_west_key", (float)west)
        .putFloat("navsdk_offline_bounds_east_key", (float)east)
        .putFloat("navsdk_offline_bounds_south_key", (float)south)
        .putFloat("navsdk_offline_bounds_north_key", (float)north)
        .commit();
    return bounds;
  }
}
