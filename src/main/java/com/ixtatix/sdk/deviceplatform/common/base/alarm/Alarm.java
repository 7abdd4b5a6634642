/*
 * Holds one process-wide registry of subscribers keyed by int, plus helpers that build the alarm
 * broadcast PendingIntent and pick the alarm interval from the app flavour. The singleton is
 * created lazily with double-checked locking.
 */
package com.ixtatix.sdk.deviceplatform.common.base.alarm;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.concurrent.TimeUnit;

public class Alarm {

    public static final String ACTION_ALARM = "com.deviceplatform.dp.action.ALARM";
    public static final String TAG = "Alarm";
    private static final long INTERVAL_PROD = TimeUnit.MINUTES.toMillis(15);
    private static final long INTERVAL_STAGE = TimeUnit.MINUTES.toMillis(2);
    /**
     * Volatile so that a thread skipping the lock still sees a fully built instance.
     */
    private static volatile Alarm sInstance;
    private SparseArray<Subscriber> subscribers = new SparseArray<>();

    private Alarm() {

    }

    public static Alarm getInstance() {
        if (sInstance == null) {
            synchronized (Alarm.class) {
                if (sInstance == null) {
                    sInstance = new Alarm();
                }
            }
        }
        return sInstance;
    }

    private PendingIntent getIntent() {
        Logger.e(TAG, "[Alarm] getIntent");
        Intent intent = new Intent(ACTION_ALARM);
        int flag = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ?
                0 : PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 and a fixed action mean that repeated calls match one PendingIntent.
        // FLAG_IMMUTABLE exists only from API M, so older devices pass 0.
        return PendingIntent.getBroadcast(SdkManager.getInstance().getContext(),
                0, intent, flag);
    }

    public long getInterval() {
        // bit 1 of the app flavour marks the stage build
        if ((SdkManager.getInstance().getAppConfig().getAppFlavour() & 1) == 1) {
            return INTERVAL_STAGE;
        }
        return INTERVAL_PROD;
    }

    public SparseArray<Subscriber> getSubscribers() {
        Logger.e(TAG, "[Alarm] getSubscribers");
        // Returns the live map, so callers' changes alter the registry itself.
        return subscribers;
    }

    public void subscribe(int key, Subscriber subscriber) {
        Logger.e(TAG, "[Alarm] set subscriber : " + key + " interval : " + subscriber.interval + " lastSyncTime : " + subscriber.lastSyncTime);
        // put replaces any subscriber already stored under this key.
        subscribers.put(key, subscriber);
    }

    public void unsubscribe(int key) {
        Logger.e(TAG, "[Alarm] unsubscribe : " + key);
        subscribers.remove(key);
    }

    public void updateSubscriber(int key, Subscriber subscriber) {
        Logger.e(TAG, "[Alarm] updateSubscriber key : " + key);
        subscribers.put(key, subscriber);
    }

    @Deprecated
    public void set() {
        // Throws at runtime, so callers must schedule through TaskExecutor instead.
        throw new NoSuchMethodError("Use TaskExecutor to schedule task");
    }
}
