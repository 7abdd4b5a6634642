package com.google.android.libraries.navigation;

/**
 * Provides road snapped location updates. Clients register a {@link LocationListener} to receive
 * callbacks for the road snapped location updates.
 */
public interface RoadSnappedLocationProvider {

  /** A callback interface for receiving a {@link LocationEvent} object. */
  interface LocationListener {

    /**
     * An optional `Bundle` extra of a {@link LocationEvent} whose boolean value indicates if the
     * location is road snapped or not.
     */
    String IS_ROAD_SNAPPED_KEY = "is_road_snapped";

    /** Event callback whenever the location provider gets a new location. */
    void onLocationChanged(LocationEvent location);

    /** Event callback whenever the location provider gets a new raw location. */
    void onRawLocationUpdate(LocationEvent location);
  }

  /** Resets the state of free nav. */
  void resetFreeNav();

  /**
   * Enables providing callbacks while requesting location changes.
   *
   * @param listener the callback that will be invoked with location updates
   */
  @Deprecated
  void requestLocationUpdates(LocationListener listener);

  /** Stops callback-based location updates. */
  @Deprecated
  void stopRequestingLocationUpdates();

  /** Adds a location listener. */
  void addLocationListener(LocationListener listener);

  /** Removes an existing location listener. */
  void removeLocationListener(LocationListener listener);
}
