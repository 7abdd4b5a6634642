/*
 * Reopens HomeActivity marked as a restore coming from a blocker. This happens only when the
 * tablet flow is enabled and no external work order is active; otherwise the push is ignored, and
 * no delegate method is called either way.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.external.ExternalAppLauncher;
import app.util.CommonUtility;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lorvinor.oladriver.home.HomeActivity;

public class RestoreHomeHandler extends BaseBroadcastHandler {

    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        if (CommonUtility.isTabletFlowEnabled() && !ExternalAppLauncher.isWorkOrderActive()) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("launch_from", "launch_from_restore");
            intent.putExtra("from_blocker", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing activity is swallowed, so a failed launch leaves no trace.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public RestoreHomeHandler(int type) {
        super(type);
    }
}
