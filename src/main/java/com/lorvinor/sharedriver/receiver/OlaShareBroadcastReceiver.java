/*
 * Routes broadcasts to a handler by action string, creating a fresh handler object for each
 * broadcast. Connectivity changes go to the network handler and pushes go to the push handler. A
 * null or unrecognised action is logged and otherwise dropped.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.service.NetworkChangeHandler;

public class OlaShareBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = OlaShareBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG + " intent: " + intent.getAction());
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    new NetworkChangeHandler().handle(intent);
                    break;
                case "com.lorvinor.oladriver.action.pushreceived":
                    new PushReceivedHandler().handle(intent);
                    break;
                default:
                    break;
            }
        }
    }

}
