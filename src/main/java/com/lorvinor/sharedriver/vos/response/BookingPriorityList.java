/*
 * Extends ErrorResponse with a list of BookingPriority entries. The list starts empty, so getData
 * returns an empty list rather than null until setData replaces it.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.ArrayList;

public class BookingPriorityList extends ErrorResponse {

    private static final long serialVersionUID = 1L;

    private ArrayList<BookingPriority> data = new ArrayList<BookingPriority>();


    public ArrayList<BookingPriority> getData() {
        return data;
    }

    public void setData(ArrayList data) {
        this.data = data;
    }
}
