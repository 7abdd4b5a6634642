/*
 * Acknowledges a booking cancel with the booking id, imei, request type, status and a numeric
 * timestamp.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class BookingCancelAckResponse extends BaseResponse {
    /**
     * Gson maps the JSON keys booking_id and request_type onto these camelCase fields.
     */
    @Expose
    @SerializedName("booking_id")
    public String bookingId;
    public String imei;
    @Expose
    @SerializedName("request_type")
    public String requestType;
    public String status;
    public long timestamp;
}
