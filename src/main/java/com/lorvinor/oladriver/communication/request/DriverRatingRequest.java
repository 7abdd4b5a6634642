/*
 * Deprecated post-login request with an imei field that the constructor leaves unset.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

@Deprecated
public class DriverRatingRequest extends BaseRequestMessagePostLogin {
    public String imei;

    public DriverRatingRequest(Context context) {
        super(context);
    }
}
