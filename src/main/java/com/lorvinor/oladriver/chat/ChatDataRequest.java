/*
 * Request payload that adds a booking id to ApiRequest; Gson serializes it under the JSON key
 * bookingId.
 */
package com.lorvinor.oladriver.chat;

import com.google.gson.annotations.SerializedName;

import ui.ApiRequest;

public class ChatDataRequest extends ApiRequest {


    /**
     * Nothing here checks the value, so it may be null or empty.
     */
    @SerializedName("bookingId")
    public String bookingId;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
}
