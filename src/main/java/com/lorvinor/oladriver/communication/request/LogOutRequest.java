/*
 * Logout request carrying caller-supplied extra params and an action id, with source fixed to
 * DRIVER_APP.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class LogOutRequest extends BaseRequestMessagePostLogin {
    public String extra_params;
    public String action_id;
    public String source = "DRIVER_APP";
    public LogOutRequest(Context context,String extra_params,String action_id) {
        super(context);
        this.extra_params = extra_params;
        this.action_id = action_id;
    }
}
