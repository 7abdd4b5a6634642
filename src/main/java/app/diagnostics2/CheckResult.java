/*
 * Pairs a self-check with the status boolean taken from its registry result, which getEnabled
 * returns.
 */
package app.diagnostics2;

import app.selfcheck.SelfCheck;

public class CheckResult {
    SelfCheck check;
    private boolean enabled;

    public CheckResult(SelfCheck check, boolean b) {
        this.check = check;
        this.enabled = b;
    }

    public SelfCheck getCheck() {
        return check;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
