/*
 * Holds roster settings: config and location frequencies, fallback and long-poller hosts,
 * transporter host, port and endpoint, a logging flag, driver phone and status. Most fields are
 * read-only. Setters exist only for db_sync_timeout, enableLogs, minOffDutyBookingCount and
 * ddd_pickup_far_away_time. Three fields start with non-zero values, and getMinOffDutyBookingCount
 * replaces a negative stored value with 2 when it is read.
 */
package com.lorvinor.sharedriver.vos.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RosterConfig {

    /**
     * config_frequency is a long while most other frequencies are int.
     */
    private long config_frequency;
    private String http_fallback_host;
    private long http_fallback_freq_non_logout;
    private ArrayList<String> engaged_by;
    private int device_info_frequency;
    private int location_frequency;
    private int min_client_located_distance;
    private String ack_reader_host;
    private int eta_update_frequency;
    /**
     * db_sync_timeout starts at -1, and its getter returns it without adjustment.
     */
    private int db_sync_timeout = -1;
    /**
     * ddd_pickup_far_away_time starts at 300, and its getter returns it unchanged.
     */
    private int ddd_pickup_far_away_time = 300;

    /**
     * Long-poller settings: an enabled flag, a client timeout and a host.
     */
    private boolean long_poller_enabled;
    private int long_poller_client_timeout;
    private String long_poller_host;
    /**
     * The transporter port is held as a string, not a number.
     */
    private String transporter_host ;
    private String transporter_port ;
    private String transporter_endpoint ;
    /**
     * The JSON key enable_logs maps onto enableLogs.
     */
    @SerializedName("enable_logs")
    private boolean enableLogs;
    private String driver_phone;
    // a negative value falls back to 2
    @Expose
    @SerializedName("min_off_duty_booking_count")
    private int minOffDutyBookingCount = -1;
    private String status;

    public String getAck_reader_host() {
        return ack_reader_host;
    }

    public long getConfig_frequency() {
        return config_frequency;
    }

    public int getDb_sync_timeout() {
        return db_sync_timeout;
    }

    public int getDevice_info_frequency() {
        return device_info_frequency;
    }

    public String getDriverPhone() {
        return driver_phone;
    }

    public ArrayList<String> getEngaged_by() {
        return engaged_by;
    }

    public int getEta_update_frequency() {
        return eta_update_frequency;
    }

    public long getHttp_fallback_freq_non_logout() {
        return http_fallback_freq_non_logout;
    }

    public String getHttp_fallback_host() {
        return http_fallback_host;
    }

    public int getLocation_frequency() {
        return location_frequency;
    }

    public int getLong_poller_client_timeout() {
        return long_poller_client_timeout;
    }

    public String getLong_poller_host() {
        return long_poller_host;
    }

    /**
     * Example: a stored -1, the initial value, returns 2, while a stored 0 returns 0. Zero is
     * therefore a real count, not a trigger for the fallback.
     */
    public int getMinOffDutyBookingCount() {
        return minOffDutyBookingCount < 0 ? 2 : minOffDutyBookingCount ;
    }
    
    public int getMin_client_located_distance() {
        return min_client_located_distance;
    }

    public String getStatus() {
        return status;
    }

    public String getTransporter_endpoint() {
        return transporter_endpoint;
    }

    public String getTransporter_host() {
        return transporter_host;
    }

    public String getTransporter_port() {
        return transporter_port;
    }

    public int getddd_pickup_far_away_time() {
        return ddd_pickup_far_away_time;
    }

    public boolean isEnableLogs() {
        return enableLogs;
    }

    public boolean isLong_poller_enabled() {
        return long_poller_enabled;
    }

    public void setDb_sync_timeout(int db_sync_timeout) {
        this.db_sync_timeout = db_sync_timeout;
    }

    public void setEnableLogs(boolean enableLogs) {
        this.enableLogs = enableLogs;
    }

    /**
     * Any value is stored as given; a negative one is mapped to 2 only when read through the
     * getter.
     */
    public void setMinOffDutyBookingCount(int minOffDutyBookingCount) {
        this.minOffDutyBookingCount = minOffDutyBookingCount;
    }

    /**
     * Overwrites the 300 initial value with no range check.
     */
    public void setddd_pickup_far_away_time(int ddd_pickup_far_away_time) {
        this.ddd_pickup_far_away_time = ddd_pickup_far_away_time;
    }
}
