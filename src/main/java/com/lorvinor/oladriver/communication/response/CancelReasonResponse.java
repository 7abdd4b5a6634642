/*
 * Wraps a list of CancelObject entries and a status string in a response that extends
 * BaseResponse.
 */
package com.lorvinor.oladriver.communication.response;

import java.util.ArrayList;

import ui.BaseResponse;

public class CancelReasonResponse extends BaseResponse {
    public ArrayList<CancelObject> cancel_reasons;
    public String status;

    /**
     * Each reason prints through CancelObject's own toString.
     */
    public String toString() {
        return "CancelReasonResponse [status=" + this.status + ", cancel_reasons=" + this.cancel_reasons + "]";
    }
}
