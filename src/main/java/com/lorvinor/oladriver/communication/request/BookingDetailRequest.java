/*
 * Post-login request carrying a booking id, medium, key and a restoreBooking flag, all set by the
 * caller after construction.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BookingDetailRequest extends BaseRequestMessagePostLogin {

    public String bookingId;
    public String medium;
    public String key;
    public boolean restoreBooking;

    public BookingDetailRequest(Context context) {
        super(context);
    }
}
