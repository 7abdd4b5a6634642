/*
 * Runs one tick of a self-repeating timer. Each run schedules the next run after the alarm's
 * interval, broadcasts a timer action, then walks the alarm's subscribers. Only the subscriber
 * under key 2, which DevicePlatform.doConfig registers, triggers work: when its interval has
 * nearly elapsed, it refreshes its timing and submits a config task and an ack task to the shared
 * TaskExecutor.
 */
package com.ixtatix.sdk.deviceplatform;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.alarm.Alarm;
import com.ixtatix.sdk.deviceplatform.common.base.alarm.Subscriber;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Periodic task that reschedules itself, broadcasts a timer tick and triggers due subscribers.
 *
 */
public class AlarmTask implements Runnable {
    private static final String TAG = AlarmTask.class.getSimpleName();
    /**
     * Tolerance subtracted from a subscriber's interval, so a tick that lands slightly early still
     * counts as due.
     */
    private long error = TimeUnit.SECONDS.toMillis(7);


    /**
     * send broadcast about timer
     *
     * @param action intent action to broadcast
     */
    private void sendBroadcast(String action) {
        // Failures are logged and swallowed, so a broadcast problem does not stop run from
        // reaching the subscriber checks.
        try {
            Context context = SdkManager.getInstance().getContext();
            Intent intent = new Intent(action);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(TAG, "broadcast " + e.toString());
        }
    }

    @Override
    public void run() {
        Logger.e(TAG, "[AlarmTask] run()");
        Alarm alarm = Alarm.getInstance();
        // Scheduling the next run comes first, so the chain continues even if the subscriber work
        // below throws.
        TaskExecutor.getInstance().scheduleTask(new AlarmTask(), alarm.getInterval());
        sendBroadcast("com.lorvinor.sdk.deviceplatform.ACTION_TIMER");

        SparseArray<Subscriber> subscribers = alarm.getSubscribers();
        int subscribersSize = subscribers.size();
        for (int i = 0; i < subscribersSize; i++) {
            int key = subscribers.keyAt(i);
            Subscriber subscriber = subscribers.get(key);
            switch (key) {
                case 2: // config subscriber
                    Logger.e(TAG, "[AlarmTask] run() case CONFIG " + subscriber.interval);
                    // Example: an interval of 60000 ms and an error of 7000 ms make the subscriber
                    // due once more than 53000 ms have passed since lastSyncTime.
                    if (System.currentTimeMillis() - subscriber.lastSyncTime > (subscriber.interval - error)) {
                        subscriber.lastSyncTime = System.currentTimeMillis();
                        // The interval is reread from preferences, so a changed config interval
                        // applies from the next cycle.
                        subscriber.interval = TimeUnit.SECONDS.toMillis(DevicePreference.getInstance().getConfigInterval());
                        alarm.updateSubscriber(key, subscriber); //persist updated timer
                        TaskExecutor.getInstance().submitTask(new SdkConfigTask(true));
                        TaskExecutor.getInstance().submitTask(new SendAckTask());
                    }
                    break;
                default:
                    //no action
                    break;
            }
        }
    }
}
