/*
 * Wraps the location engine chosen by LocationEngineProvider and turns its results into
 * LocationUpdateListener calls. The constructor builds a 5000 ms request, the engine and a shared
 * callback, then asks once for the last known fix. requestLastLocation returns the cached
 * lastLocation and refreshes it when the engine answers. Periodic results from
 * startLocationUpdates go through locationCallback on the main looper and do not touch that cache.
 * stopLocationUpdates removes the same callback.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import locationengine.LocationEngine;
import locationengine.LocationEngineCallback;
import locationengine.LocationEngineRequest;
import locationengine.LocationEngineResult;

import locationprovider.LocationEngineProvider;

import ui.marker.LocationUpdateListener;

public final class LocationUpdater {
  private final Context context;
  private final LocationUpdateListener updateCallback;
  private LocationEngine locationEngine;
  private LocationEngineRequest locationRequest;
  private LocationEngineCallback<LocationEngineResult> locationCallback;
  private Location lastLocation;

  public LocationUpdater(
      final Context pContext, final LocationUpdateListener pUpdateCallback) {
    this.context = pContext;
    this.updateCallback = pUpdateCallback;
    setupLocationEngine();
  }

  // Returns the cached location; the callback refreshes it asynchronously.
  @SuppressLint("MissingPermission")
  public Location requestLastLocation() {
    locationEngine.getLastLocation(new LocationEngineCallback<LocationEngineResult>() {
      @Override
      public void onSuccess(LocationEngineResult result) {
        if(result != null) {
          Location location = result.getLastLocation();
          if(location != null) {
            lastLocation = location;
            if (updateCallback != null) {
              updateCallback.onLocationChanged(location);
            }
          }
        }
      }

      @Override
      public void onFailure(Exception exception) {
        // failures are ignored
      }
    });
    // If the engine answered before this line runs, the new fix is returned; otherwise this is the
    // previous cached value, which is null until some request has succeeded.
    return lastLocation;
  }

  @SuppressLint("MissingPermission")
  public final void setupLocationEngine() {
    // Interval and fastest interval are both 5000 ms, so fixes are requested about every five
    // seconds and never faster; priority 0 is passed through as is.
    locationRequest = new LocationEngineRequest.Builder(5000L)
            .setFastestInterval(5000L)
            .setPriority(0)
            .build();

    locationEngine = LocationEngineProvider.getBestLocationEngine(context);

    // Unlike the callback in requestLastLocation, this one never updates lastLocation, so
    // getLocation only reflects fixes from last-location requests.
    locationCallback = new LocationEngineCallback<LocationEngineResult>() {
      @Override
      public void onSuccess(LocationEngineResult result) {
        if(result != null) {
          Location location = result.getLastLocation();
          if(location != null) {
            if (updateCallback != null) {
              updateCallback.onLocationChanged(location);
            }
          }
        }
      }

      @Override
      public void onFailure(Exception exception) {
        // failures are ignored
      }
    };

    // Runs during construction to prime lastLocation and notify updateCallback once the engine
    // responds.
    requestLastLocation();
  }

  @SuppressLint("MissingPermission")
  public void startLocationUpdates() {
    // The callback is kept in a field because stopLocationUpdates must pass the same instance to
    // removeLocationUpdates.
    locationEngine.requestLocationUpdates(locationRequest, locationCallback,
            Looper.getMainLooper());
  }

  public void stopLocationUpdates() {
    locationEngine.removeLocationUpdates(locationCallback);
  }

}
