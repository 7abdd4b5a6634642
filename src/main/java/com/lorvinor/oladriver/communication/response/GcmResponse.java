/*
 * Carries the reason, status and request type of a reply, with request_type mapped from that JSON
 * key by Gson.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 * Response for a GCM request
 */
public class GcmResponse extends BaseResponse {

    public String reason;
    public String status;

    @Expose
    @SerializedName("request_type")
    public String requestType;
}
