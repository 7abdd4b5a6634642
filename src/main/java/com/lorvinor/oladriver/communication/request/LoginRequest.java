/*
 * Pre-login request that gathers device identity for login. The constructor fills the Android id,
 * advertising id, SDK level and release name. The caller sets the car details, signature, model,
 * version name and flags.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.preferences.AppPreferences;

public class LoginRequest extends BaseRequestMessagePreLogin {

    public String androidId, androidVersion, appSignature, source = "DRIVER_APP",
            googleId, osVersion, deviceModel, carLicenseNumber;
    public Long carId;
    public boolean isCacheCleared;
    /**
     * Starts true; a caller must clear it explicitly.
     */
    public boolean isByod = true;
    public boolean skipOperatorOTP;

    @Expose
    @SerializedName("version_name")
    public String version_name;


    public LoginRequest(Context context) {
        super(context);
        this.androidId = CommonUtility.getAndroidId();
        this.googleId = AppPreferences.getInstance().getAdvertisementId();
        // The API level is stored as text, so SDK 30 is sent as "30", while androidVersion holds
        // the release string.
        this.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.androidVersion = Build.VERSION.RELEASE;
    }
}
