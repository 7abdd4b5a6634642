/*
 * Base class for requests sent after login; each instance takes the current session id as
 * attendance_id and the app version code when it is constructed.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

import ui.ApiRequest;

import app.preferences.AppPreferences;

public class BaseRequestMessagePostLogin extends ApiRequest {

    public String attendance_id = AppPreferences.getInstance().getSessionId();

    public int version_code = CommonUtility.getAppVersionCode();


    public BaseRequestMessagePostLogin(Context ctx) {
        super();
    }
}
