package com.lorvinor.sharedriver.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The share-driver app's location source: asks the platform's location manager for updates,
 * keeps the latest fix and broadcasts each one as ACTION_LOCATION_UPDATE with EXTRA_LOCATION.
 */
public class LocationHelper {

    public static final String ACTION_LOCATION_UPDATE = "com.lorvinor.sharedriver.action.LOCATION_UPDATE";
    public static final String EXTRA_LOCATION = "location";
    private static final long UPDATE_INTERVAL_MS = 5000;

    private static LocationHelper instance;
    private static Location lastLocation;
    /** Metres driven since the app started, summed fix to fix. */
    private static float travelled;

    private LocationManager locationManager;
    private LocationListener listener;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void initLocationClient(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(Context context) {
        initLocationClient(context);
        if (locationManager == null || listener != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (lastLocation != null) {
                    travelled += lastLocation.distanceTo(location);
                }
                lastLocation = location;
                appContext.sendBroadcast(new Intent(ACTION_LOCATION_UPDATE)
                        .setPackage(appContext.getPackageName())
                        .putExtra(EXTRA_LOCATION, location));
            }
        };
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            listener = null;
        }
    }

    /** Stops the location updates started by requestLocationUpdates. */
    public void removeLocationUpdates() {
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        listener = null;
    }

    /** The latest fix this helper received, else the newest fix any enabled provider has. */
    public static Location getLastLocation(Context context) {
        if (lastLocation != null) {
            return lastLocation;
        }
        return getLastKnownLocation(context);
    }

    /** The newest fix that any enabled provider of the platform knows, or null. */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        if (context == null) {
            return lastLocation;
        }
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException e) {
                return lastLocation;
            }
        }
        return best != null ? best : lastLocation;
    }

    /** Metres driven since the app started, summed from the location fixes. */
    public static float getTravelledDistance() {
        return travelled;
    }
}
