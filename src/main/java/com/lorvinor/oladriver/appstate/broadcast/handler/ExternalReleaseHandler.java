/*
 * Handles release pushes for an external booking app. The push type is mapped to a source (29 to
 * 4, 30 to 3), and while an external work order is active the push fails outright. Only source 4
 * launches the external app with the raw push. After a launch that returns true, it broadcasts the
 * external_release action with this handler's intent extras, reports success, cancels notification
 * 1, sends an analytics event with medium and app name, and clears the pending timestamp.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.external.ExternalAppLauncher;
import app.util.CommonUtility;
import app.util.NotificationHelper;

import analytics3.InstrumentationManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;

import java.util.HashMap;

public class ExternalReleaseHandler extends MediumHandler {

    private void handleExternalApp(MessageParser pushMessage, String appName) {
        String message = pushMessage.getRaw();
        // An empty raw message, or a launch that returns false, ends without a success or failure
        // callback.
        if (!TextUtils.isEmpty(message)){
            boolean result = ExternalAppLauncher.launchBooking(appName, message, context);
            if (result) {
                sendExternalReleaseBroadcast();
                delegateSuccess();
                NotificationHelper.cancelNotification(context, 1);
                trackExternalAppInfo(getMedium(), appName);
                CommonUtility.clearPendingTimestamp();
            }
        }
    }

    private void sendExternalReleaseBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lorvinor.oladriver.external_release");
        // The received intent's extras are forwarded. An empty Bundle stands in when there are
        // none, so the broadcast still goes out.
        Bundle extras = data.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        intent.putExtras(extras);
        OlaApplication.getBaseAppContext().sendBroadcast(intent);
    }

    private void trackExternalAppInfo(String medium, String netsAppName) {
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("source", medium);
        eventAttributes.put("external_app_name", netsAppName);
        InstrumentationManager.getInstance().sendEvent(1, "ExternalAppInfo", eventAttributes);
    }


    /* ETS release flow */
    protected void processExternalRelease(MessageParser serverPushMessage, int source) {
        if (ExternalAppLauncher.isWorkOrderActive()) {
            delegateFailure("External booking app is active");
        } else {
            // Source 3 and any other source reach this point and do nothing, with no delegate
            // callback.
            if (source == 4) {
                handleExternalApp(serverPushMessage, "ola_ets.apk");
            }
        }

    }

    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        // Serialized on this class, so two release pushes are
        // never processed at once.
        synchronized (ExternalReleaseHandler.class) {
            int source = 0;
            // Types other than 29 and 30 leave source at 0.
            switch (type) {
                case 29:
                    source = 4;
                    break;
                case 30:
                    source = 3;
            }
            processExternalRelease(serverPushMessage, source);
        }
    }

    public ExternalReleaseHandler(int type) {
        super(type);
    }
}
