/*
 * Injection factory that builds a new TelephonyInfoImpl on every get(), taking all six
 * dependencies from their providers at that moment. Each instance it returns loads its own
 * snapshot from the preference store and keeps its own cachedInfo and recentRequests map. The
 * constructor is private, so create() is the way to obtain a factory.
 */
package com.google.android.libraries.navigation.internal.telephony;

import android.content.Context;

import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.startup.Scheduler;
import com.google.android.libraries.navigation.internal.storage.DeviceSettings;
import com.google.android.libraries.navigation.internal.telephonyproto.TelephonyInfoProto;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class TelephonyInfoImplFactory implements Factory {
    private final Provider2<Context> contextProvider;
    private final Provider2<Clock> clockProvider;
    private final Provider2<DeviceSettings<TelephonyInfoProto>> prefStoreProvider;
    private final Provider2<FlagUpdater> flagUpdaterProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<ScheduledExecutor> executorProvider;

    private TelephonyInfoImplFactory(Provider2<Context> contextProvider, Provider2<Clock> clockProvider, Provider2<DeviceSettings<TelephonyInfoProto>> prefStoreProvider, Provider2<FlagUpdater> flagUpdaterProvider, Provider2<Scheduler> schedulerProvider, Provider2<ScheduledExecutor> executorProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.prefStoreProvider = prefStoreProvider;
        this.flagUpdaterProvider = flagUpdaterProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    private static TelephonyInfoImpl createInfo(Context context, Clock clock, DeviceSettings<TelephonyInfoProto> deviceSettings, FlagUpdater flagUpdater, Scheduler scheduler, ScheduledExecutor scheduledExecutor) {
        return new TelephonyInfoImpl(context, clock, deviceSettings, flagUpdater, scheduler, scheduledExecutor);
    }

    /**
     * Takes the providers in the same order as TelephonyInfoImpl's constructor takes the values.
     */
    public static TelephonyInfoImplFactory create(Provider2<Context> contextProvider, Provider2<Clock> clockProvider, Provider2<DeviceSettings<TelephonyInfoProto>> prefStoreProvider, Provider2<FlagUpdater> flagUpdaterProvider, Provider2<Scheduler> schedulerProvider, Provider2<ScheduledExecutor> executorProvider) {
        return new TelephonyInfoImplFactory(contextProvider, clockProvider, prefStoreProvider, flagUpdaterProvider, schedulerProvider, executorProvider);
    }

    @Override
    public final Object get() {
        return provideTelephonyInfo();
    }

    private final TelephonyInfoImpl provideTelephonyInfo() {
        // Each provider is called once per get(), so the providers' own scoping decides whether
        // dependencies such as the FlagUpdater are shared between instances.
        return createInfo(this.contextProvider.get(), this.clockProvider.get(), this.prefStoreProvider.get(), this.flagUpdaterProvider.get(), this.schedulerProvider.get(), this.executorProvider.get());
    }
}
