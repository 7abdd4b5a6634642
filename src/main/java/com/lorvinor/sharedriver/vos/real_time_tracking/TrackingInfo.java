/*
 * Request body, built on BaseRequestBody, that describes a tracking report. It carries device and
 * app identifiers, a status, the session and request time, and a MessagesData that nests booking,
 * location and device readings. The nested classes are inner rather than static, so each instance
 * is created through an existing TrackingInfo, as in info.new BookingData(krn, status). Every
 * field but sc_failed_current is public and set directly; sc_failed_current can be written from
 * outside only through setScFailedCurrent.
 */
package com.lorvinor.sharedriver.vos.real_time_tracking;

import com.lorvinor.volley.request.body.BaseRequestBody;

public class TrackingInfo extends BaseRequestBody {

    public String imei;
    public String status;
    public int msg_v;
    public String app_v;
    public MessagesData messages;
    public String category;
    public String session_id;
    public String request_time;
    public String city;
    private int sc_failed_current;

    public void setScFailedCurrent(int sc_failed_current) {
        this.sc_failed_current = sc_failed_current;
    }

    /**
     * Groups the three parts of a report; any part passed as null stays null.
     */
    public class MessagesData {
        public BookingData booking;
        public LocationData location;
        public DeviceInfoData device_info;

        public MessagesData(BookingData booking, LocationData locationData,
                            DeviceInfoData deviceInfoData) {

            this.booking = booking;
            this.location = locationData;
            this.device_info = deviceInfoData;
        }

        /**
         * Leaves booking, location and device_info null for the caller to assign.
         */
        public MessagesData() {
        }

    }

    public class BookingData {
        public long krn;
        public String status;

        public BookingData(long krn, String status) {
            this.krn = krn;
            this.status = status;
        }
    }

    public class LocationData {
        public double lat;
        public double lng;
        public double alt;
        public double accuracy;
        public double speed;
        public int bearing;
        public String fix_time;


        /**
         * Takes fixTime before bearing, the reverse of the field order, so arguments must follow
         * the parameter list: new LocationData(lat, lng, alt, accuracy, speed, fixTime, bearing).
         */
        public LocationData(double lat, double lng, double alt, double accuracy,
                            double speed, String fixTime, int bearing) {
            this.lat = lat;
            this.lng = lng;
            this.alt = alt;
            this.accuracy = accuracy;
            this.speed = speed;
            this.fix_time = fixTime;
            this.bearing = bearing;
        }
    }

    /**
     * With no constructor of its own, the default one leaves battery, gps, lbs and network null,
     * screen_locked false and uptime 0 until they are set directly.
     */
    public class DeviceInfoData {
        public BatteryData battery;
        public GPSData gps;
        public LBSData lbs;
        public NetworkData network;
        public boolean screen_locked;
        public long uptime;
    }

    /**
     * Holds four cell identifiers as longs, passed to the constructor in field order.
     */
    public class LBSData {
        public long country_code;
        public long area_code;
        public long network_code;
        public long cell_tower_id;


        public LBSData(long country_code, long area_code, long network_code,
                       long cell_tower_id) {
            this.country_code = country_code;
            this.area_code = area_code;
            this.network_code = network_code;
            this.cell_tower_id = cell_tower_id;
        }
    }

    public class BatteryData {
        public int level;
        public boolean charging;

        public BatteryData(int level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }
    }

    public class NetworkData {
        public String mode;
        public int strength;

        public NetworkData(String mode, int strength) {
            this.mode = mode;
            this.strength = strength;
        }
    }

    public class GPSData {
        public String status;
        public String google_play_status_code;
        public String google_play_status;
        public long google_play_uptime;
        public boolean google_play_connected;

        public GPSData(String status, String google_play_status_code,
                       String google_play_status, long google_play_uptime,
                       boolean google_play_connected) {
            this.status = status;
            this.google_play_status_code = google_play_status_code;
            this.google_play_status = google_play_status;

            this.google_play_uptime = google_play_uptime;
            this.google_play_connected = google_play_connected;
        }
    }

}
