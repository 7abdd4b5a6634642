/*
 * Builds a NotificationChannelManager on demand from three held sources: one for the Application,
 * one for the ClearcutController and one for OtherChannelSettings. Each call to a() reads all
 * three sources again and constructs a new manager, so this class caches nothing.
 */
package com.google.android.libraries.navigation.internal.notificationchannel;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.channels.OtherChannelSettings;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;

public final class ChannelRegistryFactory implements f_2 {
    private final a_2<Application> applicationProvider;
    private final a_2<ClearcutController> contextProvider;
    private final a_2<OtherChannelSettings> settingsProvider;

    private ChannelRegistryFactory(a_2<Application> provider2, a_2<ClearcutController> provider22, a_2<OtherChannelSettings> provider23) {
        this.applicationProvider = provider2;
        this.contextProvider = provider22;
        this.settingsProvider = provider23;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; the three arguments
     * are stored in the order given.
     */
    public static ChannelRegistryFactory create(a_2<Application> provider2, a_2<ClearcutController> provider22, a_2<OtherChannelSettings> provider23) {
        return new ChannelRegistryFactory(provider2, provider22, provider23);
    }

    private static NotificationChannelManager createRegistry(Application application, ClearcutController clearcutController, OtherChannelSettings settingsProvider) {
        return new NotificationChannelManager(application, clearcutController, settingsProvider);
    }

    @Override
    public final Object a() {
        return provideRegistry();
    }

    /**
     * Reads the sources in application, ClearcutController, settings order, which matches the
     * order of the manager constructor's parameters.
     */
    private final NotificationChannelManager provideRegistry() {
        return createRegistry(this.applicationProvider.a(), this.contextProvider.a(), this.settingsProvider.a());
    }
}
