/*
 * Handles the reply to a unique-id request. When the reply's status is SUCCESS in any letter case
 * and it carries a non-empty id, the id is saved as the IMEI in app preferences and handed to the
 * device platform SDK. A FORCE_CONFIG broadcast is then sent and success is reported with the
 * reply. Every other reply is reported as failure code 1 with the reply attached, and a reply of
 * the wrong type as code 0 with no payload.
 */
package com.lorvinor.oladriver.handlers;

import android.content.Intent;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.GetUniqueIdResponse;
import app.preferences.AppPreferences;
import app.util.CommonUtility;

public class GetUniqueIdResponseHandler extends BaseResponseHandler {


    public GetUniqueIdResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            // When the call itself failed, the reply, possibly null, is still passed along with
            // the failure.
            if (success && responseMessage != null) {
                GetUniqueIdResponse message = (GetUniqueIdResponse) responseMessage;
                if ("SUCCESS".equalsIgnoreCase(message.getStatus()) && !TextUtils.isEmpty(message.getId())) {
                    AppPreferences.getInstance().setImei(message.getId());
                    //override the device platform SDK's device id and ask it to force a config refresh
                    DeviceUtils.setDPSDKDeviceIMEI(message.getId());
                    OlaApplication.getBaseAppContext().sendBroadcast(new Intent("com.deviceplatform.dp.action.FORCE_CONFIG"));
                    delegateSuccess(responseMessage);
                } else {
                    // A SUCCESS status with an empty id is the one failure that is also logged,
                    // with the fixed values 200, false and 100; other statuses fail without
                    // logging.
                    if ("SUCCESS".equalsIgnoreCase(message.getStatus()) && TextUtils.isEmpty(message.getId())) {
                        CommonUtility.logApiFailure(
                                200,
                                false,
                                100,
                                "imei is empty");
                    }
                    delegateFailure(1, responseMessage);
                }
            } else delegateFailure(1, responseMessage);
        } catch (ClassCastException e) {
            e.printStackTrace();
            // The reply is dropped here because it could not be read as a GetUniqueIdResponse.
            delegateFailure(0, null);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }
}
