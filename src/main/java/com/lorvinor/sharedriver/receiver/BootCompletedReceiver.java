/*
 * When this receiver fires, it reads two stored boolean preferences and, only if both are true,
 * starts the main activity with the exit action. Either flag missing from preferences counts as
 * false, so nothing is launched by default.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.constants.IntentActions;

public class BootCompletedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
        Logger.debug("BootCompletedReceiver() called");
        boolean sendExit = PreferencesManager.getBool("send_exit_intent", false);
        boolean isByod = PreferencesManager.getBool("byod_device", false);

        if(sendExit && isByod){
            Intent shareIntent = new Intent(context,MainActivity.class);
            shareIntent.setAction(IntentActions.ACTION_EXIT);
            // A new-task flag is required because the launch comes from a receiver's context
            // rather than from an activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        }
	}
}
