package app.diagnosticflags;

/**
 * Whether a diagnostics session is active; DiagnosticsManager clears it when a session ends.
 */
public final class DiagnosticsFlags {

    private static volatile boolean active;

    private DiagnosticsFlags() {
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
