/*
 * Holds a configuration payload mapped from JSON by Gson, with field initializers supplying
 * default values. A few fields take differently named JSON keys through SerializedName. The one
 * method with logic maps the notification id reported by ActivityRouter to the matching HTTP
 * location-update interval, returned in milliseconds.
 */
package com.lorvinor.oladriver.communication.response;

import app.util.ActivityRouter;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class OlaConfigSubResonse {
    public boolean should_restore = true;
    public int booking_timeout = 900;
    public long cancel_timeout = 900L;
    public long loc_update_freq_logged_out_http = 120L;
    public long loc_update_freq_idle_http = 90L;
    public long loc_update_freq_engaged_http = 60L;
    public String sms_fallback_phone = "09000000000";
    public Integer daily_acc_summary_interval = 60;
    public int sms_per_day = 50;
    public int network_gps_check_interval = 60;
    public int pos_update_check_interval = 43200;
    public String duty_status = "on_duty";
    public long booking_sync_interval = 300L;
    /**
     * Filled from the JSON key offline_billing_retries, not from a key matching the field name.
     */
    @Expose
    @SerializedName("offline_billing_retries")
    private OnlineBillingRetries onlineBillingRetries;
    public HashMap<String, String> passReason;
    public String driver_sos;
    public String billing_screen_type;
    public String custWalkInIVR;
    public Integer pelteRelFrequency = 20;
    public DiagnosticsConfig diagnosticsConfig;

    public String bookingId;

    /**
     * Only the three battery fields have initializers; the navigation and interval counts default
     * to zero.
     */
    public static class DiagnosticsConfig {
        public int navigationCount;
        public int navigationInterval;
        public int internetGpsInterval;

        public int batteryRatePercent = 5;
        public int batteryRateTime = 900;
        public int batteryThreshold = 15;
    }

    public int statusUpdateRetryCount;
    public int appDiagnosticRetryCount;
    public long appDiagnosticTime;
    public int dbStatus;

    @Expose
    @SerializedName("registration_id")
    private String registrationId;
    public int waypointWaitTime;

    public boolean localizationEnabled;
    public boolean feedsEnabled;
    /**
     * Read from the key encDriverId, not from encrypted_driver_id.
     */
    @SerializedName("encDriverId")
    public String encryptedDriverId;

    /**
     * Any notification id other than the three listed keeps the logged-out frequency as the
     * fallback.
     */
    public long getHttpUpdateIntervel(Context ctx) {
        // Picks the configured update frequency (in seconds) for the current notification state
        long breakMode = loc_update_freq_logged_out_http;
        switch (ActivityRouter.getNotificationId(ctx)) {
            case 1111:
                breakMode = loc_update_freq_logged_out_http;
                break;
            case 2222:
                breakMode = loc_update_freq_idle_http;
                break;
            case 3333:
                breakMode = loc_update_freq_engaged_http;
                break;
        }
        // Converts seconds to milliseconds; for example, id 2222 with the default idle value of 90
        // returns 90000.
        return (breakMode * 1000L);
    }

    public OnlineBillingRetries getOnlineBillingRetries() {
        return onlineBillingRetries;
    }

    /**
     * The setter is named after the JSON key but writes the same field that
     * getOnlineBillingRetries returns.
     */
    public void setOffline_billing_retries(OnlineBillingRetries offline_billing_retries) {
        this.onlineBillingRetries = offline_billing_retries;
    }

    /**
     * Holds the value from the registration_id key; no setter is declared, so only deserialization
     * fills it.
     */
    public String getRegistrationId() {
        return registrationId;
    }

}
