/*
 * Carries one position update for a device: location fix, motion, battery, screen, GPS and cell
 * network state, plus identifiers. Gson maps each field to the snake_case key named in its
 * SerializedName. Callers fill the public fields directly or through the m-prefixed setters, then
 * hand the object to Gson. The getters and setters only copy values and check nothing.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.gson.annotations.SerializedName;

public class SocketIOUpdatePositionRequest {
    /**
     * The JSON key comes from the annotation, so renaming the field keeps the wire format. A null
     * id is left out of Gson output unless serializeNulls is set.
     */
    @SerializedName("device_id")
    public String mDeviceId;

    /**
     * Three separate long times are kept: timestamp, fix_time and uptime. Nothing here fixes a
     * unit or a relation between them, so each goes out as the caller stored it.
     */
    @SerializedName("timestamp")
    public long mTimestamp;

    @SerializedName("fix_time")
    public long mFixTime;

    @SerializedName("uptime")
    public long mUptime;

    /**
     * Unset doubles are still written as 0.0, so by value alone an unset position cannot be told
     * apart from latitude 0, longitude 0.
     */
    @SerializedName("latitude")
    public double mLatitude;

    @SerializedName("longitude")
    public double mLongitude;

    @SerializedName("altitude")
    public double mAltitude;

    @SerializedName("accuracy")
    public double mAccuracy;

    /**
     * Bearing and speed are ints, so a caller with fractional values must convert them first; a
     * cast truncates, so 12.7 is stored as 12.
     */
    @SerializedName("bearing")
    public int mBearing;

    @SerializedName("speed")
    public int mSpeed;

    @SerializedName("name")
    public String mName;

    @SerializedName("device_type")
    public String mDeviceType;

    @SerializedName("type")
    public String mType;

    @SerializedName("provider")
    public String mProvider;

    @SerializedName("message_id")
    public String mMessageId;

    /**
     * Stored as an int with no range check. When unset it is sent as 0.
     */
    @SerializedName("battery_level")
    public int mBatteryLevel;

    @SerializedName("battery_on_charge")
    public boolean mBatteryOnCharge; //true if battery is on charge

    @SerializedName("screen_locked")
    public boolean mScreenLocked; //true if screen is locked

    @SerializedName("google_play_connected")
    public String mGooglePlayStatus;

    @SerializedName("gps_enabled")
    public boolean mGpsEnabled;

    @SerializedName("version_code")
    public int mVersionCode;

    @SerializedName("google_play_status")
    public boolean mGooglePlayConnected;

    /**
     * The cell fields are ints that default to 0, so an unset value goes out as 0 instead of being
     * omitted.
     */
    @SerializedName("location_area_code")
    public int mLocationAreaCode;

    @SerializedName("cell_tower_id")
    public int mCellTowerId;

    @SerializedName("mobile_network_code")
    public int mMobileNetworkCode;

    @SerializedName("mobile_country_code")
    public int mMobileCountyCode;

    @SerializedName("network_mode")
    public String mNetworkMode;

    /**
     * Kept as a String. Like the other String fields, it is omitted from default Gson output while
     * it is null.
     */
    @SerializedName("ip_address")
    public String mIPAddress;

    /**
     * Each getter and setter only reads or assigns its matching field. Gson works on the fields
     * through reflection, not on these methods, when it writes or reads JSON.
     */
    public double getmAccuracy() {
        return mAccuracy;
    }

    public double getmAltitude() {
        return mAltitude;
    }

    public int getmBatteryLevel() {
        return mBatteryLevel;
    }

    public int getmBearing() {
        return mBearing;
    }

    public int getmCellTowerId() {
        return mCellTowerId;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public String getmDeviceType() {
        return mDeviceType;
    }

    public long getmFixTime() {
        return mFixTime;
    }

    public String getmGooglePlayStatus() {
        return mGooglePlayStatus;
    }

    public String getmIPAddress() {
        return mIPAddress;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public int getmLocationAreaCode() {
        return mLocationAreaCode;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public String getmMessageId() {
        return mMessageId;
    }

    public int getmMobileCountyCode() {
        return mMobileCountyCode;
    }

    public int getmMobileNetworkCode() {
        return mMobileNetworkCode;
    }

    public String getmName() {
        return mName;
    }

    public String getmNetworkMode() {
        return mNetworkMode;
    }

    public String getmProvider() {
        return mProvider;
    }

    public int getmSpeed() {
        return mSpeed;
    }

    public long getmTimestamp() {
        return mTimestamp;
    }

    public String getmType() {
        return mType;
    }

    public long getmUptime() {
        return mUptime;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public boolean ismBatteryOnCharge() {
        return mBatteryOnCharge;
    }

    public boolean ismGooglePlayConnected() {
        return mGooglePlayConnected;
    }

    public boolean ismGpsEnabled() {
        return mGpsEnabled;
    }

    public boolean ismScreenLocked() {
        return mScreenLocked;
    }

    /**
     * The setters accept any value, including NaN for doubles or null for strings, and store it as
     * given.
     */
    public void setmAccuracy(double mAccuracy) {
        this.mAccuracy = mAccuracy;
    }

    public void setmAltitude(double mAltitude) {
        this.mAltitude = mAltitude;
    }

    public void setmBatteryLevel(int mBatteryLevel) {
        this.mBatteryLevel = mBatteryLevel;
    }

    public void setmBatteryOnCharge(boolean mBatteryOnCharge) {
        this.mBatteryOnCharge = mBatteryOnCharge;
    }

    public void setmBearing(int mBearing) {
        this.mBearing = mBearing;
    }

    public void setmCellTowerId(int mCellTowerId) {
        this.mCellTowerId = mCellTowerId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmDeviceType(String mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public void setmFixTime(long mFixTime) {
        this.mFixTime = mFixTime;
    }

    public void setmGooglePlayConnected(boolean mGooglePlayConnected) {
        this.mGooglePlayConnected = mGooglePlayConnected;
    }

    public void setmGooglePlayStatus(String mGooglePlayStatus) {
        this.mGooglePlayStatus = mGooglePlayStatus;
    }

    public void setmGpsEnabled(boolean mGpsEnabled) {
        this.mGpsEnabled = mGpsEnabled;
    }

    public void setmIPAddress(String mIPAddress) {
        this.mIPAddress = mIPAddress;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLocationAreaCode(int mLocationAreaCode) {
        this.mLocationAreaCode = mLocationAreaCode;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmMessageId(String mMessageId) {
        this.mMessageId = mMessageId;
    }

    public void setmMobileCountyCode(int mMobileCountyCode) {
        this.mMobileCountyCode = mMobileCountyCode;
    }

    public void setmMobileNetworkCode(int mMobileNetworkCode) {
        this.mMobileNetworkCode = mMobileNetworkCode;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmNetworkMode(String mNetworkMode) {
        this.mNetworkMode = mNetworkMode;
    }

    public void setmProvider(String mProvider) {
        this.mProvider = mProvider;
    }

    public void setmScreenLocked(boolean mScreenLocked) {
        this.mScreenLocked = mScreenLocked;
    }

    public void setmSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setmTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmUptime(long mUptime) {
        this.mUptime = mUptime;
    }

    public void setmVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }
}
