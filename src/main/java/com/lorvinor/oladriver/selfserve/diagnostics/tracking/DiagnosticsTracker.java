package com.lorvinor.oladriver.selfserve.diagnostics.tracking;

import analytics3.InstrumentationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the diagnostics screens: a run's result, the screen dismissed, and the
 * resolution steps the driver went through.
 */
public final class DiagnosticsTracker {

    private DiagnosticsTracker() {
    }

    /** The result of a diagnostics run for a signal; check is the single check it concerns, or null. */
    public static void trackResult(String signalName, String check, String result) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("signal", String.valueOf(signalName));
        if (check != null) {
            attributes.put("check", check);
        }
        attributes.put("result", String.valueOf(result));
        InstrumentationManager.getInstance().sendEvent(1, "DiagnosticResult", attributes);
    }

    /** The driver left the diagnostics screen of a signal. */
    public static void trackDismissed(String signalName) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("signal", String.valueOf(signalName));
        InstrumentationManager.getInstance().sendEvent(1, "DiagnosticDismissed", attributes);
    }

    /** The resolution items opened (their ids in order) for a signal type, and how it ended. */
    public static void trackResolution(int signalType, String trail, String result) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("signal_type", String.valueOf(signalType));
        attributes.put("trail", String.valueOf(trail));
        attributes.put("result", String.valueOf(result));
        InstrumentationManager.getInstance().sendEvent(1, "DiagnosticResolution", attributes);
    }
}
