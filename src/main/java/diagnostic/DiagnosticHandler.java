package diagnostic;

/**
 * Works on the events published for the key and type it was registered under.
 */
public interface DiagnosticHandler {
    void processSignal(DiagnosticEvent event);
}
