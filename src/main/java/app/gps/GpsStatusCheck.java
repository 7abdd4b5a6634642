/*
 * Describes the GPS diagnostic check with a fixed name, priority 2 and string resources, plus an
 * enabled flag that GpsDiagnostic sets before reporting.
 */
package app.gps;

import com.lorvinor.oladriver.R;

import diagnostic.DiagnosticCheck;

public class GpsStatusCheck extends DiagnosticCheck {
    private final int priority = 2;
    /**
     * Stays false until setEnabled is called.
     */
    private boolean enabled;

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
        return "gps";
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
