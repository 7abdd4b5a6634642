/*
 * Builds an AssistantDispatcher on demand through the generic Factory interface. Each get() call
 * fetches the Application from the held provider and hands it to ProviderModules, which constructs
 * a new AssistantDispatcher. The result goes through Providers.of before being returned as Object.
 * This follows the same pattern as the AppDispatcher factory in this package.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import android.app.Application;

import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.opaintegration.AssistantDispatcher;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class AssistantDispatcherFactory implements Factory {
    /**
     * Queried again on every get(), so each dispatcher is built from whatever Application the
     * provider supplies at that moment.
     */
    private final Provider2<Application> applicationProvider;

    private AssistantDispatcherFactory(Provider2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AssistantDispatcherFactory of(Provider2<Application> applicationProvider) {
        return new AssistantDispatcherFactory(applicationProvider);
    }

    private static AssistantDispatcher buildDispatcher(Application application) {
        // Construction is delegated to ProviderModules, whose methods are package-private, so this
        // factory has to stay in the same package.
        return Providers.of(ProviderModules.provideAssistantDispatcher(application));
    }

    @Override // com.google.android.libraries.navigation.internal.factory.Factory
    public final Object get() {
        return createDispatcher();
    }

    private final AssistantDispatcher createDispatcher() {
        return buildDispatcher(this.applicationProvider.get());
    }
}
