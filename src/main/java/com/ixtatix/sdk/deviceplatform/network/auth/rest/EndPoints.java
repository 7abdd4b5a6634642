/*
 * Relative API paths used as exact-match keys in AuthUtil's sets, so changing a value here also
 * changes which calls count as internal or auth-exempt.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.rest;

public interface EndPoints {

    String AUTHENTICATE = "/oauth/api/v2/auth/authenticate";
    String BOOT_START_CONFIG = "/deviceplatform/core/api/v2/device/bootstrap/config";
    String HEALTH_CHECK = "/deviceplatform/core/api/v2/device/audit";
    String PREAUTH = "/oauth/api/v2/auth/preauth";
    String REPORT_SMS = "/deviceplatform/core/api/v2/device/data/sms";
    String REFRESH = "/oauth/api/v2/tokens/refresh";
    String ACK_DATA_USAGE = "/deviceplatform/core/api/v3/device/ack";
    String LOGOUT = "/oauth/api/v2/tokens/logout";
    String ROOT_CONFIG = "/deviceplatform/core/api/v2/device/checkadvancedcompatibility";
    String GET_SALT = "/deviceplatform/core/api/v2/device/salt";
    String FP_CAPTURE = "/deviceplatform/fp/api/v1/capture";
    String LOC_UPDATE = "/loc/api/v1/update";

    //QR code Authentication
    String QR_GENERATE = "/oauth/api/v2/sd/tk/generate";
    /**
     * Neither QR path is in an AuthUtil set, so isInternal and isAuthExemptCall both return false
     * for them.
     */
    String QR_AUTHENTICATE = "/oauth/api/v2/sd/tk/authenticate";

}
