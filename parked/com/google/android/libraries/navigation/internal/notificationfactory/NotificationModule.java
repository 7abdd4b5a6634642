/*
 * Holds the two construction rules used by the factories in this package. One picks the logger to
 * hand out; the other turns an optional config into an ap of its value. Both branch only on
 * whether the NotificationConfig is null.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.configvalue.NotificationConfigValue;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationConfig;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationLogger;
import com.google.android.libraries.navigation.internal.notificationlog.NotificationLogReceiver;
import com.google.android.libraries.navigation.internal.notificationlogger.ConfiguredNotificationLogger;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.preferences.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.time.Clock;

/**
 * Provides the notification logger.
 *
 * <p>When a notification config is present, the receiver is wrapped in a configured logger;
 * otherwise the receiver itself is returned.
 */
public class NotificationModule {

    static NotificationLogger createHandler(
            NotificationConfig config,
            Executor2 execServ,
            NotificationLogReceiver noteHandler,
            NotificationStore noteSettings,
            SettingsStore noteStore,
            Clock clock) {
        // When wrapping, the configured logger gets the executor, the config's options, the
        // receiver, the NotificationStore and the clock, in that order.
        return config != null ? new ConfiguredNotificationLogger(
                execServ, config.getOptions(),
                noteHandler, noteSettings, clock) : noteHandler;
    }

    static ap<NotificationConfigValue> createValue(NotificationConfig config) {
        // The null branch casts the shared b_2.a constant through the raw ap type so one instance
        // can serve as an ap of NotificationConfigValue; the cast is unchecked.
        return config == null
                ? (ap<NotificationConfigValue>) (ap) b_2.a
                : ap.b(config.getValue());
    }
}
