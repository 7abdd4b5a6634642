/*
 * Logs the action of each received broadcast and hands the context and intent unchanged to the
 * shared BroadcastManager, which does all further routing.
 */
package com.lorvinor.oladriver.appstate.broadcast;

import app.util.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.push.BroadcastManager;

public class OlaBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = Logger2.buildTag("OlaBroadcastReceiver");
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logInfo(TAG, "Action : "+intent.getAction());
        BroadcastManager.getInstance().handleBroadcast(context, intent);
    }
}
