/*
 * Holds OTP verification input. The constructor assigns nothing, so the strings stay null and id
 * stays 0 until the caller sets them.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import ui.ApiRequest;

/**
 * Class representing a {@link VerifyOtpRequest} object.
 */
public class VerifyOtpRequest extends ApiRequest {
    public String service;
    public String licenseNumber;
    public String otp;
    public String lat;
    public String lng;
    public int id;

    public VerifyOtpRequest(Context context) {
    }
}
