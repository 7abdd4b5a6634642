/*
 * Collects device identifiers at construction: the Android id, the advertising id stored in
 * AppPreferences and the OS API level as a string.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.os.Build;

import ui.ApiRequest;

import app.preferences.AppPreferences;

public class GetUniqueIdRequest extends ApiRequest {
    public String androidId;
    public String osVersion;
    public String googleId;

    public GetUniqueIdRequest() {
        androidId = CommonUtility.getAndroidId();
        googleId = AppPreferences.getInstance().getAdvertisementId();
        // The level is sent as text, so 30 becomes "30".
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
    }
}
