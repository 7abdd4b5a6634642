/*
 * Builds a BasemapPerfManager from four injected providers each time get is called. The clock,
 * metrics controller, context and executor are pulled from their providers at that moment. A new
 * manager is constructed from them and its lifecycle callbacks are registered before it is
 * returned. Every call therefore yields a separate manager with its own callbacks on the
 * application. The context provider must supply an Application, because the manager casts it.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

import android.content.Context;

import com.google.android.libraries.navigation.internal.clearcutcontrol.ClearcutController;
import com.google.android.libraries.navigation.internal.factories.Factory;
import com.google.android.libraries.navigation.internal.inject.Provider;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class BasemapPerfFactory implements Factory {
    private final Provider<Clock> clockProvider;
    private final Provider<ClearcutController> recorderProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Executor2> executorProvider;

    /**
     * Private; callers go through create.
     */
    private BasemapPerfFactory(Provider<Clock> clockProvider, Provider<ClearcutController> recorderProvider,
            Provider<Context> contextProvider, Provider<Executor2> executorProvider) {
        this.clockProvider = clockProvider;
        this.recorderProvider = recorderProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    public static BasemapPerfFactory create(Provider<Clock> clockProvider, Provider<ClearcutController> recorderProvider,
            Provider<Context> contextProvider, Provider<Executor2> executorProvider) {
        return new BasemapPerfFactory(clockProvider, recorderProvider, contextProvider, executorProvider);
    }

    private final BasemapPerfManager createBasemapPerfManager() {
        // The providers are resolved per call rather than when the factory is built, so each
        // manager gets whatever the providers return at that time.
        BasemapPerfManager newBasemapPerfManager = newBasemapPerfManager(this.clockProvider.get(), this.recorderProvider.get(), this.contextProvider.get(), this.executorProvider.get());
        // Registration happens before the manager is handed out, so lifecycle events reach it from
        // the start.
        newBasemapPerfManager.register();
        return newBasemapPerfManager;
    }

    private static BasemapPerfManager newBasemapPerfManager(Clock clock, ClearcutController clearcutController, Context context, Executor2 uiExecutor) {
        return new BasemapPerfManager(clock, clearcutController, context, uiExecutor);
    }

    @Override
    public final Object get() {
        return createBasemapPerfManager();
    }
}
