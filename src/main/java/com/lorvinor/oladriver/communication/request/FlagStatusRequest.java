/*
 * Post-login request carrying only a bookingId, which the caller sets after construction.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class FlagStatusRequest extends BaseRequestMessagePostLogin {
    public String bookingId;

    public FlagStatusRequest(Context context) {
        super(context);
    }
}
