/*
 * Applies FIFO zone pushes to the stored zone state in AppPreferences. The handler's type value
 * picks the operation: 63 entry, 64 update, 65 exit. The push's envelope timestamp is used to
 * reject stale entries and updates and is passed on to the writes. Every case that reaches an
 * operation ends with exactly one delegateSuccess or delegateFailure call.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.preferences.AppPreferences;
import app.util.Logger2;

import analytics3.CrashReporter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvinor.oladriver.communication.response.FifoZoneResponse;

import org.json.JSONObject;

public class FifoZoneHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        Logger2.logInfo("FIFOZone", "HANDLER handleBroadcast");
        JSONObject pushMessage = JsonMessageParser.getMessage(serverPushMessage.getRaw());
        long timestamp = JsonMessageParser.getTimestamp(serverPushMessage.getRaw());

        // Both a JSON body and a positive envelope timestamp are required; otherwise the failure
        // is "invalid message".
        if (pushMessage != null && timestamp > 0) {
            FifoZoneResponse response = null;
            try {
                // A parse failure leaves response null, so the branch below reports "invalid
                // response" instead of returning early.
                response = new Gson().fromJson(pushMessage.toString(), FifoZoneResponse.class);
            } catch (Exception e) {
                CrashReporter.recordHandledException(new Exception(serverPushMessage.getRaw()));
                Logger2.logVerbose("FIFO", "Invalid push");
            }

            if (response != null) {
                // A type other than 63, 64 or 65 falls through without calling either delegate
                // method.
                switch (type){
                    case 63:
                        handleZoneEntry(response, timestamp);
                        break;
                    case 64:
                        handleZoneUpdate(response, timestamp);
                        break;
                    case 65:
                        handleZoneExit(response, timestamp);
                        break;
                }
            } else {
                delegateFailure("invalid response");
            }
        } else {
            delegateFailure("invalid message");
        }
    }

    private void handleZoneUpdate(FifoZoneResponse response, long timestamp) {
        Logger2.logInfo("FIFOZone", "HANDLER handleFifoUpdate");
        AppPreferences appPreferences = AppPreferences.getInstance();
        // The update must be strictly newer than the stored update timestamp, and it needs a
        // non-empty label and token; for example, stored 1000 and push 1000 fail as "invalid
        // params".
        if (timestamp > appPreferences.getFifoUpdateTimestamp() && !TextUtils.isEmpty(response.getLabel()) && !TextUtils.isEmpty(response.getToken())) {
            appPreferences.updateFifoZone(timestamp, response);
            delegateSuccess();
        } else {
            delegateFailure("invalid params");
        }
    }

    private void handleZoneExit(FifoZoneResponse response, long timestamp) {
        Logger2.logInfo("FIFOZone", "HANDLER handleExit");
        AppPreferences appPreferences = AppPreferences.getInstance();
        // An exit clears data only for the zone currently stored, so an exit for any other zone
        // id, or a missing id, fails.
        if (response.getZoneId() != null && response.getZoneId().equals(appPreferences.getZoneId())) {
            appPreferences.clearZoneData(timestamp);
            delegateSuccess();
        } else {
            delegateFailure("invalid params");
        }
    }

    private void handleZoneEntry(FifoZoneResponse response, long timestamp) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        FifoZoneResponse.ZoneInfo zoneInfo = response.getInfo();
        // An entry is checked against its own stored entry timestamp, not the update timestamp,
        // and must carry zone info.
        if (timestamp > appPreferences.getFifoEntryTimestamp() && zoneInfo != null) {
            Logger2.logInfo("FIFOZone", "HANDLER handleFIFOEntry");
            appPreferences.saveFifoZone(timestamp, response);
            delegateSuccess();
        } else {
            delegateFailure("invalid params");
        }
    }

    public FifoZoneHandler(int type) {
        super(type);
    }
}
