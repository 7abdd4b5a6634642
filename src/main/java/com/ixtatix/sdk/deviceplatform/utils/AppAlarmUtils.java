/*
 * Schedules a single wake-up broadcast that triggers a config check once the stored interval has
 * passed, through one lazily created instance bound to the SDK context's AlarmManager.
 * setConfigAlarm cancels the pending alarm before setting a new one, and both steps build an equal
 * PendingIntent so the cancel finds it.
 */
package com.ixtatix.sdk.deviceplatform.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.concurrent.TimeUnit;

public class AppAlarmUtils {

    /**
     * Volatile so the double-checked creation hands other threads a fully built instance.
     */
    private static volatile AppAlarmUtils sInstance;

    private Context mContext;

    private AlarmManager mAlarmManager;

    private AppAlarmUtils() {
        // SdkManager must already hold a context before the first getInstance call, or
        // getSystemService fails.
        mContext = SdkManager.getInstance().getContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

    }

    public static synchronized AppAlarmUtils getInstance() {
        if (sInstance == null) {
            synchronized (AppAlarmUtils.class) {
                if (sInstance == null) {
                    sInstance = new AppAlarmUtils();
                }
            }
        }
        return sInstance;
    }


    public void setConfigAlarm() {
        cancelConfigAlarm();
        long interval = DevicePreference.getInstance().getConfigInterval();
        // The stored interval is in seconds, so 3600 becomes 3,600,000 ms.
        long milliInterval = TimeUnit.SECONDS.toMillis(interval);
        // Set fires once on wall-clock time and wakes the device, so every check needs a new call
        // here.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliInterval, getConfigPendingIntent());
    }

    private void cancelConfigAlarm() {
        try {
            // Cancel matches on the same action and request code 0, so it removes the alarm set
            // earlier.
            mAlarmManager.cancel(getConfigPendingIntent());
        } catch (SecurityException e) {
            Logger.e("cancelConfigAlarm **** " + e.toString());
        }
    }

    private PendingIntent getConfigPendingIntent() {

        Logger.e("Analytics getConfigPendingIntent");
        Intent intent = new Intent("com.deviceplatform.dp.action.CHECK_FOR_CONFIG");

        int flags = 0;
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getBroadcast(mContext, 0, intent, flags);
    }
}
