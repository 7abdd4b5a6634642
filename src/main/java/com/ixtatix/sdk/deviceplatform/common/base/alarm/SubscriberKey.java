/*
 * Integer keys under which tasks register and update their Alarm subscribers.
 */
package com.ixtatix.sdk.deviceplatform.common.base.alarm;

public interface SubscriberKey {
    public final static int CONFIG = 2;
    public final static int DATA_MONITOR_TASK = 5;
    public final static int PUSH_DATA_TASK = 6;

}
