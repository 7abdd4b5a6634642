package com.ixtatix.sdk.deviceplatform.common.base.alarm;

/**
 * Alarm keeps this object itself, so later changes to its public fields are seen there.
 */
public class Subscriber {

    public long interval; //Minimum time interval for notifying the subscriber
    public long lastSyncTime; // Last time the listener was notified.


    public Subscriber(long interval, long lastSyncTime) {
        this.interval = interval;
        this.lastSyncTime = lastSyncTime;
    }
}
