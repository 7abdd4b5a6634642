/*
 * Callbacks DiagnosticManager uses to report on/off state and request activation.
 */
package app.booking;

public interface DiagnosticListener {
    void onStateChanged(boolean enabled);
    void onActivated();
}
