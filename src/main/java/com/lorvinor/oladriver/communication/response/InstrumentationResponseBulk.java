/*
 * Reply to a bulk instrumentation upload, giving status, request type, timestamp and the ids of
 * events the server acknowledged.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ui.BaseResponse;

public class InstrumentationResponseBulk extends BaseResponse {
    /**
     * Status of message
     */
    public String status;

    /**
     * Request type
     */
    @Expose
    @SerializedName("request_type")
    public String requestType;

    /**
     * Transaction time
     */
    public String timestamp;

    /**
     * Acknowledged event id list
     */
    public ArrayList<Integer> eventIds;
}
