package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

/**
 * OTP request
 */

public class OtpValidationRequest extends BaseRequestMessagePostLogin {

    public String otp;
    public String appVersion;
    /**
     * Stamped at construction, before the constructor body sets appVersion.
     */
    public long reqTimeStamp = System.currentTimeMillis();

    public OtpValidationRequest(Context context) {
        super(context);
        this.appVersion = CommonUtility.getAppVersionName(context);
    }

}
