/*
 * Payload with source fixed to dapp and an action type that stays null until set.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import ui.ApiRequest;

public class ReserveDeviceRequest extends ApiRequest {

    public String source = "dapp";
    public String actionType;

    public ReserveDeviceRequest(Context context) {        
    }

    @Override
    public String toString() {
        return "{" + ", source=" + source + ", actionType=" + actionType + '}';
    }
}
