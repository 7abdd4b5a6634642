/*
 * Reads a timestamp from field 220. When it is newer than the stored last duty update time, it
 * saves it and triggers offline sync request 2. A missing or non-numeric timestamp is swallowed by
 * the NumberFormatException handler and leaves the stored state unchanged.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.preferences.AppPreferences;

import analytics3.OfflineDataSyncManager;

public class ServerVersionHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        handleServerVersion(serverPushMessage);
    }

    private void handleServerVersion(MessageParser pushMessage) {
        String timeStamp = pushMessage.getValue(220);
        AppPreferences preferences = AppPreferences.getInstance();
        try {
            // Strictly greater only: an equal timestamp triggers no request.
            if (preferences.getLastDutyUpdateTime() < Long.parseLong(timeStamp)) {
                preferences.setLastDutyUpdateTime(Long.parseLong(timeStamp));
                OfflineDataSyncManager.getInstance().triggerRequest(2);
            }
        } catch (NumberFormatException nfe) {}
    }

    public ServerVersionHandler(int type) {
        super(type);
    }
}
