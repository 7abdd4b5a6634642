/*
 * String constants for HTTP header names, used in place of literals, as AuthUtil does for
 * Content-Type, X-Auth-MSISDN and X-App-Version-Name. The value is what goes on the wire, so
 * editing a value changes the header a server sees, while renaming a constant only touches the
 * Java callers.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.util;

public interface HeaderKeys {

    String ACCEPT = "Accept";
    String CONTENT_TYPE = "Content-Type";
    String USER_AGENT = "User-Agent";
    /**
     * Letter case differs across keys, for example X-ACCESS-TOKEN beside X-Refresh-Token; HTTP
     * treats header names case-insensitively, but Java equals does not.
     */
    String X_ACCESS_TOKEN = "X-ACCESS-TOKEN";
    String X_REFRESH_TOKEN = "X-Refresh-Token";
    String X_USER_ROLES = "X-User-Roles";
    String X_CLIENT_ID = "X-Client-Id";
    String X_DEVICE_INFO = "X-Device-info";
    String X_APP_VERSION = "X-App-Version";
    String X_APP_VERSION_NAME = "X-App-Version-Name";
    String X_SOURCE = "X-SOURCE";
    String X_SESSION_ID = "X-Session-Id";
    String X_REQ_INS_ID = "X-REQ-INS-ID";
    String X_APP_INS_ID = "X-APP-INS-ID";
    String X_OS_ID = "X-os-Id";
    String X_REASON = "X-REASON";
    /**
     * This value has no X- prefix and uses underscores, unlike the names around it.
     */
    String X_SSN = "SIM_SERIAL_NUMBER";
    String X_REQUEST_KEY = "X-Request-Key";
    String X_APPLICATION_LICENCE_KEY = "X-Application-License-Key";
    String X_AUTH_MSISDN = "X-Auth-MSISDN";
    String X_TRANSACTION_KEY = "X-Transaction-Key";
    String X_APP_TAG = "X-App-Tag";
    String X_CUSTOM_CODE = "X-CUSTOM-CODE";
    String X_AUTH_TYPE = "X-AUTH-TYPE";


    /**
     * Keys from here on share the X-FP- prefix.
     */
    String X_FP_UID = "X-FP-UID";
    String X_FP_IMEI = "X-FP-IMEI";
    String X_FP_SSN = "X-FP-SSN";
    String X_FP_PID = "X-FP-PID";
    String X_FP_FINGERPRINT = "X-FP-FINGERPRINT";
    String X_FP_MANUFACTURER = "X-FP-MANUFACTURER";
    String X_FP_BRAND = "X-FP-BRAND";
    String X_FP_MODEL = "X-FP-MODEL";
    String X_FP_DEVICE = "X-FP-DEVICE";
    String X_FP_SERIAL_NO = "X-FP-SERIAL-NO";
    String X_FP_CRES = "X-FP-CRES";
    String X_FP_ANDROID_OS = "X-FP-ANDROID-OS";
    String X_FP_RAM = "X-FP-RAM";
    String X_FP_ARCHITECTURE = "X-FP-ARCHITECTURE";
    String X_FP_BOARD = "X-FP-BOARD";
    String X_FP_HARDWARE = "X-FP-HARDWARE";
    String X_FP_PRODUCT = "X-FP-PRODUCT";
    String X_FP_IP = "X-FP-IP";
    String X_FP_ANDROID_ID = "X-FP-ANDROID-ID";
    String X_FP_SCREEN_WIDTH = "X-FP-SCREEN-WIDTH";
    String X_FP_SCREEN_HEIGHT = "X-FP-SCREEN-HEIGHT";
    String X_FP_BLUETOOTH_ADDRESS = "X-FP-BLUETOOTH-ADDRESS";
    String X_FP_MAC_ADDRESS = "X-FP-MAC-ADDRESS";
    String X_FP_CPU_CORES = "X-FP-CPU-CORES";
    String X_FP_GSM_RIL = "X-FP-GSM-RIL";
    String X_FP_GSM_BASEBAND = "X-FP-GSM-BASEBAND";
    String X_FP_EK = "X-FP-EK";
    String X_FP_T1 = "X-FP-T1";
    /**
     * The value follows the X-FP- prefix scheme even though the constant name does not.
     */
    String X_CHALLENGE_QUESTION = "X-FP-CREQ";
    String X_FP_PP = "X-FP-PP";
}
