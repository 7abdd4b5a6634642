/*
 * Post-login request cancelling a booking, carrying the GPS accuracy, booking id, cancellation
 * type, type and subtype, plus the inherited session id and version code.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BookingCancelRequest extends BaseRequestMessagePostLogin {

    public int gpsAccuracy;
    public String bookingId;

    public String cancellationType;

    public String type;

    public String subType;

    public BookingCancelRequest(Context context) {
        super(context);
    }
}
