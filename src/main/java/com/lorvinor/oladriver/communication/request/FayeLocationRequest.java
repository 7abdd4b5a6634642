/*
 * Builds a location message from an android.location.Location. The constructor copies the fix into
 * the nested Location and stamps the app version, device id, ISO request time, session id and the
 * uptime since startTime. location must not be null, because Location reads from it directly.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

import app.preferences.AppPreferences;

public class FayeLocationRequest {

    public String message_type;
    public int v;
    public String imei;
    public String channel;
    public String clientId;
    public String id;
    public String status;
    public long google_play_uptime;
    public String session_id;
    public String request_time;
    public Location locationInfo;

    public FayeLocationRequest(Context context, android.location.Location location, long startTime) {
        locationInfo = new Location(location);
        v = CommonUtility.getAppVersionCode();
        imei = CommonUtility.getDeviceId(context);
        message_type = "location";
        request_time = CommonUtility.formatIsoDateTime(System.currentTimeMillis());
        session_id = AppPreferences.getInstance().getSessionId();
        // seconds elapsed since startTime
        google_play_uptime = (System.currentTimeMillis() - startTime) / 1000;
    }

    /**
     * Non-static inner class, so it can only be created inside a FayeLocationRequest, as the
     * constructor does.
     */
    public class Location {

        public String provider;
        public String fix_time;
        public float bearing;
        public float accuracy;
        public double altitude;
        public double lat;
        public double lng;

        public Location(android.location.Location location) {
            provider = location.getProvider();
            // This is the fix's own time, whereas request_time is when this message was built.
            fix_time = CommonUtility.formatIsoDateTime(location.getTime());
            accuracy = location.getAccuracy();
            altitude = location.getAltitude();
            lat = location.getLatitude();
            lng = location.getLongitude();
            bearing = location.getBearing();
        }
    }
}
