/*
 * Tracks the one diagnostic signal currently of interest and keeps registered DiagnosticListeners
 * in step with it. The eager singleton registers with DiagnosticReporter for types 4 and 3 when
 * built, so changes arrive in onSignalChanged, which enables, disables or only logs analytics.
 * Enabling notifies each listener and may ask it to activate; showDiagnosticsDialog's resolve
 * button leads to submitReport, which runs diagnostics and always resets the current signal to the
 * default. initNavigationEvent feeds navigation settings from app config into the reporter.
 */
package app.booking;

import app.analytics2.AppEvents;
import app.config2.DriverStateMachine;
import diagnostic.DiagnosticCheck;
import diagnostic.DiagnosticReporter;
import diagnostic.DiagnosticSignalListener;
import diagnostic.EventKey;
import app.diagnostics2.DiagnosticsManager;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.garvevik.NavSignal;
import app.garvevik.NavSignalProcessor;
import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiagnosticManager implements DiagnosticSignalListener {

    private static final DiagnosticManager INSTANCE = new DiagnosticManager();
    public static boolean diagnosticsEnabled = false;
    /**
     * In milliseconds; 300000 is 300 seconds. This and navigationCount are static, so an override
     * from initNavigationEvent persists for later calls.
     */
    private static int navigationIntervalMs = 300000;
    private static int  navigationCount = 3;
    /**
     * Signal types gathered from registerListener, always including 4; consulted only when a
     * listener registers, and wiped whole by any unregisterListener.
     */
    private final Set<Integer> enabledSignals = new HashSet<>();
    private DiagnosticCheck currentSignal;
    /**
     * Passed as showDialog when a listener registers while an enabled signal is current: true
     * after a disable, false once a listener has been activated.
     */
    private boolean resetOnEnable = true;
    private List<DiagnosticListener> listeners;

    private DiagnosticManager() {
        DiagnosticReporter.getInstance().register(this, 4, 3);
        listeners = new ArrayList<>();
    }

    private void handleSignalDisabled(final DiagnosticCheck diagnosticCheck) {
        Logger2.logVerbose("AppDiagnostic", " BookingDiagnosticManager handleSignalDisabled");
        setCurrentSignal(diagnosticCheck);
        diagnosticsEnabled = false;
        resetOnEnable = true;
        // The dialog check sits inside the loop, so it runs once per listener and not at all when
        // no listener is registered.
        for (DiagnosticListener listener : listeners) {
            listener.onStateChanged(false);
            final DialogManager dialogManager = DialogManager.getInstance();
            if ("APP_DIAGNOSTICS".equalsIgnoreCase(dialogManager.getCurrentTag())) {
                dialogManager.dismissByTag("APP_DIAGNOSTICS");
            }
        }
    }

    private void handleSignalEnabled(final DiagnosticCheck diagnosticCheck, boolean showDialog) {
        Logger2.logVerbose("AppDiagnostic", " BookingDiagnosticManager handleSignalEnabled");
        // While DiagnosticsManager reports a run in progress the whole enable is skipped, leaving
        // the current signal and the flag unchanged.
        if (!DiagnosticsManager.getInstance().isRunning()) {
            // The public flag is true only in a booking state, though listeners below are still
            // told true.
            diagnosticsEnabled = DriverStateMachine.isInBookingState();
            setCurrentSignal(diagnosticCheck);
            for (DiagnosticListener listener : listeners) {
                listener.onStateChanged(true);
                if (showDialog) {
                    listener.onActivated();
                    // Cleared only if some listener was activated, so a later registerListener
                    // replays the enable without asking for activation again.
                    resetOnEnable = false;
                }
            }
        }
    }


    @Override
    public void onSignalChanged(DiagnosticCheck diagnosticCheck) {
        // Same type: only an on/off toggle acts. Other type: an enabled signal replaces a disabled
        // current one; if both are enabled the current one is kept and only analytics records the
        // newcomer; a disabled signal of another type is ignored. Example: current type 4 enabled,
        // incoming type 3 enabled gives only trackDiagnosticTriggered.
        if (diagnosticCheck.getType() == getCurrentSignal().getType()) {
            if (diagnosticCheck.isEnabled() != getCurrentSignal().isEnabled()) {
                if (diagnosticCheck.isEnabled()) {
                    handleSignalEnabled(diagnosticCheck, true);
                }
                else {
                    handleSignalDisabled(diagnosticCheck);
                }
            }
        } else {
            if (!getCurrentSignal().isEnabled() && diagnosticCheck.isEnabled()) {
                handleSignalEnabled(diagnosticCheck, true);
            } else if (getCurrentSignal().isEnabled() && diagnosticCheck.isEnabled()) {
                //Notifying analytics
                AppEvents.trackDiagnosticTriggered(getCurrentSignal().getName(), diagnosticCheck.getName());
            }
        }
    }

    public DiagnosticCheck getCurrentSignal() {
        if (currentSignal == null) {
            setCurrentSignal(DiagnosticCheck.createDefault());
        }
        return currentSignal;
    }

    public void submitReport(FragmentActivity activity, String source, String buttonText) {
        // Listeners are told false before the run, but diagnosticsEnabled keeps its value.
        for (DiagnosticListener listener : listeners) {
            listener.onStateChanged(false);
        }
        DiagnosticCheck lastSignal = getCurrentSignal();
        // A type of -1 skips the run; analytics fires only when runDiagnostics reports success.
        if (!activity.isFinishing() && lastSignal.getType() != -1) {
            final boolean success = DiagnosticsManager.getInstance().runDiagnostics(activity, lastSignal);
            if (success) {
                AppEvents.trackDiagnosticLaunch(getCurrentSignal().getName(), source, buttonText);
            }
        }
        // Reset happens whether or not diagnostics ran, so the next onSignalChanged compares
        // against the default.
        setCurrentSignal(DiagnosticCheck.createDefault());
    }

    public void initNavigationEvent(FragmentActivity activity, EventKey key) {
        Logger2.logVerbose("AppDiagnostic", "BookingDiagnManager initNavigationEvent");
        if (CommonUtility.isFeatureFlagEnabled()) {
            if (((OlaApplication) activity.getApplication()).configResponse != null) {
                OlaConfigSubResonse configResponse = ((OlaApplication) activity.getApplication()).configResponse.config;
                if (configResponse != null && configResponse.diagnosticsConfig != null) {
                    // Config overrides the defaults only when both values are positive;
                    // navigationInterval is in seconds, so 120 becomes 120000 ms.
                    if (configResponse.diagnosticsConfig.navigationInterval > 0 && configResponse.diagnosticsConfig.navigationCount > 0) {
                        navigationIntervalMs = configResponse.diagnosticsConfig.navigationInterval * 1000;
                        navigationCount = configResponse.diagnosticsConfig.navigationCount;
                    }
                }
            }
            // Runs whenever the feature flag is on, even with no config, in which case the current
            // static values are used.
            DiagnosticReporter.getInstance().register(key, 3, new NavSignalProcessor());
            DiagnosticReporter.getInstance().publish(key, 3, new NavSignal(1, navigationIntervalMs, navigationCount));
        }
    }

    public void showDiagnosticsDialog(final FragmentActivity activity, final String source) {
        Context context = OlaApplication.getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Logger2.logVerbose("AppDiagnostic", " BookingDiagnosticManager showDiagnosticsDialog");

        String title = context.getString(getCurrentSignal().getTitleResId());
        String subtitle = context.getString(getCurrentSignal().getMessageResId());
        View.OnClickListener onResolve = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "dialog" goes in as the source and this method's source as the button text.
                submitReport(activity, "dialog", source);
            }
        };

        View.OnClickListener onDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only re-notifies listeners with true; the current signal is kept, so the same
                // dialog can be shown again.
                for (DiagnosticListener listener : listeners) {
                    listener.onStateChanged(true);
                }
            }
        };

        // Not cancelable, so only the two buttons close it; the APP_DIAGNOSTICS tag is what
        // handleSignalDisabled looks for to dismiss it.
        MediaDialogFragment.MediaDialogBuilder mediaDialogBuilder = MediaDialogFragment.newBuilder(activity, activity.getSupportFragmentManager())
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton(context.getString(R.string.resolve), onResolve)
                .setNegativeButton(context.getString(R.string.dismiss), onDismiss)
                .setPriority(5)
                .setCancelable(false)
                .setTag("APP_DIAGNOSTICS");
        DialogManager.getInstance().show(mediaDialogBuilder);
        // Chosen after the dialog is queued; any type other than 4 gets the navigation text, the
        // default signal included.
        final String notifTitle;
        final String notifMessage;
        // Type 4 is the battery signal
        if (getCurrentSignal().getType() != 4) {
            notifTitle = "navigation issue detected";
            notifMessage = "Looks like you are facing navigation problems.";
        } else {
            notifTitle = "Battery is low or draining fast";
            notifMessage = "Connect charger and try killing the apps running in the background.";
        }
        CommonUtility.logBookingNotification(notifTitle, notifMessage, "driver_app");
    }

    public void registerListener(DiagnosticListener listener, Integer... signals) {
        // A null listener is ignored; the same listener added twice is kept twice and notified
        // twice.
        if(null == listener) {
            return;
        }

        listeners.add(listener);

        if(null != signals) {
            enabledSignals.addAll(Arrays.asList(signals));
        }
        enabledSignals.add(4);

        // Reads the field directly, so no default is created here. On a match every registered
        // listener, not only the new one, is told true; otherwise only the new listener is told
        // false.
        if (currentSignal != null && currentSignal.isEnabled() && enabledSignals.contains(currentSignal.getType())) {
            handleSignalEnabled(currentSignal, resetOnEnable);
        } else {
            listener.onStateChanged(false);
        }
    }

    public void unregisterListener(DiagnosticListener listener) {
        if(null != listener) {
            listeners.remove(listener);
        }
        // Clears the types of all listeners, not just this one's; the next registerListener starts
        // again from its own signals plus 4.
        enabledSignals.clear();
    }

    public static DiagnosticManager getInstance() {
        return INSTANCE;
    }


    public void setResetOnEnable(boolean resetOnEnable) {
        this.resetOnEnable = resetOnEnable;
    }

    public void setCurrentSignal(DiagnosticCheck currentSignal) {
        this.currentSignal = currentSignal;
    }

    /** Whether the dashboard has shown its diagnostics blocker; it shows at most one. */
    public static boolean blockerShown;

    public void setShowBlocker(boolean show) {
        // Stores the inverse: setShowBlocker(true) leaves blockerShown false.
        blockerShown = !show;
    }
}
