package diagnostic;

/**
 * Told of every reported DiagnosticCheck whose type it registered for.
 */
public interface DiagnosticSignalListener {
    void onSignalChanged(DiagnosticCheck diagnosticCheck);
}
