/*
 * Adds a public status string and a request type, mapped from the JSON key request_type, to the
 * fields inherited from BaseResponse.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class ReserveDeviceResponse extends BaseResponse {

    public String status;

    @SerializedName("request_type")
    @Expose
    public String requestType;

}
