/*
 * Builds a NotificationLogger each time a() is called by reading six providers and passing their
 * values, in a fixed order, to NotificationModule.createHandler. Nothing is kept between calls.
 * With a null config the result is the supplied NotificationLogReceiver itself; otherwise it is a
 * ConfiguredNotificationLogger around that receiver. The generic type of each provider, not its
 * name, says what it supplies.
 */
package com.google.android.libraries.navigation.internal.notificationfactory;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationConfig;
import com.google.android.libraries.navigation.internal.notificationintent.NotificationLogger;
import com.google.android.libraries.navigation.internal.notificationlog.NotificationLogReceiver;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.preferences.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class NotificationHandlerFactory implements f_2 {
    /**
     * Supplies the NotificationConfig; a null value from it makes the built logger the bare
     * receiver.
     */
    private final a_2<NotificationConfig> contextProvider;
    private final a_2<Executor2> threadPoolProvider;
    /**
     * Supplies the NotificationLogReceiver, which is either returned directly or wrapped by the
     * configured logger.
     */
    private final a_2<NotificationLogReceiver> handlerProvider;
    private final a_2<NotificationStore> settingsProvider;
    /**
     * Supplies the SettingsStore, passed fifth; the field below supplies the Clock, passed last.
     */
    private final a_2<SettingsStore> clockProvider;
    private final a_2<Clock> storageProvider;

    private NotificationHandlerFactory(
            a_2<NotificationConfig> configProvider,
            a_2<Executor2> threadPoolProvider,
            a_2<NotificationLogReceiver> handlerProvider,
            a_2<NotificationStore> settingsProvider,
            a_2<SettingsStore> clockProvider,
            a_2<Clock> storageProvider
    ) {
        contextProvider = configProvider;
        this.threadPoolProvider = threadPoolProvider;
        this.handlerProvider = handlerProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.storageProvider = storageProvider;
    }

    public static NotificationHandlerFactory create(
            a_2<NotificationConfig> configProvider,
            a_2<Executor2> threadPoolProvider,
            a_2<NotificationLogReceiver> handlerProvider,
            a_2<NotificationStore> settingsProvider,
            a_2<SettingsStore> clockProvider,
            a_2<Clock> storageProvider
    ) {
        // The six provider types are all different, so swapping two arguments here or in
        // createInstance fails to compile rather than mis-wiring the logger.
        return new NotificationHandlerFactory(
                configProvider,
                threadPoolProvider,
                handlerProvider,
                settingsProvider,
                clockProvider,
                storageProvider);
    }

    private static NotificationLogger createHandler(
            NotificationConfig notificationConfig,
            Executor2 executor2,
            NotificationLogReceiver notificationLogReceiver,
            NotificationStore notificationStore,
            SettingsStore notificationSettings,
            Clock storage
    ) {
        return j_2.b(
                NotificationModule.createHandler(
                        notificationConfig,
                        executor2,
                        notificationLogReceiver,
                        notificationStore,
                        notificationSettings,
                        storage));
    }

    @Override
    public final Object a() {
        return createInstance();
    }

    /**
     * Calls each provider once per build, top to bottom, before any logger is created; a provider
     * that throws aborts the whole build.
     */
    private final NotificationLogger createInstance() {
        return createHandler(
                contextProvider.a(),
                threadPoolProvider.a(),
                handlerProvider.a(),
                settingsProvider.a(),
                clockProvider.a(),
                storageProvider.a());
    }
}
