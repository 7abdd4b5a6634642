/*
 * Builds the header map for each auth call. One private method fills a fresh map with the fixed
 * content type and role, device identifiers, app version, fingerprint fields and a random request
 * key, and each public getter passes its own auth type string. A lazily created singleton serves
 * all callers but holds no per-request state, so each call returns a new, separate map.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.util;

import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.FingerPrintUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Headers of the auth calls: the device identity and fingerprint headers common to all, a new
 * request key each time, and the auth type of the call.
 */
public final class HeaderUtil {

    private static HeaderUtil ourInstance;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * an instance.
     */
    public static synchronized HeaderUtil getInstance() {
        if (ourInstance == null) {
            ourInstance = new HeaderUtil();
        }
        return ourInstance;
    }

    private HeaderUtil() {
    }

    private HashMap<String, String> getCommonHeaders(String authType) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HeaderKeys.CONTENT_TYPE, "application/json");
        headers.put(HeaderKeys.X_USER_ROLES, "DEVICE_USER");
        // The device IMEI is sent under the MSISDN header key.
        headers.put(HeaderKeys.X_AUTH_MSISDN, DeviceUtils.getDeviceImei());
        // A new random UUID is made on every call, so maps from separate calls never share a
        // request key.
        headers.put(HeaderKeys.X_REQUEST_KEY, UUID.randomUUID().toString());
        headers.put(HeaderKeys.X_APP_VERSION_NAME, CommonUtils.getAppVersionName());
        headers.put(HeaderKeys.X_AUTH_TYPE, authType);
        headers.put(HeaderKeys.X_FP_DEVICE, FingerPrintUtils.device());
        headers.put(HeaderKeys.X_FP_MANUFACTURER, FingerPrintUtils.manufacturer());
        headers.put(HeaderKeys.X_FP_MODEL, FingerPrintUtils.model());
        headers.put(HeaderKeys.X_FP_BRAND, FingerPrintUtils.brand());
        headers.put(HeaderKeys.X_FP_ANDROID_OS, FingerPrintUtils.androidOS());
        headers.put(HeaderKeys.X_FP_ANDROID_ID, DeviceUtils.getAndroidId());
        headers.put(HeaderKeys.X_FP_SSN, DeviceUtils.getSimSerialNumber());
        return headers;
    }

    public HashMap<String, String> getPreAuthHeaders() {
        return getCommonHeaders("PRE_AUTH");
    }

    public HashMap<String, String> getAuthHeaders() {
        return getCommonHeaders("AUTH");
    }

    public HashMap<String, String> getRefreshHeaders() {
        return getCommonHeaders("REFRESH");
    }

    /**
     * The scanned code travels as the transaction key.
     */
    public HashMap<String, String> getQRAuthHeaders(String data) {
        // The common headers are built first and the transaction key is added after them. The QR
        // auth call therefore carries every common header plus the scanned data.
        HashMap<String, String> headers = getCommonHeaders("QR_AUTH");
        headers.put(HeaderKeys.X_TRANSACTION_KEY, data);
        return headers;
    }

    public HashMap<String, String> getQRGenerateHeaders() {
        return getCommonHeaders("QR_GENERATE");
    }
}
