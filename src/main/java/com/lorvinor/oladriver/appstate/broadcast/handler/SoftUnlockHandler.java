/*
 * Handles a soft unlock push when a soft lock message is stored and the unlock timestamp is not
 * older than it. In that case it opens the activity chosen for the current driver state and passes
 * an off-duty flag from the push. It never reports success or failure to the base handler. Any
 * exception while reading the timestamp or launching is swallowed.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.content.Intent;

import app.util.ActivityRouter;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.broadcast.MessageParser;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.SoftLockMessage;

public class SoftUnlockHandler extends MediumHandler {

    public SoftUnlockHandler(int broadcastSource) {
        super(broadcastSource);
    }

    private void launchSoftUnlock(MessageParser parser){
        int offDutyFlag = 0;
        try {
            // A missing or unreadable key 181 leaves the flag at 0.
            offDutyFlag = parser.getInt(181, 0);
        } catch (Exception e) {}
        final int state = DriverStateMachine.getInstance().getCurrentState();
        final ActivityRouter activityRouter = new ActivityRouter();
        Class<?> className = activityRouter.resolveActivity(state, OlaApplication.getBaseAppContext());
        Intent softUnlockIntent = new Intent(OlaApplication.getBaseAppContext(),
                className);
        softUnlockIntent.putExtra("source", "source_soft_unlock");
        softUnlockIntent.putExtra("off_duty_flag", offDutyFlag);
        // The new-task flag is required because the activity is started from the application
        // context.
        softUnlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OlaApplication.getBaseAppContext().startActivity(softUnlockIntent);
    }

    @Override
    protected void handleBroadcast(MessageParser parser){
        SoftLockMessage softLockMessage = BookingPreferences.getInstance().getSoftLockMessage();

        if(softLockMessage != null) {
            try{
                // A missing key 220 gives 0, so with any positive stored timestamp the unlock is
                // ignored; equal timestamps still launch.
                final long softUnlockTimeStamp = parser.getLong(220, 0L);
                // An unlock older than the stored soft lock is ignored
                if (softLockMessage.getTimestamp() > softUnlockTimeStamp) {
                    return;
                }
                launchSoftUnlock(parser);
            } catch (Exception e) {}
        }
    }
}
