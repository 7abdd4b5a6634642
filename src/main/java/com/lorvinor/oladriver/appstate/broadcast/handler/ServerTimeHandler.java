/*
 * Reads a timestamp from field 220. If it is newer than the stored last app summary update time,
 * it saves that time and the summary id from field 226, then triggers offline sync request 20. A
 * missing or non-numeric timestamp makes Long.parseLong throw NumberFormatException, which is
 * swallowed, so nothing changes.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.preferences.AppPreferences;

import analytics3.OfflineDataSyncManager;

public class ServerTimeHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        handleServerTime(serverPushMessage);
    }

    private void handleServerTime(MessageParser pushMessage) {
        String timeStamp = pushMessage.getValue(220);
        AppPreferences preferences = AppPreferences.getInstance();
        try {
            long longTimeStamp = Long.parseLong(timeStamp);
            // The comparison is strict, so a push with the same timestamp as the stored one
            // triggers no second sync.
            if (preferences.getLastAppSummaryUpdateTime() < longTimeStamp) {
                preferences.setLastAppSummaryUpdateTime(longTimeStamp);
                preferences.setDriverSummaryId(pushMessage.getValue(226));
                OfflineDataSyncManager.getInstance().triggerRequest(20);
            }
        } catch (NumberFormatException nfe)
        {}
    }

    public ServerTimeHandler(int type) {
        super(type);
    }
}
