/*
 * Reports a duty-mode change. The current and requested duty modes and the driver state machine's
 * state are captured when the object is built. The best last-known location is attached if one
 * exists.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;
import android.location.Location;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.location3.LocationTracker;

public class OfflineModeRequest extends BaseRequestMessagePostLogin {

    public CurrentLocation current_location;
    public String extra_params;
    public String action_id;
    /**
     * Field initializers run after super(context) and before the constructor body, so these three
     * values are snapshots taken at construction.
     */
    public String current_status = AppPreferences.getInstance().getCurrentDutyMode();
    public int app_state = DriverStateMachine.getInstance().getCurrentState();
    public String requested_status = AppPreferences.getInstance().getToRequestedDutyMode();

    public OfflineModeRequest(Context context, String extra_params, String action_id) {
        super(context);
        this.extra_params = extra_params;
        this.action_id = action_id;
        Location location = LocationTracker.getBestLastKnownLocation(context);
        // With no known location, current_location stays null.
        if (location != null) {
            // Each reading is turned into text with String.valueOf; for example, latitude 12.97
            // becomes "12.97".
            current_location = new CurrentLocation(
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()),
                    String.valueOf(location.getSpeed()),
                    String.valueOf(location.getBearing()),
                    String.valueOf(location.getAccuracy()));
        }
    }

    /**
     * Private holder with final fields and no accessors; its only instances are made in the
     * constructor above.
     */
    private class CurrentLocation {
        private final String latitude, longitude, speed, bearing, accuracy;

        public CurrentLocation(String latitude, String longitude,
                               String speed, String bearing, String accuracy) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.speed = speed;
            this.bearing = bearing;
            this.accuracy = accuracy;
        }
    }
}
