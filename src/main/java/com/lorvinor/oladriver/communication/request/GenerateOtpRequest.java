/*
 * OTP request carrying an id, a service and a license number. The constructor ignores its Context
 * argument.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import ui.ApiRequest;

public class GenerateOtpRequest extends ApiRequest {

    public int id;
    public String service;
    public String licenseNumber;

    public GenerateOtpRequest(Context context) {
    }

    /**
     * Prints id, licenseNumber and service inside braces for logs.
     */
    @Override
    public String toString() {
        return "{" +
                ", id=" + id +
                ", licenseNumber=" + licenseNumber +
                ", service=" + service +
                '}';
    }
}
