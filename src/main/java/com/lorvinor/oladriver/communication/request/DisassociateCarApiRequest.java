/*
 * Post-login request carrying the IMEI stored in AppPreferences, read at construction rather than
 * queried from the device.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import app.preferences.AppPreferences;

public class DisassociateCarApiRequest extends BaseRequestMessagePostLogin {

    public String imei;

    public DisassociateCarApiRequest(Context context) {
        super(context);
        imei = AppPreferences.getInstance().getImei();
    }
}
