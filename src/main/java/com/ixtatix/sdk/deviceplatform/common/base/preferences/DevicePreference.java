package com.ixtatix.sdk.deviceplatform.common.base.preferences;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;

import java.util.UUID;

/**
 * Device-wide values of the SDK: the install id, the IMEI read once, the config call interval,
 * the app version last seen and the account service bind times.
 */
public class DevicePreference extends BasePreference {

    private static final String KEY_APP_ID = "key_app_id";
    private static final String KEY_IMEI = "key_imei";
    private static final String KEY_CONFIG_INTERVAL = "key_config_interval";
    private static final String KEY_APP_VERSION = "key_app_version";
    private static final String KEY_BIND_TIME = "key_bind_time";
    private static final String KEY_UNBIND_TIME = "key_unbind_time";

    /**
     * Seconds between two bootstrap config calls when the server has sent none.
     */
    private static final int DEFAULT_CONFIG_INTERVAL = 3600;

    private static DevicePreference ourInstance;

    public static synchronized DevicePreference getInstance() {
        if (ourInstance == null) {
            ourInstance = new DevicePreference();
        }
        return ourInstance;
    }

    private DevicePreference() {
        super("device_preference");
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public synchronized String getAppId() {
        String appId = getString(KEY_APP_ID);
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
            setString(KEY_APP_ID, appId);
        }
        return appId;
    }

    public String getImei() {
        return getString(KEY_IMEI);
    }

    public void setImei(String imei) {
        setString(KEY_IMEI, imei);
    }

    /**
     * In seconds; a stored value below 1 reads as the default.
     */
    public int getConfigInterval() {
        int interval = getInt(KEY_CONFIG_INTERVAL, DEFAULT_CONFIG_INTERVAL);
        return interval > 0 ? interval : DEFAULT_CONFIG_INTERVAL;
    }

    public void setConfigInterval(int configInterval) {
        setInt(KEY_CONFIG_INTERVAL, configInterval);
    }

    /**
     * Wall-clock time of the last boot.
     */
    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public void setLocalAppVersion() {
        setString(KEY_APP_VERSION, CommonUtils.getAppVersionName());
    }

    public void setBindTime(long time) {
        setLong(KEY_BIND_TIME, time);
    }

    public void setUnBindTime(long time) {
        setLong(KEY_UNBIND_TIME, time);
    }

    public long getBindTime() {
        return getLong(KEY_BIND_TIME, 0L);
    }

    public long getUnBindTime() {
        return getLong(KEY_UNBIND_TIME, 0L);
    }
}
