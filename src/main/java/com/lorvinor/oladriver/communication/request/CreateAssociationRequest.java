/*
 * Post-login request whose only field of its own is apiLevel, filled in the constructor.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;
import android.os.Build;

/**
 * Sends the device API level along with the request.
 */
public class CreateAssociationRequest extends BaseRequestMessagePostLogin {
    public int apiLevel;

    public CreateAssociationRequest(Context context) {
        super(context);
        // Build.VERSION.SDK_INT is the API level of the running OS, for example 29 on Android 10,
        // captured once when the object is built.
        apiLevel = Build.VERSION.SDK_INT;
    }

    @Override
    public String toString() {
        return "CreateAssociationRequest{" +
                "apiLevel= " + apiLevel +
                '}';
    }
}
