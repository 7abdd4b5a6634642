/*
 * Builds AssistantDrivingModeNavigationStateManager instances from seven injected sources, one for
 * each constructor argument. create wraps the sources in a factory. Each call to a() reads a value
 * from every source through its own a() and passes the values, in constructor order, to a new
 * manager, so no instance is cached or shared between calls.
 */
package com.google.android.libraries.navigation.internal.hd;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.hw.SettingsValue;
import com.google.android.libraries.navigation.internal.lz.EventBus;
import com.google.android.libraries.navigation.internal.pm.ConfigStore;
import com.google.android.libraries.navigation.internal.px.FeatureFlags;
import com.google.android.libraries.navigation.internal.pz.ClearcutController;
import com.google.android.libraries.navigation.internal.opaintegration.AssistantDispatcher;

import java.util.concurrent.Executor;

public final class AssistantDrivingModeNavigationStateManagerFactory implements f_2 {
    /**
     * stateProvider supplies the EventBus, eventProvider the ClearcutController and
     * featureProvider the AssistantDispatcher; the other fields are named for what they supply.
     */
    private final a_2<EventBus> stateProvider;
    private final a_2<Executor> executorProvider;
    private final a_2<ConfigStore> sessionProvider;
    private final a_2<ClearcutController> eventProvider;
    private final a_2<ap<SettingsValue>> settingsProvider;
    private final a_2<AssistantDispatcher> featureProvider;
    private final a_2<FeatureFlags> flagsProvider;

    /**
     * The constructor is private, so create is the only way to build a factory. It stores the
     * sources without calling them.
     */
    private AssistantDrivingModeNavigationStateManagerFactory(a_2<EventBus> eventBus, a_2<Executor> executor, a_2<ConfigStore> navigationSession, a_2<ClearcutController> clearcutEventsLogger, a_2<ap<SettingsValue>> settingsProvider, a_2<AssistantDispatcher> assistantController, a_2<FeatureFlags> drivingModeFlags) {
        this.stateProvider = eventBus;
        this.executorProvider = executor;
        this.sessionProvider = navigationSession;
        this.eventProvider = clearcutEventsLogger;
        this.settingsProvider = settingsProvider;
        this.featureProvider = assistantController;
        this.flagsProvider = drivingModeFlags;
    }

    public static AssistantDrivingModeNavigationStateManagerFactory create(a_2<EventBus> eventBus, a_2<Executor> executor, a_2<ConfigStore> navigationSession, a_2<ClearcutController> clearcutEventsLogger, a_2<ap<SettingsValue>> settingsProvider, a_2<AssistantDispatcher> assistantController, a_2<FeatureFlags> drivingModeFlags) {
        return new AssistantDrivingModeNavigationStateManagerFactory(eventBus, executor, navigationSession, clearcutEventsLogger, settingsProvider, assistantController, drivingModeFlags);
    }

    /**
     * Calls the manager's package-private constructor, which this class can reach because both
     * classes share a package.
     */
    private static AssistantDrivingModeNavigationStateManager newInstance(EventBus eventBus, Executor executor, ConfigStore navigationSession, ClearcutController clearcutEventsLogger, ap<SettingsValue> settingsProvider, AssistantDispatcher assistantController, FeatureFlags drivingModeFlags) {
        return new AssistantDrivingModeNavigationStateManager(eventBus, executor, navigationSession, clearcutEventsLogger, settingsProvider, assistantController, drivingModeFlags);
    }

    /**
     * Declared to return Object, but it always returns a new
     * AssistantDrivingModeNavigationStateManager.
     */
    @Override
    public final Object a() {
        return createManager();
    }

    private final AssistantDrivingModeNavigationStateManager createManager() {
        // The argument order must follow the manager's constructor: bus, executor, session,
        // clearcut controller, settings, dispatcher, flags. Every one of these types differs, so a
        // wrong order fails to compile.
        return newInstance(this.stateProvider.a(), this.executorProvider.a(), this.sessionProvider.a(), this.eventProvider.a(), this.settingsProvider.a(), this.featureProvider.a(), this.flagsProvider.a());
    }
}
