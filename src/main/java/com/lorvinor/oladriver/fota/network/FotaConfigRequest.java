/*
 * Request message with no fields or logic of its own; all of its behavior comes from the pre-login
 * base request built from the context.
 */
package com.lorvinor.oladriver.fota.network;

import android.content.Context;

import com.lorvinor.oladriver.communication.request.BaseRequestMessagePreLogin;

public class FotaConfigRequest extends BaseRequestMessagePreLogin {

    public FotaConfigRequest(Context context) {
        super(context);
    }
}
