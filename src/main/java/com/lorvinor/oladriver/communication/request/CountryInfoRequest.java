/*
 * Request carrying only the device id, read once in the constructor through
 * CommonUtility.getDeviceId.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

import ui.ApiRequest;

public class CountryInfoRequest extends ApiRequest {

    public String imei;

    public CountryInfoRequest(Context context) {
        imei = CommonUtility.getDeviceId(context);
    }

    /**
     * Prints the imei inside braces for logs.
     */
    @Override
    public String toString() {
        return "{" +
                ", imei=" + imei +
                '}';
    }
}
