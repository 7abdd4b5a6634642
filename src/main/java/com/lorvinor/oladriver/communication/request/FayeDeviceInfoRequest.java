/*
 * Device status message: battery, network and location details sit in inner classes, next to
 * timing, GPS and screen-lock fields. The constructor assigns nothing, so callers fill every
 * field.
 */
package com.lorvinor.oladriver.communication.request;

public class FayeDeviceInfoRequest {
    public String request_time;
    public String imei;
    public String channel;
    public String clientId;
    public String id;
    public String message_type;
    public BatteryInfo batterInfo;
    public NetworkInfo networkInfo;
    public LocationInfo locationInfo;
    public String uptime;
    public String gps_status;
    public boolean screen_locked;

    public FayeDeviceInfoRequest(long startTime) {
    }

    /**
     * The inner classes are non-static, so each instance needs an enclosing request, for example
     * request.new BatteryInfo().
     */
    public class BatteryInfo {
        public int level;
        public Boolean charging;
    }

    public class NetworkInfo {
        public String mode;
    }

    public class LocationInfo {
        public boolean google_play_connected;
        public String google_play_status;
        public String google_play_status_code;
    }
}
