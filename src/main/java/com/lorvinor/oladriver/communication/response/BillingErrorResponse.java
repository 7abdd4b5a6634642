/*
 * Carries a billing error reply with its reason, status, timestamp held as text, and request type.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class BillingErrorResponse extends BaseResponse {
    public String reason;
    /**
     * Gson reads the JSON key request_type into requestType; the other fields match their keys by
     * name.
     */
    @Expose
    @SerializedName("request_type")
    public String requestType;
    public String status;
    public String timestamp;
}
