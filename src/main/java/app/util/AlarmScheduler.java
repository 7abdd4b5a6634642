/*
 * Schedules a daily repeating broadcast with a fixed action at one minute past a given hour, using
 * the application context to reach the alarm service.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;

import java.util.Calendar;

public class AlarmScheduler {
    public static final String TAG = Logger2.buildTag("AlarmHelper");

    public static void scheduleDailyAlarm(int hourOfDay) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);

        // If that time has already passed today, the first trigger moves to tomorrow. Called at
        // 10:30 with hourOfDay 9, it first fires at 9:01 the next day; with hourOfDay 11 it fires
        // at 11:01 today.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.HOUR_OF_DAY, 24);
        }

        Intent intent = new Intent();
        intent.setAction("com.lorvinor.oladriver.THEME_CHANGE");
        int flags = 0;
        // FLAG_IMMUTABLE is set from API 23 on; on older versions the flags stay 0.
        if (!SdkVersionHelper.Companion.isBelow(23)) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 and the same action give an equal PendingIntent on each call, so
        // AlarmManager replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(OlaApplication.getBaseAppContext(), 0, intent, flags);
        AlarmManager alarmManager = (AlarmManager) OlaApplication.getBaseAppContext().getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP follows wall-clock time and wakes the device, and INTERVAL_DAY repeats every
        // 24 hours after the first trigger.
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
        Logger2.logVerbose(TAG,"Alarm set");
    }
}
