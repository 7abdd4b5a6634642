/*
 * Tracks the device location through the fused location provider and forwards each fix to the
 * foreground service. When fine location permission is granted, the constructor registers a
 * callback for high-accuracy updates. Each delivered fix, and any fix returned by a last-location
 * request, goes through handleLocation, which stores it as latestLocation and sends it in an
 * intent to OlaForegroundService. getLastLocation answers from latestLocation when that fix is at
 * most 35 minutes old, and falls back to the platform LocationManager only when there is no fused
 * client.
 */
package app.location3;

import app.util.CommonUtility;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorvinor.oladriver.OlaForegroundService;

import permission.PermissionManager;

public class LocationTracker {
    Context context;
    /**
     * Set by getLastLocation to the value it returns.
     */
    private Location lastLocation;
    /**
     * The age limit of the check in fetchLastKnownLocation. Ages there are in seconds, so 2100 is
     * 35 minutes.
     */
    private final int lastLocationWindow = 2100;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Most recent fix passed to handleLocation; null until the first one arrives.
     */
    private Location latestLocation;
    private final FusedLocationProviderClient fusedClient;

    /**
     * Milliseconds; the same 5000 and 4000 are passed as the update interval and the fastest
     * interval in startLocationUpdates.
     */
    private final int locationInterval = 5000;
    private final int updateInterval = 4000;

    public LocationTracker(Context context) {
        Logger2.logVerbose("CustomLocationManager", "LocationConnector");
        this.context = context;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // Runs on the main looper, as registered in startLocationUpdates. A result can carry
        // several fixes, and each one is forwarded in order.
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Logger2.logVerbose("CustomLocationManager", "location callback received");
                for (Location location : locationResult.getLocations()) {
                    Logger2.logVerbose("CustomLocationManager", "location = " + location.getTime());
                    LocationTracker.this.handleLocation(location);
                }
            }
        };
        FusedLocationProviderClient fusedLocationProviderClient = this.fusedClient;
        // Updates start straight away, so constructing the tracker alone begins location tracking
        // when permission is granted.
        if (fusedLocationProviderClient != null) {
            startLocationUpdates();
        }
    }

    @SuppressLint({"MissingPermission"})
    private Location fetchLastKnownLocation(Context context) {
        Logger2.logVerbose("CustomLocationManager", "LocationConnector getLastKnownLocation");
        if (this.fusedClient != null) {
            Logger2.logVerbose("CustomLocationManager", "LocationConnector");
            // The request completes later. Its fix reaches handleLocation and updates
            // latestLocation, but this call returns the latestLocation held now.
            this.fusedClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        Logger2.logVerbose("CustomLocationManager", "getLastLocation : " + location.getTime());
                        LocationTracker.this.handleLocation(location);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exc) {
                    Logger2.logVerbose("CustomLocationManager", "Error trying to get last GPS location");
                    exc.printStackTrace();
                }
            });
            // A null latestLocation has age Integer.MAX_VALUE and so fails this check. A fix from
            // 2100 seconds ago still passes; one from 2101 does not.
            if (getAgeOfLocation(this.latestLocation) <= lastLocationWindow) {
                StringBuilder sb = new StringBuilder();
                sb.append("LocationConnector getAgeOfLocation <= LAST_LOCATION_WINDOW");
                Object location = this.latestLocation;
                if (location == null) {
                    location = "null";
                }
                sb.append(location);
                Logger2.logVerbose("CustomLocationManager", sb.toString());
                return this.latestLocation;
            }
            Logger2.logVerbose("CustomLocationManager", "LocationConnector getAgeOfLocation > LAST_LOCATION_WINDOW");
            return null;
        }
        // The LocationManager path is used only when no fused client exists.
        return getBestLastKnownLocation(context);
    }

    @SuppressLint({"MissingPermission"})
    public static Location getBestLastKnownLocation(Context context) {
        // "location" is the platform's name for the location service.
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        if (locationManager == null) {
            return null;
        }
        Location location = null;
        // Each provider is read inside its own try, so an exception from one leaves only that
        // value null.
        try {
            location = locationManager.getLastKnownLocation("network");
        } catch (Exception ignored) {
        }
        Location location2 = null;
        try {
            location2 = locationManager.getLastKnownLocation("gps");
        } catch (Exception ignored) {
        }
        Location location3 = null;
        try {
            location3 = locationManager.getLastKnownLocation("passive");
        } catch (Exception ignored) {
        }
        Logger2.logVerbose("CustomLocationManager", "LocationConnector LocationManager lastKnownNetworkLocation:" + (location != null ? location : "null") + "\nlastKnownGPSLocation:" + (location2 != null ? location2 : "null") + "\nlastKnownPassiveLocation:" + (location3 != null ? location3 : "null"));
        long ageOfLocation = getAgeOfLocation(location);
        long ageOfLocation2 = getAgeOfLocation(location2);
        long ageOfLocation3 = getAgeOfLocation(location3);
        Logger2.logVerbose("CustomLocationManager", "LocationConnector LocationManager ageNetwork:" + ageOfLocation + "ageGPS:" + ageOfLocation2 + "agePassive:" + ageOfLocation3);
        // Picks the youngest of the three fixes by age, and GPS wins when it ties for youngest.
        // Example: network 10 s, GPS 5 s, passive 50 s takes the first branch; 10 is not below 5,
        // so GPS is used. A missing fix counts as Integer.MAX_VALUE seconds old.
        if (ageOfLocation < ageOfLocation3) {
            if (ageOfLocation >= ageOfLocation2) {
                location = location2;
            }
        } else if (ageOfLocation3 < ageOfLocation2) {
            location = location3;
        } else {
            location = location2;
        }
        // The chosen fix is still dropped when it is 300 seconds (5 minutes) old or more, or when
        // all three were null.
        if (location == null || getAgeOfLocation(location) >= 300) {
            Logger2.logVerbose("CustomLocationManager", "LocationConnector LocationManager desiredLoc = null | age>=300");
            return null;
        }
        Logger2.logVerbose("CustomLocationManager", "LocationConnector LocationManager desiredLoc" + location);
        return location;
    }

    /**
     * Age in whole seconds, truncated: a fix taken 90,500 ms ago is 90. Null gives
     * Integer.MAX_VALUE, so it loses every comparison and fails both age limits.
     */
    private static long getAgeOfLocation(Location location) {
        Logger2.logVerbose("CustomLocationManager", "LocationConnector getAgeOfLocation");
        if (location == null) {
            return Integer.MAX_VALUE;
        }
        return (System.currentTimeMillis() - location.getTime()) / 1000;
    }

    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        this.locationRequest = new LocationRequest();
        // 100 is the library's high-accuracy priority.
        this.locationRequest.setPriority(100);
        this.locationRequest.setInterval(5000);
        this.locationRequest.setFastestInterval(4000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        LocationServices.getSettingsClient(this.context).checkLocationSettings(builder.build());
        // Without fine location permission no updates are requested, and the callback receives
        // nothing from this request.
        if (PermissionManager.getInstance().checkPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logVerbose("CustomLocationManager", "*** request location updates ***");
            this.fusedClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.getMainLooper());
        }
    }

    public Location getLastLocation(Context context) {
        // Permission is checked against the passed context, while the lookup itself uses the
        // context held since construction. Without permission the stored lastLocation is cleared
        // to null.
        if (PermissionManager.getInstance().checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.logVerbose("CustomLocationManager", "Returning getLastKnownLocation - " + this.latestLocation);
            this.lastLocation = fetchLastKnownLocation(this.context);
        } else {
            Logger2.logVerbose("CustomLocationManager", "getLastKnownLocation - no permissions");
            this.lastLocation = null;
        }
        return this.lastLocation;
    }

    public void handleLocation(Location location) {
        Logger2.logVerbose("CustomLocationManager", "onLocationChanged called !!!!! - " + location);
        this.latestLocation = location;
        // Each fix is sent to OlaForegroundService with action "google_location" and the Location
        // under "location_extras". The service is started through
        // CommonUtility.startForegroundServiceSafely.
        Intent intent = new Intent(this.context, OlaForegroundService.class);
        intent.setAction("google_location");
        intent.putExtra("location_extras", location);
        CommonUtility.startForegroundServiceSafely(this.context, intent);
    }

    public void stopLocationUpdates() {
        if (this.fusedClient != null) {
            Logger2.logVerbose("CustomLocationManager", "*** remove location updates ***");
            // Removes the callback registered in startLocationUpdates; with no fused client there
            // is nothing to remove.
            this.fusedClient.removeLocationUpdates(this.locationCallback);
        }
    }
}
