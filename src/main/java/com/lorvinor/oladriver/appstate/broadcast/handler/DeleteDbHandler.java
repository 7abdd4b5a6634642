/*
 * Handles a delete-db push by removing every comm property row through the driver database helper
 * and then reporting success. The message content is never read.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.database.DriverDatabaseHelper;
import app.util.Logger2;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.CommProperty;

public class DeleteDbHandler extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        handleDeleteDb(serverPushMessage);
    }

    private void handleDeleteDb(MessageParser pushMessage) {
        Logger2.logVerbose(CommProperty.TAG, "delete db notification received");
        DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).deleteAllCommProperties();
        // Success is reported right after the delete call; there is no failure path here.
        delegateSuccess();
    }

    public DeleteDbHandler(int type) {
        super(type);
    }
}
