/*
 * Parses a JSON push into a PartnerCareResponse with Gson. It delegates failure when the message
 * and its timestamp are both missing, or when conversion throws or yields null. A conversion error
 * is also recorded as a handled exception that carries the raw message. Only when this handler's
 * type is 70 is a non-empty phone number from the message saved to preferences.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lorvinor.oladriver.communication.response.PartnerCareResponse;

import org.json.JSONObject;

import analytics3.CrashReporter;
import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.preferences.AppPreferences;
import app.util.Logger2;

@Instrumented
public class StallHandler extends BaseBroadcastHandler {

    public StallHandler(int type){
        super(type);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        Logger2.logInfo("PartnerCare", "HANDLER handleBroadcast");

        //message JSON and its timestamp; fails only when both are missing
        JSONObject partnerCareResponse = JsonMessageParser.getMessage(parser.getRaw());
        long unifiedtime = JsonMessageParser.getTimestamp(parser.getRaw());
        // A push passes this check if either the JSON or a positive timestamp is present; a null
        // message with a valid timestamp reaches the conversion below, where the exception handler
        // turns it into "invalid response".
        if (partnerCareResponse == null && unifiedtime <= 0) {
            delegateFailure("invalid message");
            return;
        }

        PartnerCareResponse stallMessage = null;
        try {
            Gson gson = new Gson();
            // Any exception here, including from a null message, leaves stallMessage null and
            // leads to the "invalid response" failure below.
            stallMessage = gson.fromJson((partnerCareResponse instanceof JSONObject) ?
                    JSONObjectInstrumentation.toString(partnerCareResponse) : partnerCareResponse.toString(), PartnerCareResponse.class);
        } catch (Exception e) {
            CrashReporter.recordHandledException(new Exception(parser.getRaw()));
            Logger2.logVerbose("PartnerCare", "Invalid push");
            stallMessage = null;
        }

        if (stallMessage == null) {
            delegateFailure("invalid response");
            return;
        }

        // The phone number is only logged and saved for type 70; for any other type the parsed
        // message is not used further.
        if (type == 70) {
            Logger2.logVerbose("PartnerCare", "New partner care number is: " + stallMessage.getPhoneNumber());
            if (!TextUtils.isEmpty(stallMessage.getPhoneNumber()))
                AppPreferences.getInstance().setImeiSpecificPcNumber(stallMessage.getPhoneNumber());
        }
    }
}
