/*
 * Told by DiagnosticsManager the current signal type when a check reports success or failure.
 */
package app.diagnostics2;

public interface SignalListener {
    void onSignalPassed(int signalType);
    void onSignalFailed(int signalType);
}
