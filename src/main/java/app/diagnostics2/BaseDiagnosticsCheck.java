/*
 * Base for a diagnostics check that registers with SelfCheckRegistry, runs its self-checks, and
 * keeps only the results for checks the subclass supports before calling onChecksReady. Subclasses
 * supply the supported list, the ready hook and whether the check can run. startSelfCheck
 * registers before running, and stopSelfCheck unregisters.
 */
package app.diagnostics2;

import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import selfcheck.SelfCheckRegistry;
import selfcheck.SelfCheckResult;
import app.selfcheck.SelfCheck;

public abstract class BaseDiagnosticsCheck implements SelfCheckRegistry.Listener {

    protected List<CheckResult> checkResults;

    protected abstract List<SelfCheck> getSupportedChecks();

    @Override
    public void onChecksUpdated(List<SelfCheckResult> results) {
        // A fresh list replaces earlier results on each update. For example, three results of
        // which two checks are supported give two CheckResults, in registry order.
        checkResults = new ArrayList<>();
        List<SelfCheck> checks = getSupportedChecks();

        for (SelfCheckResult result : results) {
            if (checks.contains(result.getSelfCheck())) {
                checkResults.add(new CheckResult(result.getSelfCheck(), result.getStatus()));
            }
        }

        onChecksReady();
    }

    protected abstract void onChecksReady();

    protected abstract boolean isRunnable();

    public void startSelfCheck() {
        Logger2.logVerbose("AppDiagnostic","DE startSelfCheck");
        SelfCheckRegistry instance = SelfCheckRegistry.INSTANCE;
        instance.addListener(this);
        instance.runSelfChecks(false);
        // Completion is reported as soon as runSelfChecks returns, not from onChecksUpdated.
        DiagnosticsManager.getInstance().setDiagnosticResult(DiagnosticsManager.EVENT_DIAGNOSTICS_COMPLETE);
    }

    public void stopSelfCheck() {
        SelfCheckRegistry.INSTANCE.removeListener(this);
    }
}
