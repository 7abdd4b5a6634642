/*
 * Request body for ignoring broadcast bookings. bookingIds lets one message cover several
 * bookings, which share one service type, reject type, allotment type and status.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import java.util.ArrayList;

public class BroadcastBookingIgnoreRequest extends BaseRequestMessagePostLogin {

    public ArrayList<String> bookingIds;
    public String serviceType;
    public String rejectType;
    public String allotmentType;
    public int status;


    public BroadcastBookingIgnoreRequest(Context context) {
        super(context);
    }
}
