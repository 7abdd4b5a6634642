/*
 * Builds one location-update message from an Android Location plus a snapshot of device, battery,
 * network, cell-tower and Play Services state, with each field mapped to a JSON key by Gson's
 * SerializedName. The field initializers run first and read the device id, a fresh message id, the
 * static inventory status and the stored category and city. The constructor body then copies the
 * fix and queries the current state, so every value reflects the moment the object is built. The
 * class only holds these values and has no other behaviour.
 */
package com.lorvinor.sharedriver.vos.request;

import android.location.Location;
import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.sharedriver.location.PlayServicesConstants;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.controller.BookingControllerHolder;
import com.lorvinor.sharedriver.util.AppUtils;

import java.util.UUID;

/**
 * Request for sending location updates.
 */
public class OptimusLocationUpdateRequest {
    @SerializedName("device_id")
    public String mDeviceId = AppUtils.getDeviceId();
    @SerializedName("device_type")
    public String mDeviceType = "mobile";
    @SerializedName("type")
    public String mType = "location";
    /**
     * A new random UUID is made for each instance, so two requests built from the same fix still
     * carry different message ids.
     */
    @SerializedName("message_id")
    public String mMessageId = UUID.randomUUID().toString();
    /**
     * Read from the static field when the object is created, so a later change to
     * MainActivity.INVENTORY_STATUS does not reach a request that is already built.
     */
    @SerializedName("device_status")
    public String mInventoryStatus = MainActivity.INVENTORY_STATUS;
    @SerializedName("device_active")
    public boolean mDeviceActive = false;
    /**
     * Falls back to an empty string when no "category" preference is stored, and the city field
     * below does the same for "city".
     */
    @SerializedName("device_category")
    public String mDeviceCategory = PreferencesManager.getString("category", "");
    @SerializedName("city")
    public String mDeviceCity = PreferencesManager.getString("city", "");
    @SerializedName("name")
    public String mName;
    @SerializedName("provider")
    public String mProvider;
    @SerializedName("latitude")
    public double mLatitude;
    @SerializedName("longitude")
    public double mLongitude;
    @SerializedName("fix_time")
    public long mFixTime;
    @SerializedName("accuracy")
    public double mAccuracy;
    @SerializedName("altitude")
    public double mAltitude;
    @SerializedName("speed")
    public int mSpeed;
    @SerializedName("bearing")
    public int mBearing;
    @SerializedName("timestamp")
    public long mTimestamp; // its current timestamp in millis, different from fix_timestamp
    @SerializedName("uptime")
    public long mUptime; // it is time elapsed since device turned on, excluding sleep time

    @SerializedName("gps_enabled")
    public boolean mGpsEnabled;
    @SerializedName("battery_on_charge")
    public boolean mBatteryOnCharge;
    @SerializedName("battery_level")
    public int mBatteryLevel;

    @SerializedName("mobile_country_code")
    public int mMobileCountyCode;
    @SerializedName("mobile_network_code")
    public int mMobileNetworkCode;
    @SerializedName("screen_locked")
    public boolean mScreenLocked;

    @SerializedName("ip_address")
    public String IPAddress;

    @SerializedName("location_area_code")
    public int mLocationAreaCode;

    @SerializedName("cell_tower_id")
    public int mCellTowerId;

    /* Play Services fields*/
    @SerializedName("google_play_status")
    public String mGooglePlayStatus;

    @SerializedName("google_play_connected")
    public boolean mGooglePlayConnected;

    @SerializedName("network_mode")
    public String mNetworkMode;

    public OptimusLocationUpdateRequest(MainActivity activity, Location location) {
        mProvider = location.getProvider();
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mFixTime = location.getTime();
        mAccuracy = location.getAccuracy();
        mAltitude = location.getAltitude();
        // The casts drop the fraction toward zero, so a speed of 12.9 is sent as 12 and a bearing
        // of 359.7 as 359.
        mSpeed = (int) location.getSpeed();
        mBearing = (int) location.getBearing();
        // This is the wall-clock time at which the request is built, while mFixTime is the time
        // the fix itself reports, so the gap between the two shows how old the fix is.
        mTimestamp = System.currentTimeMillis();
        // Unlike mTimestamp, this clock is not moved by changes to the wall-clock time.
        mUptime = SystemClock.uptimeMillis();

        mGpsEnabled = AppUtils.isGpsEnabled(activity);
        // Battery state and screen-lock state come from the shared BookingControllerHolder
        // instance, not from the activity.
        mBatteryOnCharge = BookingControllerHolder.getInstance().isBatteryOnCharge();
        mBatteryLevel = BookingControllerHolder.getInstance().getBatteryLevel();

        mMobileCountyCode = AppUtils.getMobileCountryCode(activity);
        mMobileNetworkCode = AppUtils.getMobileNetworkCode(activity);
        mScreenLocked = BookingControllerHolder.getInstance().isScreenLocked();
        IPAddress = AppUtils.getIpAddress(activity);
        mLocationAreaCode = AppUtils.getLocationAreaCode(activity);
        mCellTowerId = AppUtils.getCellTowerId(activity);

        // Copied from static values at construction, so these fields show what
        // PlayServicesConstants held at that moment.
        mGooglePlayStatus = PlayServicesConstants.GOOGLE_PLAY_STATUS;
        mGooglePlayConnected = PlayServicesConstants.GOOGLE_PLAY_CONNECTED;
        mNetworkMode = AppUtils.getNetworkMode();
    }
}
