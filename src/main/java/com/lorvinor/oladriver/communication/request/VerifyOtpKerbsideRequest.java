/*
 * Prepares a kerbside OTP check. The constructor fills licenseNumber from the booking's CRN and
 * leaves otp, lat and lng null for the caller to set.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import ui.ApiRequest;

import app.preferences.BookingPreferences;

/**
 * Class representing a {@link VerifyOtpKerbsideRequest} object.
 */
public class VerifyOtpKerbsideRequest extends ApiRequest {

    public String licenseNumber;
    public String otp;
    public String lat;
    public String lng;

    public VerifyOtpKerbsideRequest(Context context) {

        licenseNumber=BookingPreferences.getInstance().getCrn();
    }
}
