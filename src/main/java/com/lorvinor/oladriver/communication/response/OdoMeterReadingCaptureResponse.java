package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class OdoMeterReadingCaptureResponse extends BaseResponse {
    /**
     * Null when the reply carries no status.
     */
    public String status;        //Status for the odometer reading sent to the server

    public OdoMeterReadingCaptureResponse() {
    }
}
