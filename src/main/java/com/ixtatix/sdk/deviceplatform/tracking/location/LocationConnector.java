/*
 * Keeps a recent device location for the SDK using the fused location client, with the platform
 * LocationManager as a fallback. start() obtains the client if needed and registers
 * mLocationCallback with a high accuracy request built from the configured interval.
 * changeFrequency() swaps in a request with a new interval, and stop() unregisters the callback
 * and drops the client. Fixes from updates and from last location lookups both go through
 * onLocationChanged(), which keeps one in mLastKnownLocation only while it is recent enough.
 * getLastKnownLocation() returns that kept fix or else the freshest fix from the platform
 * providers.
 */
package com.ixtatix.sdk.deviceplatform.tracking.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;

import java.util.concurrent.TimeUnit;

public class LocationConnector {
    public static final String TAG = "DP_LocationConnector";

    /**
     * Latest fix that passed the age window in onLocationChanged(); a stale fix resets it to null,
     * which sends getLastKnownLocation() to the providers.
     */
    private Location mLastKnownLocation;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private final Context mContext;
    /**
     * Maximum fix age in seconds, compared with getAgeOfLocation(); 2100 seconds is 35 minutes.
     */
    private final int LAST_LOCATION_WINDOW = 2100;
    /**
     * Divisor for the fastest interval: a 60000 ms interval allows updates as often as every 20000
     * ms.
     */
    private final int FASTEST_LOCATION_FACTOR = 3;


    /**
     * Takes the context from the SdkManager singleton, so that singleton must already hold a
     * context when this is constructed.
     */
    public LocationConnector() {
        mContext = SdkManager.getInstance().getContext();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
    }


    /**
     * Builds a high accuracy location request from the configured location interval (seconds),
     * checks the location settings and starts location updates when permission is granted.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // The configured interval is in seconds and is converted to milliseconds, e.g. 60 becomes
        // 60000.
        long interval = TimeUnit.SECONDS.toMillis(GoldBugConfigPreference.getInstance().getLocationInterval());
        // The request is built only on the first call; later calls reuse it, including one
        // installed by changeFrequency(), so a changed configured interval is not picked up here.
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(interval);
            mLocationRequest.setFastestInterval(interval / FASTEST_LOCATION_FACTOR);
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(mContext);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Updates are registered only with both fine and coarse permission; otherwise the method
        // returns after the settings check with nothing registered.
        if (hasLocationPermission()) {
            Logger.e(TAG, "*** request location updates ***");
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.myLooper());
        }
    }

    @SuppressLint("MissingPermission")
    public void changeFrequency(long interval) {
        if (hasLocationPermission()) {
            // Rebuilds only when there is no request yet or the interval in milliseconds differs,
            // so repeating the current value does nothing.
            if (mLocationRequest == null || mLocationRequest.getInterval() != interval) {
                mLocationRequest = LocationRequest.create()
                        .setInterval(interval)
                        .setFastestInterval(interval / FASTEST_LOCATION_FACTOR)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // remove existing updates
                if (mFusedLocationClient != null) {
                    try {
                        // The callback is removed first so that it stays registered only under the
                        // new request, not also under the old one.
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        // Uses the calling thread's looper and falls back to the main looper when
                        // that thread has none.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                                Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Callback for Location events.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Logger.e(TAG, "location callback received");
            // Each fix of a batch passes through onLocationChanged() in order, so the last one
            // decides what is kept.
            for (Location location : locationResult.getLocations()) {
                onLocationChanged(location);
            }
        }
    };


    /**
     * Get last known location using fused location client, falling back to the
     * freshest recent location known to the LocationManager providers.
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (hasLocationPermission() && mFusedLocationClient != null) {

            // The lookup completes asynchronously and feeds onLocationChanged(), so its result
            // only helps later calls.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                onLocationChanged(location);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Logger.e(TAG, "Error trying to get last GPS location");
                            e.printStackTrace();
                        }
                    });

            // Returns whatever earlier results left behind, falling back to the providers when
            // nothing is kept. It never returns this call's lookup.
            if (mLastKnownLocation != null) {
                return mLastKnownLocation;
            }
        }

        Location fallbackLocation = null;

        try {
            // With permission, this path is reached when no fix is kept or stop() has cleared the client.
            // Without permission it returns null.
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (hasLocationPermission()) {
                if (lm != null) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    // Each provider's last fix may be null; getAgeOfLocation() ranks null as
                    // Integer.MAX_VALUE seconds, so it loses to any real fix.
                    Location netLoc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    Location gpsLoc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location psvLoc = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                    long netLoc_age = getAgeOfLocation(netLoc);
                    long gpsLoc_age = getAgeOfLocation(gpsLoc);
                    long psvLoc_age = getAgeOfLocation(psvLoc);

                    // Picks the youngest of the three: with network 40 s, gps 10 s and passive 100
                    // s, network beats passive, then gps beats network. When all three are null
                    // the ties lead to gps, which is null.
                    if (netLoc_age < psvLoc_age) {
                        fallbackLocation = netLoc_age < gpsLoc_age ? netLoc : gpsLoc;
                    } else {
                        fallbackLocation = psvLoc_age < gpsLoc_age ? psvLoc : gpsLoc;
                    }

                    // discard this old location
                    if (fallbackLocation == null || getAgeOfLocation(fallbackLocation) >= 5 * 60) {
                        return null;
                    }

                }
            }
        } catch (Exception ex) {
        }

        Logger.e(TAG, "get last known location : " + fallbackLocation);

        return fallbackLocation;
    }

    public void onLocationChanged(Location location) {
        Logger.e(TAG, "onLocationChanged");
        // Example: an 1800 second old fix is kept, while a 2200 second old fix clears the kept
        // location.
        long age = getAgeOfLocation(location);
        if (age <= LAST_LOCATION_WINDOW) {
            mLastKnownLocation = location;
            Logger.e(TAG, "new location : " + location);
        } else {
            mLastKnownLocation = null;
            Logger.e(TAG, "old location");
        }
    }

    /**
     * Recreates the client when stop() cleared it, then registers updates again.
     */
    public void start() {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        }
        requestLocationUpdates();
    }

    /**
     * Clearing the client also makes getLastKnownLocation() skip the fused lookup and
     * changeFrequency() skip re-registering until start() runs again.
     */
    public void stop() {
        if (mFusedLocationClient != null) {
            Logger.e(TAG, "*** remove location updates ***");
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mFusedLocationClient = null;
        }
    }

    @SuppressLint("NewApi")
    private long getAgeOfLocation(final Location location) {
        if (location == null) {
            return Integer.MAX_VALUE;
        }
        return (System.currentTimeMillis() - location.getTime()) / 1000;
    }

    /**
     * Both fine and coarse permission must be granted; either one missing counts as no permission.
     */
    private boolean hasLocationPermission() {
        return CommonUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && CommonUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
