/*
 * Carries the result of an OTP validation call on top of BaseResponse: a request type, booking
 * details, a reason and a status. Only requestType has an explicit JSON key; the other fields map
 * by their own names.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 *Response of the OTP validation.
 */
public class OtpValidationResponse extends BaseResponse {
    @Expose
    @SerializedName("request_type")
    public String requestType;
    public BookingDetailResponse data;
    public String reason;
    public String status;

}
