/*
 * Builds MQTT identity strings (client id, username and topic names), each based on an MD5 hash of
 * the device IMEI. getClientId saves the id it builds in GoldBugConfigPreference, and later calls
 * return the stored value.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;

public class GoldBugUtil {

    public static String getClientId() {
        String clientId = GoldBugConfigPreference.getInstance().getClientId();
        if (TextUtils.isEmpty(clientId)) {
            // The empty string adds nothing, so the id is "device", then the hash, a dot, and the
            // app id.
            clientId = "device" + "" + getImeiHash() + "." + DevicePreference.getInstance().getAppId();
            GoldBugConfigPreference.getInstance().setClientId(clientId);
        }
        return clientId;
    }

    /**
     * Any type code outside 1 to 4 falls back to "location".
     */
    public static String getTopic(int type) {
        switch (type) {
            case Topic.LOCATION:
                return "location";
            case Topic.DEVICE:
                return "device." + getImeiHash();
            case Topic.DEVICE_ACK:
                return "deviceAck." + getImeiHash();
            case Topic.BOOKING:
                return "booking";
            default:
                return "location";
        }
    }

    /**
     * These constants are the case labels used by getTopic.
     */
    private interface Topic {

        int LOCATION = 1;

        int DEVICE = 2;

        int DEVICE_ACK = 3;

        int BOOKING = 4;

    }

    /**
     * Gives the same string as getTopic for DEVICE_ACK, and getDeviceTopic matches getTopic for
     * DEVICE.
     */
    public static String getAckTopic() {
        return "deviceAck." + getImeiHash();
    }

    public static String getDeviceTopic() {
        return "device." + getImeiHash();
    }

    public static String getImeiHash() {
        return CommonUtils.getMd5(DeviceUtils.getDeviceImei());
    }

    public static String getUsername() {
        return "device:".concat(getImeiHash());
    }

}
