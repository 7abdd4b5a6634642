/*
 * Receives diagnostics progress from DiagnosticsManager: the check list, each success or failure,
 * and completion.
 */
package app.diagnostics2;

import java.util.List;

public interface ChecksListener {
    void onChecksReceived(List<CheckResult> checks);
    void onCheckSucceeded(Object values);
    void onCheckFailed(Object values);
    void onChecksFinished();
}
