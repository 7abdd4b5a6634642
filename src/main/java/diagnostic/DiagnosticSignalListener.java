package diagnostic;

/**
 * Told of every reported DiagnosticCheck whose type it registered for.
 */
public interface DiagnosticSignalListener {
    void onSignalChanged(DiagnosticCheck diagnosticCheck);

    /**
     * A check of a registered type was reported cleared (no longer enabled), after onSignalChanged.
     */
    default void onDiagnosticResolved(int signalType) {
    }
}
