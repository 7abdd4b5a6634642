/*
 * Step-in request that carries only the device id, read from the given context when the object is
 * built.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

import ui.ApiRequest;

public class StepInRequest extends ApiRequest {

    public String imei;

    public StepInRequest(Context context) {
        this.imei = CommonUtility.getDeviceId(context);
    }

    @Override
    public String toString() {
        return "{" + ", imei=" + imei + '}';
    }
}
