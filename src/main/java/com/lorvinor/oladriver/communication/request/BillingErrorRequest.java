/*
 * Post-login request reporting a billing error for one booking with a reason, plus the inherited
 * session id and version code.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class BillingErrorRequest extends BaseRequestMessagePostLogin {

    public String bookingId;

    public String reason;

    public BillingErrorRequest(Context context) {
        super(context);
    }
}
