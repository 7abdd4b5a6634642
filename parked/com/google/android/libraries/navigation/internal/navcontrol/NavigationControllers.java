/*
 * Builds the guided-navigation controller graph and then acts as one HostLifecycleListener that
 * passes host callbacks on to a fixed, ordered list of controllers. create wires the environment's
 * services into providers, card factories, a step card controller and the shared view model, and
 * hands six objects to the constructor as that list. Starting depends on two independent flags,
 * host started and navigation started: controllers get onHostStarted and the session starts only
 * once both hold, and they stop as soon as either drops. Non-null fragment state changes are
 * merged per controller in a queue and delivered one at a time on the executor, while a null new
 * state is passed on at once.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.libraries.navigation.internal.alerts.AlertsController;
import com.google.android.libraries.navigation.internal.base.ConstantSupplier;
import com.google.android.libraries.navigation.internal.base.OptionalValue;
import com.google.android.libraries.navigation.internal.cardregistry.CardFactoryRegistry;
import com.google.android.libraries.navigation.internal.cards.DetailCardFactory;
import com.google.android.libraries.navigation.internal.cards.ExtraCardFactory;
import com.google.android.libraries.navigation.internal.cards.FooterCardFactory;
import com.google.android.libraries.navigation.internal.cards.HeaderCardFactory;
import com.google.android.libraries.navigation.internal.cards.OptionalCardFactory;
import com.google.android.libraries.navigation.internal.cards.OverviewCardFactory;
import com.google.android.libraries.navigation.internal.cards.PrimaryCardFactory;
import com.google.android.libraries.navigation.internal.cards.SecondaryCardFactory;
import com.google.android.libraries.navigation.internal.collect.ReadOnlyList;
import com.google.android.libraries.navigation.internal.collect.ReadOnlyMap;
import com.google.android.libraries.navigation.internal.config.ConfigStore;
import com.google.android.libraries.navigation.internal.uy.NavEnvironment;
import com.google.android.libraries.navigation.internal.errors.ThrowableUtil;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.events.EventHub;
import com.google.android.libraries.navigation.internal.events.EventRouter;
import com.google.android.libraries.navigation.internal.factories.ProviderFactories;
import com.google.android.libraries.navigation.internal.xh.GuidedNavFlags;
import com.google.android.libraries.navigation.internal.fragments.FragmentPresenterManager;
import com.google.android.libraries.navigation.internal.fragmentstate.FragmentState;
import com.google.android.libraries.navigation.internal.guidance.BannerScope;
import com.google.android.libraries.navigation.internal.guidance.BannerSource;
import com.google.android.libraries.navigation.internal.guidancehooks.DestinationInputMonitor;
import com.google.android.libraries.navigation.internal.guidancehooks.GuidedNavTipsController;
import com.google.android.libraries.navigation.internal.guidancehooks.NavigationEvents;
import com.google.android.libraries.navigation.internal.guidancehooks.SessionController;
import com.google.android.libraries.navigation.internal.guidancestate.GuidanceStateMonitor;
import com.google.android.libraries.navigation.internal.id.CameraController;
import com.google.android.libraries.navigation.internal.inject.Provider;
import com.google.android.libraries.navigation.internal.io.HostLifecycleListener;
import com.google.android.libraries.navigation.internal.io.UiHost;
import com.google.android.libraries.navigation.internal.mh.LazySingleton;
import com.google.android.libraries.navigation.internal.lifecycle.NavLifecycleManager;
import com.google.android.libraries.navigation.internal.map.NavigationMap;
import com.google.android.libraries.navigation.internal.mapcontrol.NavigationMapController;
import com.google.android.libraries.navigation.internal.mapcontrol.NavigationSession;
import com.google.android.libraries.navigation.internal.mapcontrol.SessionEventController;
import com.google.android.libraries.navigation.internal.mapping.MapComponent;
import com.google.android.libraries.navigation.internal.navstate.NavState;
import com.google.android.libraries.navigation.internal.navstate.NavStateTransitions;
import com.google.android.libraries.navigation.internal.prefs.PreferenceStore;
import com.google.android.libraries.navigation.internal.providers.InstanceProvider;
import com.google.android.libraries.navigation.internal.rendering.RenderOptions;
import com.google.android.libraries.navigation.internal.state.StateMonitor;
import com.google.android.libraries.navigation.internal.iv.GuidanceStepModelFactory;
import com.google.android.libraries.navigation.internal.iv.StepCardController;
import com.google.android.libraries.navigation.internal.tips.DidYouKnowSource;
import com.google.android.libraries.navigation.internal.tracing.Trace;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.viewbinding.MetricsRecorder;
import com.google.android.libraries.navigation.internal.xi.SharedGuidedNavViewModelImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Callers must drive it from two sides, host callbacks and
 * onNavigationStarted/onNavigationStopped, because neither side alone starts the controllers.
 */
public final class NavigationControllers implements HostLifecycleListener {

    /**
     * The same SharedGuidedNavViewModelImpl instance that sits fifth in the controller list, so it
     * already receives every forwarded callback.
     */
    public final SharedGuidedNavViewModelImpl navigator;
    /**
     * Holds the CameraController passed to create, which is also second in the controller list.
     */
    public final CameraController eventBus;
    /**
     * A private copy made in the constructor that is never changed afterwards; its order is the
     * order in which every forwarded callback reaches the controllers.
     */
    private final List<HostLifecycleListener> controllers;
    private final NavigationSession session;
    /**
     * Runs drainPending; create supplies the object held by the analytics provider, cast to
     * Executor.
     */
    private final Executor executor;
    /**
     * The NavigationMapController built in create; besides receiving lifecycle callbacks as a list
     * member, it is the target of both forward methods.
     */
    private final NavigationMapController fragmentDispatcher;
    /**
     * Set by onHostStarted and cleared by onHostStopped.
     */
    private boolean hostStarted = false;
    /**
     * Set by onNavigationStarted and cleared by onNavigationStopped.
     */
    private boolean navigationStarted = false;
    /**
     * True from a start dispatch until the next stop, so neither start nor stop is sent twice in a
     * row.
     */
    private boolean dispatched = false;
    // Queued fragment state changes, delivered one per executor turn.
    private final LinkedHashMap<HostLifecycleListener, PendingStateChange> pendingStates = new LinkedHashMap<>();
    /**
     * True from the moment a drain is posted until a drain run finds the queue empty; it is read
     * and written only under the pendingStates lock, keeps at most one drain chain running, and
     * while it is false the queue is empty.
     */
    private boolean drainScheduled;

    /**
     * Private, so create is the only way to build an instance.
     */
    private NavigationControllers(List<HostLifecycleListener> controllers, NavigationSession session, Executor executor, SharedGuidedNavViewModelImpl navigator, CameraController eventBus, final NavigationMapController fragmentDispatcher) {
        this.controllers = new ArrayList<HostLifecycleListener>(controllers);
        this.session = session;
        this.executor = executor;
        this.navigator = navigator;
        this.eventBus = eventBus;
        this.fragmentDispatcher = fragmentDispatcher;
    }

    /**
     * The card factories share one set of provider instances, so they all see the same context,
     * clock, config, event bus and display scope. The session goes into the map controller, step
     * card controller, session event controller and view model, and into the controller list
     * itself.
     */
    public static NavigationControllers create(final Context context, final NavEnvironment navEnvironment, final UiHost ioControllerProvider, final StateMonitor stateMonitorProvider, final FragmentPresenterManager fragmentPresenterManagerProvider, final NavigationMap navigationMapProvider, final AlertsController alertsControllerProvider, final DidYouKnowSource didYouKnowProvider, final NavigationEvents navigationEventsProvider, final DestinationInputMonitor destinationInputMonitorProvider, final GuidedNavTipsController guidedNavTipsControllerProvider, final SessionController sessionControllerProvider, final NavigationSession session, final CameraController cameraController, final GuidedNavFlags guidedNavFlags, final RenderOptions navConfeti) {
        NoOpStateListener stubNavigationListener = new NoOpStateListener();
        PreferenceStore preferences = navEnvironment.preferenceStore();
        ReadOnlyMap<NavState, Collection<NavState>> allowedTransitions = NavStateTransitions.ALLOWED;
        // Built with a no-op listener and the fixed table of allowed NavState transitions; other
        // objects reach it only through compositeStateChangeProvider.
        NavLifecycleManager navLifecycleManager =
                new NavLifecycleManager(stubNavigationListener, preferences, stateMonitorProvider, allowedTransitions);
        EventRouter eventBus = navEnvironment.eventRouter();
        EventBus emitter = navEnvironment.eventBus();
        navEnvironment.telemetryAppInfo();
        ConfigStore settings = navEnvironment.configStore();
        LazySingleton compositeStateChangeProvider = LazySingleton.of(ConstantSupplier.of(navLifecycleManager));
        EventHub bus = EventHub.create();
        LazySingleton navigationMapProxy = LazySingleton.of(ConstantSupplier.of(navigationMapProvider));
        // Unlike the two wrappers above, which hold objects already built, this lambda looks up
        // the projection factory from the environment's map component only when it runs.
        LazySingleton projectionRelay = LazySingleton.of(() -> navEnvironment.mapComponent().projectionFactory());
        // Placed third in the controller list and also kept as fragmentDispatcher for the two
        // forward methods.
        NavigationMapController navigationMapController =
                new NavigationMapController(
                        ioControllerProvider,
                        eventBus,
                        emitter,
                        settings,
                        session,
                        cameraController,
                        compositeStateChangeProvider,
                        stateMonitorProvider,
                        fragmentPresenterManagerProvider,
                        bus,
                        navigationMapProxy,
                        projectionRelay,
                        navEnvironment.taskExecutor(),
                        0);

        // Each InstanceProvider wraps an object fetched from the environment right now, while
        // create runs; these providers are shared by the step model factory and the card factories
        // below.
        Provider stateMonitor = InstanceProvider.of(navEnvironment.guidanceStateMonitor());
        Provider eventDispatcher = InstanceProvider.of(ProviderFactories.createEventDispatcher(navEnvironment.navigationContext()));
        // guidanceConfig().get() is read once here, so every factory given config sees the value
        // from build time, whereas StepCardController later receives the guidanceConfig() holder
        // itself.
        Provider config = InstanceProvider.of(navEnvironment.guidanceConfig().get());
        Provider cfg = InstanceProvider.of(navEnvironment.mapComponent());
        Provider clk = InstanceProvider.of(navEnvironment.clock());
        Provider ctx = InstanceProvider.of(context);
        Provider connectionProvider = InstanceProvider.of(navEnvironment.connectivity());
        Provider brightness = InstanceProvider.of(navEnvironment.brightnessMonitor());
        Provider eventBusProvider = InstanceProvider.of(navEnvironment.eventBus());
        // A constant FALSE handed to the step model factory and to every card factory.
        Provider gmmFeature = InstanceProvider.of(Boolean.FALSE);
        Provider executorService = InstanceProvider.of(didYouKnowProvider);
        Provider settingsScope = InstanceProvider.of(navEnvironment.settingsScope());
        Provider audio = InstanceProvider.of(navEnvironment.audio());
        Provider voiceGuidanceForegroundExecutor = InstanceProvider.of(navEnvironment.voiceGuidanceForegroundExecutor());
        Provider preferenceStore = InstanceProvider.of(navEnvironment.preferenceStore());
        Provider externalLogger = InstanceProvider.of(navEnvironment.externalLogger());
        // Wraps the session in an OptionalValue; only DetailCardFactory takes this provider.
        Provider telemetryLogger = InstanceProvider.of(OptionalValue.of(session));
        Provider telemetryAppInfo = InstanceProvider.of(navEnvironment.telemetryAppInfo());
        Provider eventTracker = InstanceProvider.of(navEnvironment.configStore());
        Provider analytics = InstanceProvider.of(navEnvironment.analytics());
        Provider reporter = InstanceProvider.of(navEnvironment.reporter());
        Provider metrics = InstanceProvider.of(navEnvironment.metrics());
        Provider logging = InstanceProvider.of(navEnvironment.logging());

        Provider fragmentManagerProvider = InstanceProvider.of(navEnvironment.fragmentManager());
        // Holds the RenderOptions argument; every card factory below receives it as its last or
        // near-last argument.
        Provider promotionManager = InstanceProvider.of(navConfeti);
        Provider fragmentDispatcher = InstanceProvider.of(context);
        Provider pipMonitor = InstanceProvider.of(null);
        Provider drivingOptionsContext = InstanceProvider.of(null);
        // The destination, tips, session and navigation-events arguments go in directly, the rest
        // through the providers above.
        GuidanceStepModelFactory modelFactory =
                new GuidanceStepModelFactory(
                        fragmentDispatcher,
                        stateMonitor,
                        brightness,
                        connectionProvider,
                        eventDispatcher,
                        destinationInputMonitorProvider,
                        guidedNavTipsControllerProvider,
                        sessionControllerProvider,
                        executorService,
                        navigationEventsProvider,
                        gmmFeature,
                        pipMonitor,
                        cfg,
                        drivingOptionsContext
                );

        Object marker = StepCardController.MARKER;
        // This controller is not in the controller list itself; it reaches lifecycle callbacks
        // only through the view model below, which receives it. Its Executor argument is the
        // analytics provider's object, the same object that becomes this class's executor.
        StepCardController stepCardController =
                new StepCardController(
                        ioControllerProvider,
                        session,
                        context,
                        null,
                        null,
                        null,
                        null,
                        modelFactory,
                        null,
                        navEnvironment.mapComponent(),
                        navEnvironment.eventBus(),
                        navEnvironment.guidanceConfig(),
                        (Executor) analytics.get(),
                        null,
                        navEnvironment.externalLogger(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        (MetricsRecorder) metrics.get(),
                        (GuidanceStateMonitor) stateMonitor.get());
        // Built from the navigation context and given to all eight card factories.
        Provider displayScope = InstanceProvider.of(ProviderFactories.createDisplayScope(navEnvironment.navigationContext()));
        MapComponent mapComponent = navEnvironment.mapComponent();
        PrimaryCardFactory primaryCards =
                new PrimaryCardFactory(
                        eventBusProvider,
                        cfg,
                        config,
                        ctx,
                        clk,
                        telemetryAppInfo,
                        eventTracker,
                        connectionProvider,
                        analytics,
                        reporter,
                        displayScope,
                        logging,
                        gmmFeature,
                        promotionManager);
        SecondaryCardFactory secondaryCards =
                new SecondaryCardFactory(
                        ctx,
                        eventBusProvider,
                        cfg,
                        config,
                        clk,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        gmmFeature,
                        promotionManager);
        DetailCardFactory detailCards =
                new DetailCardFactory(
                        telemetryLogger,
                        eventBusProvider,
                        config,
                        settingsScope,
                        externalLogger,
                        clk,
                        ctx,
                        cfg,
                        telemetryAppInfo,
                        eventTracker,
                        audio,
                        analytics,
                        reporter,
                        displayScope,
                        connectionProvider,
                        gmmFeature,
                        promotionManager);
        // Built only when its flag is set; otherwise null fills the registry's optional slot.
        OptionalCardFactory optionalCards = guidedNavFlags.isOptionalCardEnabled()
                ? new OptionalCardFactory(
                        eventBusProvider,
                        cfg,
                        config,
                        clk,
                        ctx,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        gmmFeature,
                        promotionManager)
                : null;
        // Also built only when its flag is set, and it is the only factory that receives the
        // fragment manager provider.
        ExtraCardFactory extraCards = guidedNavFlags.isExtraCardEnabled()
                ? new ExtraCardFactory(
                        eventBusProvider,
                        cfg,
                        config,
                        clk,
                        ctx,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        gmmFeature,
                        promotionManager,
                        fragmentManagerProvider)
                : null;
        // The primary, secondary and detail factories are always present; the four slots after
        // them are passed as null, and the last two depend on the flags above.
        CardFactoryRegistry cardRegistry =
                new CardFactoryRegistry(
                        mapComponent,
                        primaryCards,
                        secondaryCards,
                        detailCards,
                        null,
                        null,
                        null,
                        null,
                        optionalCards,
                        extraCards);
        // The overview, footer and header factories stay outside the registry and go straight into
        // GuidanceCardControllers beside it.
        OverviewCardFactory overviewCards =
                new OverviewCardFactory(
                        eventBusProvider,
                        config,
                        ctx,
                        clk,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        voiceGuidanceForegroundExecutor,
                        brightness,
                        gmmFeature,
                        metrics,
                        cfg,
                        promotionManager);
        // Holds null; only FooterCardFactory receives it.
        Provider footerSource = InstanceProvider.of(null);
        FooterCardFactory footerCards =
                new FooterCardFactory(
                        eventBusProvider,
                        config,
                        ctx,
                        clk,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        gmmFeature,
                        metrics,
                        footerSource,
                        cfg,
                        preferenceStore,
                        promotionManager);
        HeaderCardFactory headerCards =
                new HeaderCardFactory(
                        ctx,
                        connectionProvider,
                        eventBusProvider,
                        cfg,
                        config,
                        clk,
                        telemetryAppInfo,
                        eventTracker,
                        analytics,
                        reporter,
                        displayScope,
                        gmmFeature,
                        metrics,
                        promotionManager);
        // Groups the registry with the three outside factories; like the step card controller, it
        // reaches the lifecycle only through the view model that receives it.
        GuidanceCardControllers eventForwarder =
                new GuidanceCardControllers(
                        cardRegistry,
                        overviewCards,
                        footerCards,
                        headerCards);
        // Fourth in the controller list, built from the session and the environment's event bus.
        SessionEventController statsProvider =
                new SessionEventController(session, navEnvironment.eventBus());
        SharedGuidedNavViewModelImpl sessionController =
                new SharedGuidedNavViewModelImpl(
                        ioControllerProvider,
                        session,
                        context,
                        navEnvironment.configStore(),
                        navEnvironment.eventBus(),
                        navEnvironment.brightnessMonitor(),
                        navEnvironment.clock(),
                        null,
                        ProviderFactories.defaultOptions(),
                        stepCardController,
                        eventForwarder,
                        guidedNavFlags,
                        (Executor) analytics.get(),
                        navEnvironment.mapComponent().mapState(),
                        null);
        // Order matters: the session gets each forwarded callback first and the alerts controller
        // last, for start, stop, destroy, saved state, configuration and fragment changes alike.
        ReadOnlyList controllers =
                ReadOnlyList.of(
                        session,
                        cameraController,
                        navigationMapController,
                        statsProvider,
                        sessionController,
                        alertsControllerProvider);
        // The executor is the same object analytics.get() returned for the step card controller
        // and the view model.
        return new NavigationControllers(
                controllers,
                session,
                (Executor) analytics.get(),
                sessionController,
                cameraController,
                navigationMapController);
    }

    /**
     * Starts only when both flags are set and no start is outstanding. For example, onHostStarted
     * alone does nothing; a later onNavigationStarted then dispatches. A second onHostStarted
     * after that finds dispatched true and sends nothing.
     */
    private void dispatchStartIfReady() {
        if (this.hostStarted) {
            if (this.navigationStarted) {
                if (!this.dispatched) {
                    for (HostLifecycleListener controller : this.controllers) {
                        controller.onHostStarted();
                    }
                    // The session starts only after every controller, the session included, has
                    // been told the host started.
                    this.session.start();
                    // Set only after the loop and session.start(), so if either throws, the next
                    // call tries the whole start again.
                    this.dispatched = true;
                }
            }
        }
    }

    /**
     * Once started, losing either condition stops the controllers; with nothing dispatched, stop
     * calls are ignored. For example, host started, navigation started, then navigation stopped
     * leads to stop(); a later onHostStopped finds dispatched false and does nothing.
     */
    private void dispatchStopIfNeeded() {
        if (!this.dispatched) return;
        if (!this.hostStarted) stop();
        else {
            if (this.navigationStarted) return;
            stop();
        }
    }

    /**
     * Mirrors the start dispatch in the same list order, with the session stopped after all
     * controllers have been told.
     */
    private void stop() {
        for (HostLifecycleListener controller : this.controllers) {
            controller.onHostStopped();
        }
        session.stop(null);
        // Clearing this lets dispatchStartIfReady run again once both flags are set again.
        this.dispatched = false;
    }

    @Override
    public final void onHostStopped() {
        // The flag changes before the check, so dispatchStopIfNeeded sees the host as stopped.
        this.hostStarted = false;
        this.dispatchStopIfNeeded();
    }

    /**
     * The trace section covers only the flag change and the possible start dispatch. On an
     * exception the section is closed, any close failure is attached as suppressed, and the
     * original error is rethrown; on success it is closed normally.
     */
    public final void onNavigationStarted() {
        TraceSection section = Trace.beginSection("NavigationControllers.onNavigationStarted");
        try {
            this.navigationStarted = true;
            this.dispatchStartIfReady();
        } catch (Throwable error) {
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable error2) {
                    ThrowableUtil.addSuppressed(error, error2);
                }
            }
            throw error;
        }
        if (section != null) {
            section.close();
        }
    }

    public final void onNavigationStopped() {
        // Clearing the flag alone is enough; dispatchStopIfNeeded decides whether a stop goes out.
        this.navigationStarted = false;
        this.dispatchStopIfNeeded();
    }

    /**
     * Delivers exactly one queued change per executor turn, oldest entry first by LinkedHashMap
     * insertion order, then posts itself again. The chain ends on the run that finds the map
     * empty, which clears drainScheduled so the next non-null change posts a new drain.
     */
    final void drainPending() {
        PendingStateChange change;
        synchronized (this.pendingStates) {
            Iterator<Map.Entry<HostLifecycleListener, PendingStateChange>> iterator = this.pendingStates.entrySet().iterator();
            if (!iterator.hasNext()) {
                this.drainScheduled = false;
                return;
            }
            Map.Entry<HostLifecycleListener, PendingStateChange> entry = iterator.next();
            HostLifecycleListener listener = entry.getKey();
            change = entry.getValue();
            // Removing the entry before delivery means a change that arrives while this one is
            // being delivered creates a new entry for that listener at the end of the queue,
            // rather than editing the one in flight.
            this.pendingStates.remove(listener);
        }
        // Called outside the lock so other threads can queue changes while the listener runs.
        change.notifyStateChanged();
        this.executor.execute(this::drainPending);
    }

    @Override
    public final void onDestroy() {
        // drainScheduled is false only while the queue is empty, so clearing under this check
        // drops every pending change; a drain already posted then finds the map empty and resets
        // the flag.
        synchronized (this.pendingStates) {
            if (this.drainScheduled) {
                this.pendingStates.clear();
            }
        }
        // Destroy does not call stop or clear the start flags; controllers get onDestroy whether
        // or not a start is outstanding.
        for (HostLifecycleListener controller : this.controllers) {
            controller.onDestroy();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // The same Bundle goes to every controller in list order, whatever the start state.
        for (HostLifecycleListener controller : this.controllers) {
            controller.onSaveInstanceState(state);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        // Restores in the same list order used when saving.
        for (HostLifecycleListener controller : this.controllers) {
            controller.onRestoreInstanceState(state);
        }
    }

    /**
     * Same tracing and error handling as onNavigationStarted, with the host flag set instead.
     */
    @Override
    public final void onHostStarted() {
        TraceSection section = Trace.beginSection("NavigationControllers.onHostStarted()");
        try {
            this.hostStarted = true;
            this.dispatchStartIfReady();
        } catch (Throwable error) {
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable error2) {
                    ThrowableUtil.addSuppressed(error, error2);
                }
            }
            throw error;
        }
        if (section != null) {
            section.close();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Passed on immediately in list order, whatever the start state.
        for (HostLifecycleListener controller : controllers) {
            controller.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onFragmentStateChanged(FragmentState previous, FragmentState current) {
        // This synchronous path leaves queued entries in place, so earlier non-null changes still
        // waiting may reach controllers after this null one.
        if (current == null) {
            for (HostLifecycleListener controller : this.controllers) {
                controller.onFragmentStateChanged(previous, current);
            }
        } else {
            // Non-null changes keep one entry per controller. If one is already queued, only its
            // toState is replaced by the newer current state, and its fromState stays as first
            // queued.
            synchronized (this.pendingStates) {
                for (HostLifecycleListener controller : this.controllers) {
                    PendingStateChange pending = this.pendingStates.get(controller);
                    if (pending == null) {
                        PendingStateChange change = new PendingStateChange(controller, previous, current);
                        this.pendingStates.put(controller, change);
                    } else {
                        // For example, with controllers A and B, s0 to s1 queues A(s0, s1) and
                        // B(s0, s1); if s1 to s2 arrives before the drain, both become (s0, s2),
                        // and s1 is never delivered on its own.
                        pending.toState = current;
                    }
                }
                // Only the change that finds no drain running posts one; later changes ride on the
                // existing chain.
                if (this.drainScheduled) {
                    return;
                }
                this.drainScheduled = true;
            }
            // Posted after leaving the lock, so the executor may run drainPending at once without
            // waiting on it.
            this.executor.execute(this::drainPending);
        }
    }

    public final void forwardFragmentManagerEvent(BannerScope event) {
        // Passed straight to the map controller built in create, with no start-state check.
        this.fragmentDispatcher.forwardFragmentManagerEvent(event);
    }

    public final void forwardFragmentEvent(BannerSource event) {
        // Same direct delegation as forwardFragmentManagerEvent.
        this.fragmentDispatcher.forwardFragmentEvent(event);
    }
}
