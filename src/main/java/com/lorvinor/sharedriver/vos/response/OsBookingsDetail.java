/*
 * Adds a list of booking responses to the fields inherited from ErrorResponse and is Serializable.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OsBookingsDetail extends ErrorResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    ArrayList<SDBookingData.BookingResponse> data;

    public ArrayList<SDBookingData.BookingResponse> getData() {
        return data;
    }

    /**
     * setData takes a raw ArrayList, so its element types are not checked when stored, and getData
     * returns the same list typed as booking responses.
     */
    public void setData(ArrayList data) {
        this.data = data;
    }
}
