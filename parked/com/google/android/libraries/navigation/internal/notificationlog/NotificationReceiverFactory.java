/*
 * Builds a new NotificationLogReceiver on each a() call from four providers, reading each once per
 * build. Sharing NotificationLogReceiver's package is what lets it reach that class's
 * package-private constructor.
 */
package com.google.android.libraries.navigation.internal.notificationlog;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.notificationevent.EventLogger;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationIntentStore;
import com.google.android.libraries.navigation.internal.settings2.ChannelCallback;

public final class NotificationReceiverFactory implements f_2 {
    /**
     * Supplies the Application, which the receiver keeps as its Context.
     */
    private final a_2<Application> applicationProvider;
    private final a_2<EventLogger> eventLoggerProvider;
    /**
     * Supplies the NotificationIntentStore the receiver logs into.
     */
    private final a_2<NotificationIntentStore> settingsProvider;
    /**
     * Supplies the ChannelCallback the receiver notifies for click origins.
     */
    private final a_2<ChannelCallback> statsProvider;

    private NotificationReceiverFactory(
            a_2<Application> applicationProvider,
            a_2<EventLogger> eventLoggerProvider,
            a_2<NotificationIntentStore> settingsProvider,
            a_2<ChannelCallback> statsProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.settingsProvider = settingsProvider;
        this.statsProvider = statsProvider;
    }

    public static NotificationReceiverFactory create(
            a_2<Application> applicationProvider,
            a_2<EventLogger> eventLoggerProvider,
            a_2<NotificationIntentStore> settingsProvider,
            a_2<ChannelCallback> statsProvider
    ) {
        return new NotificationReceiverFactory(
                applicationProvider, eventLoggerProvider, settingsProvider, statsProvider);
    }

    private static NotificationLogReceiver createReceiver(
            Application app,
            EventLogger eventLogger,
            NotificationIntentStore notificationIntentStore,
            ChannelCallback logStats
    ) {
        // Argument order matches the receiver's constructor; all four types differ, so a swap
        // fails to compile.
        return new NotificationLogReceiver(
                app, eventLogger, notificationIntentStore, logStats);
    }

    @Override
    public final Object a() {
        return createInstance();
    }

    /**
     * No instance is cached, so each a() call yields a separate receiver.
     */
    private final NotificationLogReceiver createInstance() {
        return createReceiver(
                applicationProvider.a(),
                eventLoggerProvider.a(),
                settingsProvider.a(),
                statsProvider.a());
    }
}
