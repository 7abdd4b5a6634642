/*
 * Builds an AppDispatcher on demand through the generic Factory interface. Each get() call takes
 * the current Application from the held provider, and ProviderModules constructs a new
 * AppDispatcher around it. That dispatcher then passes through Providers.of and is returned as a
 * plain Object. Nothing is cached, so every get() repeats the whole chain.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import android.app.Application;

import com.google.android.libraries.navigation.internal.dispatch.AppDispatcher;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class AppDispatcherFactory implements Factory {
    /**
     * Read once per get() call, never at construction, so the factory can exist before the
     * Application is available.
     */
    private final Provider2<Application> applicationProvider;

    private AppDispatcherFactory(Provider2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AppDispatcherFactory of(Provider2<Application> applicationProvider) {
        return new AppDispatcherFactory(applicationProvider);
    }

    private static AppDispatcher buildDispatcher(Application application) {
        return Providers.of(ProviderModules.provideAppDispatcher(application));
    }

    @Override // com.google.android.libraries.navigation.internal.factory.Factory
    public final Object get() {
        return createDispatcher();
    }

    private final AppDispatcher createDispatcher() {
        return buildDispatcher(this.applicationProvider.get());
    }
}
