/*
 * Tracks the phone's call state from telephony broadcasts and forwards it to the dialog event
 * manager. The latest state is held in one static field that any caller can read through getState,
 * and it starts as IDLE until a broadcast arrives. Broadcasts are ignored entirely while the app
 * flag reports disabled, so the stored state can go stale during that time.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.event.DialogEventManager;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Shared across all receiver instances because the system may create a new receiver for each
     * broadcast.
     */
    private static CallState currentState = CallState.IDLE;

    public static enum CallState {
        IDLE, RINGING, OFF_HOOK
    }

    public static CallState getState(){
        return currentState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(!AppFlags.isEnabled()){
            return;
        }

        // Ringing and off-hook both map to onCallActive, so listeners cannot tell them apart
        // except through getState; any other state string leaves currentState unchanged and
        // notifies nobody.
        String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if(phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
            currentState = CallState.RINGING;
            Logger.debug("CallReceiver : Phone Is Ringing");
            DialogEventManager.getInstance().onCallActive();
        }
        else if(phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
            currentState = CallState.OFF_HOOK;
            Logger.debug("CallReceiver : Call Recieved");
            DialogEventManager.getInstance().onCallActive();
        }
        else if(phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
            currentState = CallState.IDLE;
            Logger.debug("CallReceiver : Phone is idle ");
            DialogEventManager.getInstance().onCallIdle();
        }
    }
}
