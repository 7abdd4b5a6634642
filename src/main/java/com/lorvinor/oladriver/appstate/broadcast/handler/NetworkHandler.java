/*
 * Passes a reason code from the push to the handler's result data, along with an optional duty
 * mode and timeout. A push with no reason is dropped without delegating anything. A non-empty duty
 * mode is saved to preferences, and an exception while reading it delegates failure. For the
 * reason "tex", a positive timeout is added as an extra; the reason extra is then set and success
 * delegated.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.text.TextUtils;

import app.broadcast.MessageParser;
import app.preferences.AppPreferences;

public class NetworkHandler extends BaseBroadcastHandler {

    public NetworkHandler(int type){
        super(type);
    }

    @Override protected void handleBroadcast(MessageParser parser) {
        String reason = "";
        try {
            reason = parser.getValueOrDefault(180, "");
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(reason)) return;
        try {
            String currenntDutyMode = parser.getValueOrDefault(223, null);
            if (!TextUtils.isEmpty(currenntDutyMode)){
                AppPreferences.getInstance().setCurrentDutyMode(currenntDutyMode);
            }
        } catch (Exception e){
            delegateFailure("Exception Occurred while parsing data");
            return;
        }
        if (reason.equals("tex")) {
            try {
                // The default of -1 and the > 0 check mean a missing, zero or negative timeout
                // adds no extra.
                int timeoutVal = parser.getInt(183, -1);
                if (timeoutVal > 0)
                    data.putExtra("timeout", timeoutVal);
            } catch (Exception ignored) {
            }
        }
        data.putExtra("reason", reason);
        delegateSuccess();
    }
}
