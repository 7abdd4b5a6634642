/*
 * Adds no fields or behavior to BaseRequestMessagePostLogin; its constructor only forwards the
 * context.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class ABTestingRequest extends BaseRequestMessagePostLogin {

    public ABTestingRequest(Context context) {
        super(context);
    }
}
