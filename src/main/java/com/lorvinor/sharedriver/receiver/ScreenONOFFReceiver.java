/*
 * Handles screen-off broadcasts: it logs each intent, stops unless the app flag is enabled, and
 * calls the power-lock handler only when the overlay manager reports a power lock.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.bookingoverlay.OverlayManager;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.util.AppUtils;

public class ScreenONOFFReceiver extends BroadcastReceiver
{

    /**
     * Matches only ACTION_SCREEN_OFF, so a registration using this filter never delivers screen-on
     * events.
     */
    public static final IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("ScreenONOFFReceiver() called ,intent =  "+intent.toString());

        // The flag is checked after logging, so broadcasts are still logged while disabled.
        if(!AppFlags.isEnabled())
            return;

        if(OverlayManager.getOverlayManager().getPowerLock()){
            AppUtils.handlePowerLock(context);
        }
    }

}
