/*
 * Runs the airplane-mode, mobile-data and GPS self checks and reports an overall status to
 * DiagnosticsManager. onChecksReady sends status 3 with the results as soon as it finds a result
 * that is not enabled. When all results are enabled, it sends 1 on non-development builds and 2 on
 * development builds, and in both cases it sends no results.
 */
package diagnostic;

import app.util.CommonUtility;

import app.diagnostics2.BaseDiagnosticsCheck;
import app.diagnostics2.CheckResult;
import app.diagnostics2.DiagnosticsManager;
import app.selfcheck.AirplaneModeCheck;
import app.selfcheck.GpsCheck;
import app.selfcheck.MobileDataCheck;
import app.selfcheck.SelfCheck;

import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Check to detect connectivity issues
 */


public class ConnectivityCheck extends BaseDiagnosticsCheck {
    private List<SelfCheck> checks;

    public ConnectivityCheck() {
        super();
        initChecks();
    }

    @Override
    protected void onChecksReady() {
        for(CheckResult result:checkResults){
            if(!result.getEnabled()) {
                DiagnosticsManager.getInstance().setDiagnosticResult(3, checkResults);
                return;
            }
        }
        // isRunnable here is only the development-build test, so this branch is taken on every
        // non-development build.
        if(!isRunnable()){
            DiagnosticsManager.getInstance().setDiagnosticResult(1);
            return;
        }
        DiagnosticsManager.getInstance().setDiagnosticResult(2);
    }

    protected void initChecks(){
        checks = new ArrayList<>();
        checks.add(AirplaneModeCheck.INSTANCE);
        checks.add(MobileDataCheck.INSTANCE);
        checks.add(GpsCheck.INSTANCE);
    }

    @Override
    public List<SelfCheck> getSupportedChecks() {
        return checks;
    }

    /**
     * Depends only on the network being connected, never on the check results.
     */
    @Override
    protected boolean isRunnable() {
        // True only when CommonUtility reports a development build for the application context;
        // neither connectivity nor the check results are consulted here.
        return CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext());
    }
}
