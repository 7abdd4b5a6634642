/*
 * Post-login request acknowledging a booking cancellation with booking id, timestamp, numeric
 * status and medium, plus the inherited session fields.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BookingCancelAckRequest extends BaseRequestMessagePostLogin {

    public String bookingId;

    public long timestamp;

    public int status;

    public String medium;

    public BookingCancelAckRequest(Context context) {
        super(context);
    }
}
