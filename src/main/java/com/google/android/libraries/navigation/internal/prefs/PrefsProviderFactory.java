/*
 * Dagger factory that turns an optional SharedPreferences into an optional supplier of it. Each
 * get() resolves both injected providers and passes the Optional to PrefsProviders.wrapIfPresent.
 * That gives a PrefsSupplier around the Optional when it is present, and Optional.absent()
 * otherwise. The result then goes through Preconditions.checkNotNullFromProvides, which throws if
 * it is null.
 */
package com.google.android.libraries.navigation.internal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the supplier wrapper from whatever the injected prefs provider holds when get() is called.
 */
public final class PrefsProviderFactory implements Factory {
    private final Provider<Optional<SharedPreferences>> prefsProvider;
    private final Provider<Context> contextProvider;

    private PrefsProviderFactory(Provider<Optional<SharedPreferences>> prefsProvider, Provider<Context> contextProvider) {
        this.prefsProvider = prefsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // A new Optional is built on every call, even when the input is unchanged.
        return wrapPrefs(this.prefsProvider.get(), this.contextProvider.get());
    }

    public static PrefsProviderFactory create(Provider<Optional<SharedPreferences>> prefsProvider, Provider<Context> contextProvider) {
        return new PrefsProviderFactory(prefsProvider, contextProvider);
    }

    private static Optional<Supplier<SharedPreferences>> wrapPrefs(Optional<SharedPreferences> wrapped, Context context) {
        Optional<Supplier<SharedPreferences>> wrap = PrefsProviders.wrapIfPresent(wrapped);
        return Preconditions.checkNotNullFromProvides(wrap);
    }
}
