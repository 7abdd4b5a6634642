/*
 * Describes a directions query with an origin, a destination, optional waypoints and an
 * alternatives flag, sent with the driver's id.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import app.preferences.AppPreferences;

public class LbsDirectionApiRequest extends BaseRequestMessagePostLogin{
    public String key;
    public String origin;
    public String destination;
    public String waypoints;
    public Boolean alternatives = false;
    public String user_id;
    public String model_name;

    public LbsDirectionApiRequest(Context context) {
        super(context);
        // user_id comes from the stored encrypted driver id, not from the caller.
        user_id = AppPreferences.getInstance().getEncryptedDriverSugarId();
    }
}
