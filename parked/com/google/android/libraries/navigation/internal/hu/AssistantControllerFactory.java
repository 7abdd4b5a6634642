/*
 * Builds AssistantIntegrationClientController instances from thirteen injected ahm.a_2 holders.
 * newFactory passes its positional arguments to the private constructor, which stores each one in
 * a field. Each call to a() runs buildController: a() is called on twelve of the holders, while
 * the dispatcher holder goes through c_2.b. The thirteen results pass through the static factory
 * method into the controller's package-private constructor, so every a() call yields a new
 * controller.
 */
package com.google.android.libraries.navigation.internal.hu;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.agm.c_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ssbmonitor.b_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.pm.g_2;
import com.google.android.libraries.navigation.internal.pm.l_2;

import java.util.concurrent.Executor;

/**
 * Instances come only from newFactory because the constructor is private, and a() is the only way
 * shown to get a controller from one.
 */
public final class AssistantControllerFactory implements f_2 {
    /**
     * Fields are declared in a different order from the constructor parameters. The constructor
     * and newFactory share one order: dispatcher, scheduler, executor, event bus, config store,
     * route callback, optional, monitor, UI controller, feature flags, assistant UI, account
     * store, session store.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountStoreProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hd.b_2> assistantUiProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.so.i_2> dispatcherProvider;

    private final com.google.android.libraries.navigation.internal.ahm.a_2<e_2> eventBusProvider;

    private final com.google.android.libraries.navigation.internal.ahm.a_2<g_2> configStoreProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<l_2> routeCallbackProvider;

    /**
     * Its result becomes the controller's navigationState, which handleBackgroundState queries
     * through a() and b().
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.hw.e_2>> optionalProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<b_2> ssbStateMonitorProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> uiControllerProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.px.a_2> featureFlagsProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> sessionStoreProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> schedulerProvider;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider;

    /**
     * Only stores the holders; none of them is read until a() is called.
     */
    private AssistantControllerFactory(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.so.i_2> dispatcherProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> schedulerProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<e_2> eventBusProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<g_2> configStoreProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<l_2> routeCallbackProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.hw.e_2>> optionalProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<b_2> ssbStateMonitorProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> uiControllerProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.px.a_2> featureFlagsProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hd.b_2>
                                               assistantUiProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountStoreProvider,
                                       com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> sessionStoreProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.eventBusProvider = eventBusProvider;
        this.configStoreProvider = configStoreProvider;
        this.routeCallbackProvider = routeCallbackProvider;
        this.optionalProvider = optionalProvider;
        this.ssbStateMonitorProvider = ssbStateMonitorProvider;
        this.uiControllerProvider = uiControllerProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.assistantUiProvider = assistantUiProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    /**
     * Arguments are positional: provider is the dispatcher holder and provider13 the session store
     * holder. Each has a distinct type argument, so passing two in swapped order fails to compile
     * instead of wiring the controller wrongly.
     */
    public static AssistantControllerFactory newFactory(
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.so.i_2> provider,
            com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> provider2,
            com.google.android.libraries.navigation.internal.ahm.a_2<Executor> provider3,
            com.google.android.libraries.navigation.internal.ahm.a_2<e_2> provider4,
            com.google.android.libraries.navigation.internal.ahm.a_2<g_2> provider5,
            com.google.android.libraries.navigation.internal.ahm.a_2<l_2> provider6,
            com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.hw.e_2>> provider7,
            com.google.android.libraries.navigation.internal.ahm.a_2<b_2> provider8,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> provider9,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.px.a_2> provider10,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hd.b_2> provider11,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> provider12,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> provider13) {
        return new AssistantControllerFactory(provider, provider2,
                provider3, provider4, provider5, provider6, provider7, provider8, provider9,
                provider10, provider11, provider12, provider13);
    }

    /**
     * Passes the resolved values straight to the controller's package-private constructor in the
     * same order. The first argument is still a holder, of type agi.a_2, rather than a value.
     */
    private static AssistantIntegrationClientController factory(
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.so.i_2> lazyProvider,
            bf_2 scheduledExecutor,
            Executor executor, e_2 eventBus,
            g_2 configStore, l_2 routeCallback,
            ap<com.google.android.libraries.navigation.internal.hw.e_2> optional, b_2 ssbStateMonitor,
            com.google.android.libraries.navigation.internal.ic.a_2 uiController,
            com.google.android.libraries.navigation.internal.px.a_2 featureFlags,
            com.google.android.libraries.navigation.internal.hd.b_2 assistantUi,
            com.google.android.libraries.navigation.internal.eu.a_2 accountStore,
            com.google.android.libraries.navigation.internal.mp.e_2 config) {
        return new AssistantIntegrationClientController(lazyProvider, scheduledExecutor,
                executor, eventBus, configStore, routeCallback,
                optional, ssbStateMonitor, uiController, featureFlags,
                assistantUi, accountStore, config);
    }

    private AssistantIntegrationClientController buildController() {
        // The dispatcher holder is not resolved here; it is handed to c_2.b, whose result fills
        // the agi.a_2 parameter. Every other holder has a() called once per build, in parameter
        // order.
        return factory(c_2.b(this.dispatcherProvider),
                this.schedulerProvider.a(), this.executorProvider.a(),
                this.eventBusProvider.a(), this.configStoreProvider.a(),
                this.routeCallbackProvider.a(), this.optionalProvider.a(),
                this.ssbStateMonitorProvider.a(), this.uiControllerProvider.a(),
                this.featureFlagsProvider.a(), this.assistantUiProvider.a(),
                this.accountStoreProvider.a(), this.sessionStoreProvider.a());
    }

    @Override
    public final Object a() {
        // Runs buildController on each call, returning the new controller typed as Object to match
        // f_2.
        return buildController();
    }
}
