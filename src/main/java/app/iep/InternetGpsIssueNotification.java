/*
 * Diagnostic check with fixed title and body resources, name "internet" and priority 1, whose
 * enabled state is whatever the caller last set.
 */
package app.iep;

import com.lorvinor.oladriver.R;

import diagnostic.DiagnosticCheck;

public class InternetGpsIssueNotification extends DiagnosticCheck {

    private final int priority = 1;
    private boolean active;

    @Override
    public int getBodyResId() {
        return R.string.internet_gps_issue_detected_body;
    }

    @Override
    public int getTitleResId() {
        return R.string.internet_gps_issue_detected;
    }

    @Override
    public String getName() {
        return "internet";
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEnabled() {
        // Returns false until setActive(true) is called.
        return active;
    }

    public void setActive(boolean active){
        this.active = active;
    }

}
