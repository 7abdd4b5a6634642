package diagnostic;

/**
 * Identifies the producer that owns a set of diagnostic handlers in DiagnosticReporter. Callers
 * use an instance of their own (often an empty anonymous one) as the key.
 */
public interface EventKey {
}
