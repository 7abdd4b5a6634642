/*
 * Abstract event exposing another NotificationEvent through getNext and a NotificationClickData
 * through getPayload.
 */
package com.google.android.libraries.navigation.internal.notificationevent;

public abstract class NotificationEvent {
    public abstract NotificationEvent getNext();

    public abstract NotificationClickData getPayload();
}
