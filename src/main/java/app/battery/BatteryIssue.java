/*
 * Per-report diagnostic check built by BatteryDiagnostic. The blocking flag is exposed through
 * isEnabled and the source string as the name. Priority 4 and the title and body string resources
 * are the same for every instance.
 */
package app.battery;

import android.text.TextUtils;

import com.lorvinor.oladriver.R;

import diagnostic.DiagnosticCheck;

class BatteryIssue extends DiagnosticCheck {

    private boolean blocking;
    private String source;

    private final int priority = 4;
    public BatteryIssue() {
    }

    @Override
    public String getName() {
        // TextUtils.isEmpty covers both null and empty, and both fall back to "battery".
        return TextUtils.isEmpty(source) ? "battery" : source;
    }

    @Override
    public int getBodyResId() {
        return R.string.battery_issue_detected_body;
    }

    @Override
    public int getTitleResId() {
        return R.string.battery_issue_detected_heading;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEnabled() {
        return blocking;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBlocking(boolean signal) {
        this.blocking = signal;
    }

}
