package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 * Answer to accepting a soft-allotted booking: the booking on SUCCESS, else the error to show.
 */
public class SoftAllotmentBookingDetailResponse extends BaseResponse {
    private String status;

    @SerializedName("data")
    private BookingDetailResponse bookingInfo;

    @SerializedName("error_data")
    private BookingAcceptFailureData errorData;

    public String getStatus() {
        return status;
    }

    public BookingDetailResponse getBookingInfo() {
        return bookingInfo;
    }

    public BookingAcceptFailureData getErrorData() {
        return errorData;
    }
}
