/*
 * Turns a server push into a communication property and queues it. The raw payload is parsed by
 * Gson into a CommPropertyBuilder, and the push is dropped if it is already held, has an unknown
 * type, or targets another driver. A push that passes gets a priority from its type and a medium
 * tag from the delivering intent. It is then handed to CommPropertiesManager, which replaces any
 * entry with the same push family, and contextual pushes also go to the feeds manager when feeds
 * are enabled.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.feeds.FeedsCommPropertyManager;
import app.preferences.AppPreferences;
import app.util.Logger2;

import analytics3.CrashReporter;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;

import org.json.JSONObject;

public class CommPropertyPushHandler extends BaseBroadcastHandler {

    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        Logger2.logVerbose(CommPropertiesManager.TAG, "Received message: "+serverPushMessage.getRaw());
        AppPreferences appPreferences = AppPreferences.getInstance();
        JSONObject pushMsg = JsonMessageParser.getMessage(serverPushMessage.getRaw());
        // A payload that yields no JSON object is dropped silently, with no log or crash report.
        if (null == pushMsg) return;

        CommPropertyBuilder builder = null;
        try {
            // The JSON object is turned back into a string so Gson can map its fields onto the
            // builder; any parse exception is reported with the raw payload as its message, and
            // the push is dropped.
            builder = new Gson().fromJson(pushMsg.toString(), CommPropertyBuilder.class);
        }catch (Exception e){
            CrashReporter.recordHandledException(new Exception(serverPushMessage.getRaw()));
            Logger2.logVerbose(CommPropertiesManager.TAG, "Invalid push");
            return;
        }

        // A push the manager already contains is ignored, so a repeated delivery is not queued
        // twice.
        if (builder == null || CommPropertiesManager.getInstance().contains(builder)) {
            return;
        }

        String pushMessageType = builder.getType();
        Logger2.logVerbose(CommPropertiesManager.TAG, "Received message Type: "+pushMessageType);
        // The type string picks the priority; for example "fullscreen" gets PRIORITY_FULL_SCREEN,
        // and any other value ends handling before the driver check.
        switch (pushMessageType) {
            case "blocker":
                builder.priority(CommPropertyConstants.PRIORITY_BLOCKER);
                break;
            case "fullscreen":
                builder.priority(CommPropertyConstants.PRIORITY_FULL_SCREEN);
                break;
            case "contextual":
                builder.priority(CommPropertyConstants.PRIORITY_CONTEXTUAL);
                break;
            default:
                // no need to save any other push
                return;
         }

        String personId = builder.getDriverId();
        String storedDriverMobileNumber = appPreferences.getEncryptedDriverMobileNumber();
        // An empty driver id targets every driver; otherwise the id must match the stored
        // encrypted mobile number, ignoring case, and a device with no stored number drops every
        // targeted push.
        if (TextUtils.isEmpty(personId)) {
            // push is for all drivers
        } else {
            if (!TextUtils.isEmpty(storedDriverMobileNumber) && storedDriverMobileNumber.equalsIgnoreCase(personId)) {
                // if stored driver mobile number matches the push message personId, show push
            } else {
                return;
            }
        }

        Intent intent = getData();
        // The medium extra defaults to "NA" when it is empty or missing, but is not set at all
        // when the intent or its extras are absent.
        if (intent != null && intent.getExtras() != null) {
            String pushMedium = intent.getExtras().getString("medium");
            pushMedium = TextUtils.isEmpty(pushMedium) ? "NA" : pushMedium;
            builder.pushMedium(pushMedium);
        }

        String pushFamily = builder.getPushFamily();

        // A contextual push goes to the feeds manager in addition to the replace below, not
        // instead of it.
        if (AppPreferences.getInstance().isFeedsEnabled() && builder.getType().equals("contextual")) {
            FeedsCommPropertyManager.getInstance().addContextualBuilder(builder);
        }

        CommPropertiesManager.getInstance().replaceByPushFamily(builder, pushFamily);
    }

    public CommPropertyPushHandler(int type) {
        super(type);
    }
}
