/*
 * Base class for requests sent before login, carrying only the app version code under the JSON key
 * version_code, marked @Expose for Gson.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.ApiRequest;

public class BaseRequestMessagePreLogin extends ApiRequest {

    @Expose
    @SerializedName("version_code")
    public int versionCode = CommonUtility.getAppVersionCode();


    public BaseRequestMessagePreLogin(Context ctx) {
        super();
    }

}
