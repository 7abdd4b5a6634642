package com.lorvinor.oladriver.location.tracking;

/**
 * Location ping settings used by billing: a ping every five seconds, i.e. twelve a minute.
 */
public class PingSettings {

    public static int pingIntervalSeconds = 5;
}
