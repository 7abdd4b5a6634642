/*
 * Asks for app config with a status, a version, an encrypted-driver-id flag and a booking id that
 * starts null.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class OlaConfigRequest extends BaseRequestMessagePostLogin {

    public int status;
    public String version;
    public boolean encDriverIdRequired;
    public String lbooking_id = null;

    public OlaConfigRequest(Context context) {
        super(context);
    }
}
