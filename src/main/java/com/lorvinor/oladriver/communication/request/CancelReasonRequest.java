/*
 * Post-login request carrying only a city, which the caller sets after construction.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class CancelReasonRequest extends BaseRequestMessagePostLogin {

    public String city;

    public CancelReasonRequest(Context context) {
        super(context);
    }
}
