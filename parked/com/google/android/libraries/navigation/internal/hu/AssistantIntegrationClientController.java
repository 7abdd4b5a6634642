/*
 * Links a navigation session to an assistant service obtained from serviceProvider, and forwards
 * the service's callbacks to the assistant UI and the event bus. Session start, a(d_2), records
 * the navigation and travel modes and registers the subscriber. When the assistant setting is on,
 * it starts the service and runs connectAssistantService from attempt 0, and retries go through
 * scheduleConnect every 1000 ms until attempt 5. Session stop, a(boolean), and switching the
 * setting off both clear sessionStarted and cancel retryFuture. Service callbacks and subscriber
 * events feed handleBackgroundState and dispatchMessage, which choose what the UI shows from the
 * drive-mode check and the navigation mode.
 */
package com.google.android.libraries.navigation.internal.hu;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abw.bd_2;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.aer.af_2;
import com.google.android.libraries.navigation.internal.visualelements.k;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.oa.d_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.pm.g_2;
import com.google.android.libraries.navigation.internal.pm.l_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.pq.m_2;
import com.google.android.libraries.navigation.internal.opaintegration.q_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AssistantIntegrationClientController implements com.google.android.libraries.navigation.internal.vu.a_2 {
    public static final b_2 logger = b_2.a(
            "com/google/android/libraries/navigation/internal/hu/a");
    /**
     * Last seen value of the assistant setting; it stays false until the constructor or
     * onAssistantSettingChanged sees a setting with c set.
     */
    public boolean assistantEnabled;
    public final com.google.android.libraries.navigation.internal.hd.b_2 assistantUi;
    /**
     * Read once from accountStore; when true, session start, session stop and setting changes all
     * return without acting.
     */
    public final boolean disabled;
    private final l_2 eventDispatcher;
    private final e_2 eventBus;
    public final Executor executor;
    private final g_2 metrics;
    private final ap<com.google.android.libraries.navigation.internal.hw.e_2> navigationState;
    public final bf_2 scheduler;
    public final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.so.i_2> serviceProvider;
    private final com.google.android.libraries.navigation.internal.mp.e_2 sessionStore;
    /**
     * Set by startAssistant and cleared on session stop or when the setting is switched off;
     * callback b() retries only while it is true.
     */
    public boolean sessionStarted;
    private final AssistantSubscriber subscriber = new AssistantSubscriber();
    /**
     * Pending delayed connect from scheduleConnect, cancelled with interruption on session stop
     * and when the setting is switched off.
     */
    public bd_2<?> retryFuture;
    /**
     * Null until the first session start; handleBackgroundState does nothing while it is null.
     */
    private com.google.android.libraries.navigation.internal.hm.a_2 navigationMode = null;
    public final com.google.android.libraries.navigation.internal.ic.a_2 uiController;
    private final com.google.android.libraries.navigation.internal.px.a_2 featureChecker;
    /**
     * Null until session start, so isDriveModeActive returns false before then.
     */
    private af_2 travelMode;

    AssistantIntegrationClientController(
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.so.i_2> serviceProvider,
            bf_2 scheduler, Executor executor,
            e_2 eventBus,
            g_2 metrics,
            l_2 eventDispatcher,
            ap<com.google.android.libraries.navigation.internal.hw.e_2> navigationState,
            com.google.android.libraries.navigation.internal.lq.b_2 ssbStateMonitor,
            com.google.android.libraries.navigation.internal.ic.a_2 uiController,
            com.google.android.libraries.navigation.internal.px.a_2 featureChecker,
            com.google.android.libraries.navigation.internal.hd.b_2 assistantUi,
            com.google.android.libraries.navigation.internal.eu.a_2 accountStore,
            com.google.android.libraries.navigation.internal.mp.e_2 sessionStore) {
        this.serviceProvider = serviceProvider;
        this.scheduler = scheduler;
        this.executor = executor;
        this.eventBus = eventBus;
        this.metrics = metrics;
        this.eventDispatcher = eventDispatcher;
        this.navigationState = navigationState;
        this.uiController = uiController;
        this.featureChecker = featureChecker;
        this.assistantUi = assistantUi;
        this.sessionStore = sessionStore;
        // A missing setting leaves assistantEnabled at its default of false, and a present one
        // with c false also gives false.
        com.google.android.libraries.navigation.internal.aaj.a_2.a_3 assistantSetting = ssbStateMonitor.e;
        if (assistantSetting != null) {
            boolean assistantEnabled = false;
            if (assistantSetting.c) {
                uiController.a();
                assistantEnabled = true;
            }
            this.assistantEnabled = assistantEnabled;
        }
        this.disabled = accountStore.a();
    }

    /**
     * Registers a q_2 callback with the service, and schedules the next attempt when the status
     * read right after is 0 or when callback b() fires during a session. Attempts count from 0, so
     * with one retry per 1000 ms, attempts 0 to 4 try to connect and attempt 5 gives up, about
     * five seconds after the first.
     */
    private void connectAssistantService(int attempt) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = d_2.a(
                "AssistantIntegrationClientController.connectAssistantService()")) {
            // Give up after five attempts and release the service.
            if (attempt >= 5) {
                // Same service call that session stop makes.
                this.executor.execute(() -> serviceProvider.a()
                        .a(scheduler, 1000L));
                // Both branches end the method; only drive mode also calls assistantUi.a().
                if (isDriveModeActive()) {
                    this.assistantUi.a();
                    return;
                }
                return;
            }

            executor.execute(() -> serviceProvider.a().a(
                    new q_2() {
                        @Override
                        public final void a() {
                            handleBackgroundState();
                        }

                        @Override
                        public final void b() {
                            // A stopped session or a switched-off setting has cleared
                            // sessionStarted, so no retry is queued after either.
                            if (!sessionStarted) {
                                return;
                            }
                            scheduleConnect(attempt + 1);
                        }

                        @Override
                        public final void c() {
                            // Outside drive mode this callback has no effect.
                            if (isDriveModeActive()) {
                                assistantUi.a();
                                executor.execute(() -> executeTransaction(
                                        com.google.android.libraries.navigation.internal.abk.j_2.C));
                            }
                        }

                        @Override
                        public final void a(com.google.android.libraries.navigation.internal.sr.i_2 state) {
                            executor.execute(() -> dispatchMessage(state));
                        }
                    }));
            // A status of 0 schedules the next attempt number one second later.
            if (serviceProvider.a().a() == 0) {
                scheduleConnect(attempt + 1);
            }
        }
    }

    /**
     * Service method b() is queued on the executor first; a status of 3 skips both the session
     * flag and the connect loop.
     */
    private void startAssistant() {
        executor.execute(() -> serviceProvider.a().b());
        if (serviceProvider.a().a() != 3) {
            this.sessionStarted = true;
            connectAssistantService(0);
        }
    }

    @Override
    public void a(com.google.android.libraries.navigation.internal.vu.d_2 session) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = d_2.a(
                "AssistantIntegrationClientController.onSessionStart()")) {
            if (disabled) {
                return;
            }
            // Registered before the enabled check, so when the assistant is off at start, a later
            // switch-on through onAssistantSettingChanged can still start it.
            AssistantSubscriberRegistrar.register(eventBus, subscriber);
            this.navigationMode = session.a;
            this.travelMode = session.b;
            // Clears flag b, which the subscriber's ignore methods set to true.
            assistantUi.b = false;
            if (!assistantEnabled) {
                return;
            }
            startAssistant();
            // In drive mode, a vv.b_2 event of kind g is posted after the start.
            if (isDriveModeActive()) {
                eventBus.a(new com.google.android.libraries.navigation.internal.vv.b_2(
                        com.google.android.libraries.navigation.internal.vv.b_2.a_2.g));
            }
        }
    }

    final boolean isDriveModeActive() {
        // Needs both the feature check and a DRIVE travel mode; any other mode, or null before
        // session start, gives false.
        return featureChecker.a() && this.travelMode == af_2.DRIVE;
    }

    @Override
    public void a(boolean z) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 trace = d_2.a(
                "AssistantIntegrationClientController.onSessionStop()")) {
            if (disabled) {
                return;
            }
            eventBus.a(subscriber);
            // Clearing this stops a callback b() that arrives later from scheduling another
            // attempt.
            sessionStarted = false;
            // Only guided navigation reports STOPPED to the UI, together with the current travel
            // mode.
            if (navigationMode == com.google.android.libraries.navigation.internal.hm.a_2.GUIDED_NAV) {
                assistantUi.a(com.google.android.libraries.navigation.internal.sr.e_2.STOPPED, travelMode, false);
            }
            assistantUi.b = false;
            // cancel(true) may interrupt a scheduled attempt that is already running.
            Future<?> future = retryFuture;
            if (future != null) {
                future.cancel(true);
            }
            executor.execute(() -> {
                serviceProvider.a().a(scheduler, 1000L);
            });
        }
    }

    final void scheduleConnect(int attempt) {
        // Replaces retryFuture, so stop and switch-off can cancel only the latest scheduled
        // attempt.
        this.retryFuture = scheduler.a(() -> {
            connectAssistantService(attempt);
        }, 1000L, TimeUnit.MILLISECONDS);
    }

    private void dispatchMessage(com.google.android.libraries.navigation.internal.sr.i_2 state) {
        at.UI_THREAD.a(true);
        try (com.google.android.libraries.navigation.internal.oa.e_2 section = d_2.a(
                "AssistantIntegrationClientController.onVoicePlateStateChanged()")) {
            // Unmapped numbers in state.e and state.b fall back to the UNKNOWN constants, which
            // count as neither MORRIS nor OPENED.
            com.google.android.libraries.navigation.internal.sr.i_2.c_2 mode =
                    com.google.android.libraries.navigation.internal.sr.i_2.c_2.a(state.e);
            if (mode == null) {
                mode = com.google.android.libraries.navigation.internal.sr.i_2.c_2.VOICE_PLATE_MODE_UNKNOWN;
            }
            boolean isMorris = (mode.equals(
                    com.google.android.libraries.navigation.internal.sr.i_2.c_2.VOICE_PLATE_MODE_MORRIS));
            com.google.android.libraries.navigation.internal.sr.i_2.d_2 plateState =
                    com.google.android.libraries.navigation.internal.sr.i_2.d_2.a(state.b);
            if (plateState == null) {
                plateState = com.google.android.libraries.navigation.internal.sr.i_2.d_2.VOICE_PLATE_STATE_UNKNOWN;
            }
            boolean isOpened = (plateState.equals(
                    com.google.android.libraries.navigation.internal.sr.i_2.d_2.VOICE_PLATE_STATE_OPENED));
            // Example: an OPENED plate in a non-MORRIS mode posts event kind a and logs metric k.h
            // in any travel mode. A MORRIS plate, opened or not, goes to the UI only in drive
            // mode, and any other state is dropped.
            if (isOpened && !isMorris) {
                this.eventBus.a(new com.google.android.libraries.navigation.internal.vv.b_2(
                        com.google.android.libraries.navigation.internal.vv.b_2.a_2.a));
                this.metrics.d().a(ao_2.a(k.h));
            } else if (isDriveModeActive() && isMorris) {
                this.assistantUi.a(state);
            }
        }
    }

    final void handleBackgroundState() {
        // Acts only in drive mode, with navigationState.a() true and a recorded mode; free
        // navigation is left unchanged.
        if (isDriveModeActive() && navigationState.a() && navigationMode != null) {
            if (this.navigationMode == com.google.android.libraries.navigation.internal.hm.a_2.FREE_NAV) {
                return;
            }
            // Set only when b().a() holds and neither b().b() nor b().c() holds.
            boolean isRerouting = false;
            if (navigationState.b().a() &&
                    !navigationState.b().b() && !navigationState.b().c()) {
                isRerouting = true;
            }
            if (isRerouting) {
                // Ordinal 1 reports guided navigation in foreground and ordinal 0 reports free
                // navigation in foreground; any other ordinal reports nothing.
                int ordinal = this.navigationMode.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        assistantUi.a(
                                com.google.android.libraries.navigation.internal.sr.e_2.GUIDED_NAVIGATION_IN_FOREGROUND,
                                travelMode, false);
                        return;
                    }
                    return;
                }
                assistantUi.a(com.google.android.libraries.navigation.internal.sr.e_2.FREE_NAVIGATION_IN_FOREGROUND,
                        travelMode, false);
                return;
            }
            // When that three-part condition fails, the UI is told the assistant is running in the
            // background.
            assistantUi.a(com.google.android.libraries.navigation.internal.sr.e_2.RUNNING_IN_BACKGROUND, travelMode,
                    false);
        }
    }

    final void executeTransaction(com.google.android.libraries.navigation.internal.abk.i_2 transactionKind) {
        // Builds an m_2 that carries the transaction kind and dispatches it; callback c() passes
        // kind C.
        eventDispatcher.a(new m_2().a(transactionKind).a());
    }

    /**
     * Event handlers registered on eventBus at session start, each working on the enclosing
     * controller's fields.
     */
    class AssistantSubscriber {
        public final void refreshNavigationState() {
            handleBackgroundState();
        }

        /**
         * Both ignore methods set flag b to true; session start and stop reset it to false.
         */
        public final void ignoreStoppedState() {
            assistantUi.b = true;
        }

        public final void ignoreStoppedStateOnOtherEvent() {
            assistantUi.b = true;
        }

        public void onAssistantSettingChanged(com.google.android.libraries.navigation.internal.lp.a_2 event) {
            if (disabled) {
                return;
            }
            com.google.android.libraries.navigation.internal.aaj.a_2.a_3 setting = event.a;
            // Null or unchanged settings are ignored, so the branches below see only real changes.
            if (setting == null || setting.c == assistantEnabled) {
                return;
            }
            boolean enabled = setting.c;
            if (enabled) {
                uiController.a();
            }
            // Example: a change from false to true calls uiController.a() and then startAssistant
            // right away.
            if (enabled && !assistantEnabled) {
                startAssistant();
            }
            // Switching off stops retries as session stop does, but calls a(scheduler, 1000L) only
            // when the status is 3 or 2.
            if (!enabled && assistantEnabled) {
                sessionStarted = false;
                Future<?> future = retryFuture;
                if (future != null) {
                    future.cancel(true);
                }
                if (serviceProvider.a().a() == 3 || serviceProvider.a().a() == 2) {
                    serviceProvider.a().a(
                            scheduler, 1000L);
                }
            }
            // Stored last, because the branches above compare against the old value.
            assistantEnabled = enabled;
        }
    }
}
