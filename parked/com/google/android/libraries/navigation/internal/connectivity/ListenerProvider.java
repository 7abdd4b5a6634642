/*
 * Factory whose get builds a new LocationTracker from the current Context and SettingsStore and
 * refreshes it before returning, so callers never receive a tracker that has not been refreshed.
 * Instances come only from create, because the constructor is private.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import android.content.Context;

import com.google.android.libraries.navigation.internal.factories.Factory;
import com.google.android.libraries.navigation.internal.providers.Provider2;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

public final class ListenerProvider implements Factory {
    private final Provider2<Context> contextProvider;
    private final Provider2<SettingsStore> settingsProvider;

    private ListenerProvider(Provider2<Context> contextProvider, Provider2<SettingsStore> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ListenerProvider create(Provider2<Context> contextProvider, Provider2<SettingsStore> settingsProvider) {
        return new ListenerProvider(contextProvider, settingsProvider);
    }

    private final LocationTracker buildTracker() {
        // Both providers are asked again on every call, so each get returns a separate tracker.
        LocationTracker newTracker = newTracker(this.contextProvider.get(), this.settingsProvider.get());
        newTracker.refresh();
        return newTracker;
    }

    @Override
    public final Object get() {
        return buildTracker();
    }

    private static LocationTracker newTracker(Context context, SettingsStore settingsStore) {
        return new LocationTracker(context, settingsStore);
    }
}
