/*
 * Single instance that coordinates one diagnostics run at a time. runDiagnostics starts
 * DiagnosticsActivity with the check, picks a BaseDiagnosticsCheck by signal type and marks the
 * run as active. startChecks then starts that check, and stopDiagnostics stops it and resets all
 * state. Results come back through setDiagnosticResult, which forwards them to the one
 * ChecksListener and to the SignalListeners registered for the current signal type. running and
 * signalType are static, but getInstance is the only way in, so all callers share them.
 */
package app.diagnostics2;

import app.util.Logger2;

import android.app.Activity;
import android.content.Intent;

import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import diagnostic.ConnectivityAndLocationCheck;
import diagnostic.ConnectivityCheck;
import diagnostic.LocationCheck;
import app.diagnosticflags.DiagnosticsFlags;
import app.selfcheck.SelfCheck;
import diagnostic.DiagnosticCheck;

public class DiagnosticsManager {
    private static final DiagnosticsManager INSTANCE = new DiagnosticsManager();

    private static boolean running = false;
    /**
     * Set by runDiagnostics and set to -1 by reset; it chooses which signal listeners are
     * notified.
     */
    private static int signalType;
    public static final int EVENT_CHECKS_RECEIVED = 3;
    public static final int EVENT_CHECK_FAILURE = 2;
    public static final int EVENT_CHECK_SUCCESS = 1;
    public static final int EVENT_DIAGNOSTICS_COMPLETE = 4;

    private BaseDiagnosticsCheck currentCheck;

    /**
     * Maps each signal type to its listeners. reset clears the map, so listeners must register
     * again after each stopDiagnostics.
     */
    private final HashMap<Integer, List<SignalListener>> signalListeners = new HashMap<>();
    private ChecksListener listener;

    private DiagnosticsManager() {
    }

    /**
     * A null listener is ignored. Adding the same listener twice stores it twice, and it is then
     * notified twice.
     */
    public synchronized void addSignalListener(SignalListener listener, int signalType) {
        Logger2.logVerbose("AppDiagnostic", "ASD addSignalListener");
        if (listener != null) {
            List<SignalListener> listeners = signalListeners.get(signalType);

            if (listeners == null) {
                listeners = new ArrayList<>();
            }

            listeners.add(listener);
            signalListeners.put(signalType, listeners);
        }
    }

    /**
     * Removes the listener from the list of every signal type; List.remove drops only the first
     * occurrence in each list.
     */
    public void removeSignalListener(SignalListener listener) {
        if (listener != null) {
            Set<Map.Entry<Integer, List<SignalListener>>> entrySet = signalListeners.entrySet();

            for (Map.Entry<Integer, List<SignalListener>> entry : entrySet) {
                List<SignalListener> listeners = entry.getValue();

                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Opens the diagnostics screen and prepares the check for the given signal type.
     * Returns false if diagnostics are already running.
     */
    public boolean runDiagnostics(Activity parentActivity, DiagnosticCheck diagnosticCheck) {
        Logger2.logVerbose("AppDiagnostic", "ADM runDiagnostics ");
        boolean status = false;
        if (!running) {
            // createCheck runs after the launch and throws for types outside 1 to 4, so the
            // activity is already started while running stays false.
            signalType = diagnosticCheck.getType();
            launchDiagnosticsActivity(parentActivity, diagnosticCheck);
            currentCheck = createCheck(signalType);
            running = true;
            status = true;
        }
        return status;
    }

    /**
     * Type 4 gives no check: the run is still marked running, but startChecks does nothing,
     * getRequiredChecks returns null and isCurrentCheckRunnable returns false.
     */
    private BaseDiagnosticsCheck createCheck(int signalType) {
        BaseDiagnosticsCheck check;

        switch (signalType) {
            case 1:
                check = new ConnectivityCheck();
                break;
            case 2:
                check = new LocationCheck();
                break;
            case 3:
                check = new ConnectivityAndLocationCheck();
                break;
            case 4:
                check = null;
                break;
            default:
                throw new IllegalArgumentException("Incorrect type : " + signalType);
        }

        return check;
    }

    /**
     * passed chooses which callback each listener registered for signalType receives.
     */
    private void notifySignalListeners(int signalType, boolean passed) {
        List<SignalListener> listeners = signalListeners.get(signalType);
        if (listeners != null) {
            for (SignalListener listener : listeners) {
                if (passed) {
                    listener.onSignalPassed(signalType);
                } else {
                    listener.onSignalFailed(signalType);
                }
            }
        }
    }

    /**
     * Clears the listener, the signal listeners and the current check, and sets the diagnostics
     * flag inactive, so a new runDiagnostics can start.
     */
    private void reset() {
        listener = null;
        running = false;
        currentCheck = null;
        signalType = -1;
        signalListeners.clear();
        DiagnosticsFlags.setActive(false);
    }

    private void launchDiagnosticsActivity(Activity parentActivity, DiagnosticCheck diagnosticCheck) {
        Intent diagnosticsIntent = new Intent(parentActivity, DiagnosticsActivity.class);
        // The check object itself is the extra, so putExtra needs it to be Parcelable or
        // Serializable.
        diagnosticsIntent.putExtra("signal_type", diagnosticCheck);
        parentActivity.startActivity(diagnosticsIntent);
    }

    /**
     * Returns null while no check is set.
     */
    public List<SelfCheck> getRequiredChecks() {
        List<SelfCheck> requiredChecks = null;
        if (currentCheck != null) {
            requiredChecks = currentCheck.getSupportedChecks();
        }
        return requiredChecks;
    }

    /**
     * For EVENT_CHECKS_RECEIVED, values[0] must be a List of CheckResult; the cast is unchecked,
     * and an empty values array throws. EVENT_DIAGNOSTICS_COMPLETE comes from
     * BaseDiagnosticsCheck.startSelfCheck.
     */
    public void setDiagnosticResult(int event, Object... values) {
        Logger2.logVerbose("AppDiagnostic", "ADM setDiagnosticResult " + event);
        switch (event) {
            case EVENT_CHECKS_RECEIVED:
                List<CheckResult> checkResults = (List<CheckResult>) values[0];
                if (listener != null) {
                    listener.onChecksReceived(checkResults);
                }
                break;
            case EVENT_CHECK_SUCCESS:
                if (listener != null) {
                    listener.onCheckSucceeded(values);
                }
                //Notify signal listeners
                notifySignalListeners(signalType, false);
                break;
            case EVENT_CHECK_FAILURE:
                if (listener != null) {
                    listener.onCheckFailed(values);
                }
                //Notify signal listeners
                notifySignalListeners(signalType, true);
                break;
            case EVENT_DIAGNOSTICS_COMPLETE:
                if (listener != null) {
                    listener.onChecksFinished();
                }
                break;
            default:
                break;
        }
    }


    public void startChecks() {
        Logger2.logVerbose("AppDiagnostic", "ADM startChecks ");
        // Does nothing unless a run is active and has a check.
        if (running && currentCheck != null) {
            currentCheck.startSelfCheck();
        }
    }

    /**
     * Unregisters the check from the registry but leaves the run state as it is.
     */
    public void stopChecks() {
        if (currentCheck != null) {
            currentCheck.stopSelfCheck();
        }
    }

    //Cancels the ongoing diagnostics
    public void stopDiagnostics() {
        Logger2.logVerbose("AppDiagnostic", "ADM stopDiagnostics ");
        // Must come before reset, which sets currentCheck to null.
        stopChecks();
        reset();
    }

    public static DiagnosticsManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCurrentCheckRunnable() {
        if(currentCheck != null) {
            return currentCheck.isRunnable();
        }
        return false;
    }

    /**
     * A null argument is ignored, so setListener cannot clear the listener.
     */
    public void setListener(ChecksListener l) {
        if (l != null) {
            this.listener = l;
        }
    }

    /**
     * Clears whatever listener is set, whether or not it is l; a null argument does nothing.
     */
    public void clearListener(ChecksListener l) {
        if (l != null) {
            this.listener = null;
        }
    }
}
