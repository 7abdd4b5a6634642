/*
 * Relays navigation state and voice-plate updates between the navigation side and an
 * AssistantDispatcher while driving mode applies. setNavigationState filters a requested state by
 * feature flag, assistant state, drive mode, settings and the last state sent. It records the
 * state that gets through and schedules a StateUpdateTask on the executor. It then waits for
 * loadDrivingModeAllowed() to resolve before forwarding the state to the dispatcher.
 * onVoicePlateUpdate turns plate and dashboard updates into EventBus messages, visual-element logs
 * and a dashboard-level metric. Both paths share currentState, plateState and lastDashboardLevel,
 * which each later call compares against.
 */
package com.google.android.libraries.navigation.internal.hd;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.aay.a_2;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.abw.am_2;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.aer.DrivingMode;
import com.google.android.libraries.navigation.internal.visualelements.VisualElements2;
import com.google.android.libraries.navigation.internal.hw.SettingsValue;
import com.google.android.libraries.navigation.internal.lz.EventBus;
import com.google.android.libraries.navigation.internal.pm.ConfigStore;
import com.google.android.libraries.navigation.internal.pq.LoggingExtra;
import com.google.android.libraries.navigation.internal.px.FeatureFlags;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.pz.ClearcutController;
import com.google.android.libraries.navigation.internal.metrics.VoiceKeys;
import com.google.android.libraries.navigation.internal.opaintegration.AssistantDispatcher;
import com.google.android.libraries.navigation.internal.sr.AssistantPlateState;
import com.google.android.libraries.navigation.internal.sr.NavigationCallback;
import com.google.android.libraries.navigation.internal.sr.NavigationState;
import com.google.android.libraries.navigation.internal.vv.EventMessage;

import java.util.concurrent.Executor;

public class AssistantDrivingModeNavigationStateManager {
    public final AssistantDispatcher assistantController;
    /**
     * Last state forwarded; null before any request and after STOPPED.
     */
    private NavigationState currentState;
    /**
     * Plate state from the previous update, null until the first one; used so VOICE_PLATE_OPENED
     * is posted only on a change into OPENED.
     */
    private AssistantPlateState.PlateState plateState;
    private final Executor executor;
    /**
     * When true, STOPPED requests are dropped; it is public and only read in this class.
     */
    public boolean ignoreStopped;
    private final EventBus eventDispatcher;
    private final ap<SettingsValue> settingsProvider;
    private final FeatureFlags drivingModeFlags;
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/hd/b");
    private final ConfigStore navigationSession;
    /**
     * Metric sink keyed by VoiceKeys.assistantDashboardLevel; receives the dashboard level of each
     * MORRIS-mode update.
     */
    private final MetricSink volumeController;
    /**
     * Callback paired with currentState for the duplicate check; cleared together with it on
     * STOPPED.
     */
    private NavigationCallback currentCallback;
    /**
     * Dashboard level from the last update, also reset to 0 by closeVoicePlate; a level event is
     * posted only when an opened collapsed or mini update differs from it.
     */
    private int lastDashboardLevel = 0;

    /**
     * plateState starts null, and only the metric sink is derived from the clearcut controller
     * instead of being stored.
     */
    AssistantDrivingModeNavigationStateManager(EventBus eventBus, Executor executor, ConfigStore navigationSession, ClearcutController clearcutEventsLogger, ap<SettingsValue> settingsProvider, AssistantDispatcher assistantController, FeatureFlags drivingModeFlags) {
        this.plateState = null;
        this.eventDispatcher = eventBus;
        this.executor = executor;
        this.navigationSession = navigationSession;
        this.volumeController = clearcutEventsLogger.getSink(VoiceKeys.assistantDashboardLevel);
        this.settingsProvider = settingsProvider;
        this.assistantController = assistantController;
        this.drivingModeFlags = drivingModeFlags;
    }

    /**
     * True only when the current settings value is supported, not opted out, not restricted and
     * enabled; each check calls b() again instead of holding one value.
     */
    private final boolean isDrivingModeBlocked() {
        return this.settingsProvider.b().isSupported() && !this.settingsProvider.b().isOptedOut() && !this.settingsProvider.b().isRestricted() && this.settingsProvider.b().isEnabled();
    }

    /**
     * Passes a null callback, so the duplicate check compares states only.
     */
    public final void setNavigationState(NavigationState state, DrivingMode drivingMode, boolean isPlateOpen) {
        applyNavigationState(state, drivingMode, isPlateOpen, null);
    }

    private final void applyNavigationState(NavigationState state, DrivingMode drivingMode, boolean isPlateOpen, NavigationCallback callback) {
        // Drops every request unless the driving-mode flag is on, getAssistantState() returns 3
        // and the mode is DRIVE.
        if (!this.drivingModeFlags.isEnabled() || this.assistantController.getAssistantState() != 3 || drivingMode != DrivingMode.DRIVE) {
            return;
        }
        // Foreground states pass only when isDrivingModeBlocked() is true, and background only
        // when it is false, so one settings value decides which of the two is forwarded.
        if ((state == NavigationState.GUIDED_NAVIGATION_IN_FOREGROUND || state == NavigationState.FREE_NAVIGATION_IN_FOREGROUND) && !isDrivingModeBlocked()) {
            return;
        }
        if (state == NavigationState.RUNNING_IN_BACKGROUND && isDrivingModeBlocked()) {
            return;
        }
        if (state == NavigationState.STOPPED && this.ignoreStopped) {
            return;
        }
        // Skips a repeat: same state and either no callback or the one already stored. Because
        // STOPPED clears currentState, a repeated STOPPED is never skipped here.
        if (this.currentState == state && (callback == null || this.currentCallback == callback)) {
            return;
        }
        // Scheduled for every request that passes the filters, STOPPED included.
        scheduleNotification();
        // STOPPED is forwarded but not remembered, leaving no current state or callback.
        if (state == NavigationState.STOPPED) {
            this.currentState = null;
            this.currentCallback = null;
        } else {
            this.currentState = state;
            this.currentCallback = callback;
        }
        // Forwarding waits on loadDrivingModeAllowed(); its Boolean becomes the second argument to
        // the dispatcher, next to the caller's isPlateOpen.
        com.google.android.libraries.navigation.internal.abw.ap.a(this.drivingModeFlags.loadDrivingModeAllowed(), createStateCallback(state, callback, isPlateOpen), x_2.INSTANCE);
    }

    /**
     * Captures this request's state, callback and plate flag, so the dispatcher receives them even
     * if later requests change the fields.
     */
    private final am_2<Boolean> createStateCallback(NavigationState state, NavigationCallback callback, boolean isPlateOpen) {
        return new am_2<Boolean>() {
            @Override
            public final void a(Throwable t) {
                // A failed lookup still forwards the state, passing false in place of the lookup
                // result.
                b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                dispatchState(state, callback, false);
            }

            @Override
            public final void a(Boolean result) {
                dispatchState(state, callback, result.booleanValue());
            }

            // Picks the dispatcher method by whether a callback was supplied; the name() calls do
            // not affect what is sent.
            private void dispatchState(NavigationState state2, NavigationCallback callback2, boolean isOpen) {
                if (callback2 == null) {
                    AssistantDrivingModeNavigationStateManager.this.assistantController.setNavigationState(state2, isOpen, isPlateOpen);
                    b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                    state2.name();
                    return;
                }
                AssistantDrivingModeNavigationStateManager.this.assistantController.setNavigationStateWithCallback(state2, callback2, isOpen, isPlateOpen);
                b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                state2.name();
                callback2.name();
            }
        };
    }

    public void onVoicePlateUpdate(AssistantPlateState update) {
        // Raw numbers are mapped to enums here and below, with the UNKNOWN constant when forNumber
        // returns null, so unrecognised values fall into the non-matching branches.
        AssistantPlateState.PlateState plateState = AssistantPlateState.PlateState.forNumber(update.voicePlateState);
        if (plateState == null) {
            plateState = AssistantPlateState.PlateState.VOICE_PLATE_STATE_UNKNOWN;
        }
        // True whenever this update reports OPENED; whether the plate was already open is checked
        // later against the stored plateState.
        boolean openedStateChanged = plateState == AssistantPlateState.PlateState.VOICE_PLATE_STATE_OPENED;
        if (this.drivingModeFlags.isEnabled()) {
            AssistantPlateState.PlateMode plateMode = AssistantPlateState.PlateMode.forNumber(update.voicePlateMode);
            if (plateMode == null) {
                plateMode = AssistantPlateState.PlateMode.VOICE_PLATE_MODE_UNKNOWN;
            }
            // Dashboard events and the metric apply only to the MORRIS plate mode; other modes
            // only update the stored fields at the end.
            if (plateMode == AssistantPlateState.PlateMode.VOICE_PLATE_MODE_MORRIS) {
                AssistantPlateState.DashboardMode dashboardMode = AssistantPlateState.DashboardMode.forNumber(update.dashboardMode);
                if (dashboardMode == null) {
                    dashboardMode = AssistantPlateState.DashboardMode.DASHBOARD_MODE_UNKNOWN;
                }
                // Ends true for COLLAPSED or MINI, and false for every other mode, UNKNOWN
                // included.
                boolean collapsed = true;
                if (dashboardMode != AssistantPlateState.DashboardMode.DASHBOARD_MODE_COLLAPSED) {
                    AssistantPlateState.DashboardMode miniCheckMode = AssistantPlateState.DashboardMode.forNumber(update.dashboardMode);
                    if (miniCheckMode == null) {
                        miniCheckMode = AssistantPlateState.DashboardMode.DASHBOARD_MODE_UNKNOWN;
                    }
                    if (miniCheckMode != AssistantPlateState.DashboardMode.DASHBOARD_MODE_MINI) {
                        collapsed = false;
                    }
                }
                // Example: an OPENED update in COLLAPSED mode at level 2, after a CLOSED plate at
                // level 0, logs veType74990, posts VOICE_PLATE_OPENED and a level-2 event, then
                // records 2.
                if (openedStateChanged && collapsed) {
                    b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                    AssistantPlateState.DashboardMode shownMode = AssistantPlateState.DashboardMode.forNumber(update.dashboardMode);
                    if (shownMode == null) {
                        shownMode = AssistantPlateState.DashboardMode.DASHBOARD_MODE_UNKNOWN;
                    }
                    // COLLAPSED logs veType74990; the only other mode reaching here is MINI, which
                    // logs veType75004.
                    BaseVisualElement baseVisualElement = shownMode == AssistantPlateState.DashboardMode.DASHBOARD_MODE_COLLAPSED ? VisualElements2.veType74990 : VisualElements2.veType75004;
                    this.navigationSession.getVisualElementLogger().log(LoggingExtra.forVisualElement(baseVisualElement));
                    // Posted only on a change into OPENED, so repeated opened updates do not
                    // repeat it.
                    if (this.plateState != AssistantPlateState.PlateState.VOICE_PLATE_STATE_OPENED) {
                        this.eventDispatcher.post(new EventMessage(EventMessage.EventType.VOICE_PLATE_OPENED));
                    }
                    // A level event is posted only when the level differs from the previous
                    // update.
                    if (this.lastDashboardLevel != update.dashboardLevel) {
                        eventDispatcher.post(EventMessage.forDashboardLevel(update.dashboardLevel));
                        b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                    }
                } else {
                    // Reached when the plate is not opened, or when it is opened with a dashboard
                    // mode other than collapsed or mini.
                    AssistantPlateState.PlateState currentPlateState = AssistantPlateState.PlateState.forNumber(update.voicePlateState);
                    if (currentPlateState == null) {
                        currentPlateState = AssistantPlateState.PlateState.VOICE_PLATE_STATE_UNKNOWN;
                    }
                    // A CLOSED plate goes through closeVoicePlate, which also schedules a
                    // StateUpdateTask.
                    if (currentPlateState == AssistantPlateState.PlateState.VOICE_PLATE_STATE_CLOSED) {
                        closeVoicePlate();
                    } else {
                        b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                        AssistantPlateState.DashboardMode fullScreenCheckMode = AssistantPlateState.DashboardMode.forNumber(update.dashboardMode);
                        if (fullScreenCheckMode == null) {
                            fullScreenCheckMode = AssistantPlateState.DashboardMode.DASHBOARD_MODE_UNKNOWN;
                        }
                        // Any plate that is neither closed nor FULL_SCREEN posts a level-0 event;
                        // FULL_SCREEN posts nothing.
                        if (fullScreenCheckMode != AssistantPlateState.DashboardMode.DASHBOARD_MODE_FULL_SCREEN) {
                            b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                            eventDispatcher.post(EventMessage.forDashboardLevel(0));
                            b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
                        }
                    }
                }
                // Recorded for every MORRIS update, whichever branch ran.
                volumeController.record(update.dashboardLevel);
            }
        }
        // Runs for every update, whatever the flag or plate mode. After closeVoicePlate, the next
        // lines overwrite its stored level of 0 with the update's level.
        AssistantPlateState.PlateState newPlateState = AssistantPlateState.PlateState.forNumber(update.voicePlateState);
        if (newPlateState == null) {
            newPlateState = AssistantPlateState.PlateState.VOICE_PLATE_STATE_UNKNOWN;
        }
        this.plateState = newPlateState;
        this.lastDashboardLevel = update.dashboardLevel;
    }

    /**
     * Posts VOICE_PLATE_CLOSED and a level-0 event, resets the stored plate and level, and
     * schedules a StateUpdateTask. It is public and is also called from onVoicePlateUpdate.
     */
    public void closeVoicePlate() {
        b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
        this.eventDispatcher.post(new EventMessage(EventMessage.EventType.VOICE_PLATE_CLOSED));
        this.eventDispatcher.post(EventMessage.forDashboardLevel(0));
        b_2.b.b(a_2.a, "AssistantDrivingModeNavigationStateManager");
        this.lastDashboardLevel = 0;
        this.plateState = AssistantPlateState.PlateState.VOICE_PLATE_STATE_CLOSED;
        scheduleNotification();
    }

    /**
     * Each navigation state that passes the filters and each plate close runs a new
     * StateUpdateTask, holding this manager, on the executor.
     */
    private final void scheduleNotification() {
        this.executor.execute(new StateUpdateTask(this));
    }
}
