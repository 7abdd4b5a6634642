/*
 * Wraps a list of InstrumentationRequest events for one bulk send, tagged with the device id.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;

import ui.ApiRequest;

public class InstrumentationRequestBulk extends ApiRequest {

    public ArrayList<InstrumentationRequest> bulkEvents;
    public String imei;

    public InstrumentationRequestBulk() {
        // The id is read from the application context when the object is built, not from a caller.
        imei = CommonUtility.getDeviceId(OlaApplication.getBaseAppContext());
    }

}
