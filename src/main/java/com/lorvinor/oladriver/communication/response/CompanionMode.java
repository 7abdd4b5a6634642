/*
 * Carries two settings, bookingShowTime and mobileMode, which Gson maps under identically named
 * JSON keys. Both are marked Expose, so they are kept even when Gson handles only exposed fields,
 * and the object is Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanionMode implements Serializable {

    @Expose
    @SerializedName("bookingShowTime")
    private int bookingShowTime;

    @Expose
    @SerializedName("mobileMode")
    private boolean mobileMode;

    public int getBookingShowTime() {
        return bookingShowTime;
    }

    public boolean isMobileMode() {
        return mobileMode;
    }

    public void setBookingShowTime(int bookingShowTime) {
        this.bookingShowTime = bookingShowTime;
    }

    public void setMobileMode(boolean mobileMode) {
        this.mobileMode = mobileMode;
    }


}
