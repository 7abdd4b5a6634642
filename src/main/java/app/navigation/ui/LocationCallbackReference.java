/*
 * Shields location updates from keeping their receivers alive by holding both receivers through
 * soft references instead of strong ones. Availability changes go to the wrapped callback alone.
 * Each result goes first to the callback as a whole and then, one location at a time, to the
 * listener. Once the collector clears either receiver, the matching events are dropped without
 * error.
 */
package app.navigation.ui;

import app.util.Logger2;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.SoftReference;

public class LocationCallbackReference extends LocationCallback {

    /**
     * Under memory pressure the garbage collector may clear these, after which get returns null
     * and the calls below return early.
     */
    private final SoftReference<LocationCallback> callbackRef;
    private final SoftReference<LocationListener> listenerRef;

    public LocationCallbackReference(LocationCallback callback, LocationListener listener) {
        callbackRef = new SoftReference<>(callback);
        listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onLocationAvailability(final LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
        final LocationCallback callback = callbackRef.get();
        if (callback == null) {

            return;
        }
        callback.onLocationAvailability(locationAvailability);
    }

    @Override
    public void onLocationResult(final LocationResult locationResult) {
        super.onLocationResult(locationResult);
        final LocationCallback callback = callbackRef.get();
        final LocationListener listener = listenerRef.get();
        // A result is forwarded only while both receivers are reachable, so if only one was
        // collected, the other misses this result too.
        if (callback == null || listener == null) {
            return;
        }
        callback.onLocationResult(locationResult);
        Logger2.logVerbose("LocationCallbackReference", "location callback received");
        // The listener gets the batch's locations in list order, after the callback has already
        // seen the full result.
        for (Location location:locationResult.getLocations()) {
            listener.onLocationChanged(location);
        }
    }
}
