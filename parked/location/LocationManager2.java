/*
 * Holds one lazily built, process-wide wrapper around a LocationUpdater. It is created through the
 * Provider factory with a Context and read afterwards through the static getInstance. Location
 * fixes from the updater go to whichever listener is set at that moment, so callers can swap or
 * clear their listener without touching the updater. Start and stop calls pass straight through to
 * the updater.
 */
package location;

import android.content.Context;
import android.location.Location;

import java.lang.ref.WeakReference;

import ui.marker.LocationUpdateListener;

public final class LocationManager2 {
  private static volatile LocationManager2 instance = null;
  private LocationUpdateListener callback;

  private LocationUpdater locationUpdater;

  private LocationManager2(Context context) {
    // The inner listener reads the callback field on each fix, so a null callback simply drops
    // that update.
    this.locationUpdater = new LocationUpdater(context, new LocationUpdateListener() {
      @Override
      public void onLocationChanged(Location location) {
        if(callback != null){
          callback.onLocationChanged(location);
        }
      }
    });
  }

  public static final Factory Provider = new Factory();

  public static LocationManager2 getInstance() {
    return instance;
  }

  public Location getLocation() {
    if(locationUpdater != null) {
      return locationUpdater.requestLastLocation();
    }
    else {
      return null;
    }
  }

  public void setCallback(LocationUpdateListener onOlaMapLocationUpdateCallback) {
    this.callback = onOlaMapLocationUpdateCallback;
  }

  public void clearCallback() { this.callback = null; }

  public void startUpdates() {
    if(locationUpdater != null) {
        locationUpdater.startLocationUpdates();
    }
  }

  public void stopUpdates() {
    if(locationUpdater != null) {
      locationUpdater.stopLocationUpdates();
    }
  }

  public final static class Factory {
    /**
     * Double-checked creation: the unlocked check skips the lock once an instance exists, and the
     * check inside the lock stops two threads from both building one. A null context builds
     * nothing and returns the current instance, which may be null.
     */
    public final LocationManager2 getInstance(Context context) {
      Context application = (Context)(new WeakReference(context)).get();
      if (application != null && instance == null) {
        synchronized(LocationManager2.class) {
          if (LocationManager2.getInstance() == null) {
            LocationManager2.setInstance(new LocationManager2(application));
          }
        }
      }
      return instance;
    }

    private Factory() {
    }
  }

  public static final void setInstance(LocationManager2 newInstance) {
    instance = newInstance;
  }

}
