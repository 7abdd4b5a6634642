/*
 * The constructor accepts an Application, a ClearcutController and OtherChannelSettings but stores
 * none of them, so no instance holds any state.
 */
package com.google.android.libraries.navigation.internal.notificationchannel;

import android.app.Application;

import com.google.android.libraries.navigation.internal.channels.OtherChannelSettings;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;

public class NotificationChannelManager {
    public NotificationChannelManager(
            Application application,
            ClearcutController clearcutController,
            OtherChannelSettings otherChannelSettings) {
    }
}
