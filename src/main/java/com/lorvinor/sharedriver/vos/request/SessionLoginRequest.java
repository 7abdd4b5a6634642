/*
 * A login request body whose source and isByod have fixed defaults and whose deviceModel is read
 * from AppUtils when the object is built.
 */
package com.lorvinor.sharedriver.vos.request;

import android.content.Context;

import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.volley.request.body.BaseRequestBody;

public class SessionLoginRequest extends BaseRequestBody {
    public String source = "DRIVER_APP";
    public boolean isByod = true;
    public String deviceModel;
    public SessionLoginRequest(Context context){
        deviceModel = AppUtils.getDeviceModel();
    }
}
