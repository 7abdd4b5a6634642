package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 * Answer to accepting a broadcast booking: the booking on SUCCESS; else the reason, with the id
 * of the booking that is no longer available as data.
 */
public class BroadcastBookingAcceptResponse extends BaseResponse {
    public String status;
    public String reason;
    private String data;

    @SerializedName("booking_info")
    private BookingDetailResponse bookingInfo;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getData() {
        return data;
    }

    public BookingDetailResponse getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(BookingDetailResponse bookingInfo) {
        this.bookingInfo = bookingInfo;
    }
}
