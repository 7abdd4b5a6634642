/*
 * Diagnostic check for a navigation issue, with fixed title and body strings, the name
 * "navigation" and priority 3.
 */
package app.garvevik;

import com.lorvinor.oladriver.R;

import diagnostic.DiagnosticCheck;

public class NavIssueNotification extends DiagnosticCheck{

    private final int priority = 3;
    private boolean dismissed;

    @Override
    public int getBodyResId() {
        return R.string.navigation_issue_detected_body;
    }

    @Override
    public int getTitleResId() {
        return R.string.navigation_issue_detected_heading;
    }

    @Override
    public String getName() {
        return "navigation";
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * The enabled state is the dismissed flag itself. A new instance is therefore disabled until
     * setDismissed(true), which NavSignalProcessor calls before reporting.
     */
    @Override
    public boolean isEnabled() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
