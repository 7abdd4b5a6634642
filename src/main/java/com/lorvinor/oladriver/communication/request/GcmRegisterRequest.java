/*
 * Pre-login request that registers a push registration id, with type, detail and accounts fields
 * set by the caller.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GcmRegisterRequest extends BaseRequestMessagePreLogin {

    @Expose
    @SerializedName("gcmRegId")
    public String gcmRegId;
    public String type;
    public String detail;
    public String accounts;

    public GcmRegisterRequest(Context context) {
        super(context);
    }
}
