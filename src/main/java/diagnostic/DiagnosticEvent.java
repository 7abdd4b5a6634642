package diagnostic;

/**
 * A signal or configuration handed to a DiagnosticHandler through DiagnosticReporter.
 */
public interface DiagnosticEvent {
    int getType();
}
