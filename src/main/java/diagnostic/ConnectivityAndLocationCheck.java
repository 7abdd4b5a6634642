/*
 * Runs the airplane-mode, mobile-data and GPS self checks and reports an overall status to
 * DiagnosticsManager. The constructor builds the check list, and getSupportedChecks returns it as
 * is. onChecksReady reads the inherited checkResults and sends status 3 if any result is not
 * enabled, or status 1 otherwise, passing the results in both cases. isRunnable allows the check
 * only on a development build that also has a location fix less than a minute old.
 */
package diagnostic;

import android.location.Location;

import app.util.CommonUtility;
import app.util.Logger2;

import app.diagnostics2.BaseDiagnosticsCheck;
import app.diagnostics2.CheckResult;
import app.diagnostics2.DiagnosticsManager;
import app.location3.DistanceCalculator;
import app.selfcheck.AirplaneModeCheck;
import app.selfcheck.GpsCheck;
import app.selfcheck.MobileDataCheck;
import app.selfcheck.SelfCheck;

import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Check for various network/connectivity issues:
 * <ul>
 * <li>Location freshness</li>
 * <li>GPS/Network issues</li>
 * <li>Airplane Mode</li>
 * </ul>
 */
public class ConnectivityAndLocationCheck extends BaseDiagnosticsCheck {

    /**
     * Filled by initChecks in the constructor and returned as the same list by getSupportedChecks,
     * so changes a caller makes to that list are seen here.
     */
    private List<SelfCheck> checks;
    public ConnectivityAndLocationCheck() {
        super();
        initChecks();
    }

    @Override
    protected boolean isRunnable() {
        // The build flag and the location test must both pass; a non-development build returns
        // false whatever the location state.
        boolean developmentBuild = CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext());
        Location lastLocation = DistanceCalculator.getLastBroadcastLocation(OlaApplication.getBaseAppContext());
        // This holds the current clock time, not a fix time. The fix age is this value minus
        // Location.getTime(): with now at 200000 and a fix at 150000, the age is 50000 ms, which
        // is under the 60000 limit, so the location counts as fresh.
        long lastUpdateTime = System.currentTimeMillis();
        // a fix older than one minute counts as stale
        boolean freshLoc = lastLocation!=null && lastUpdateTime-lastLocation.getTime()<60000L;
        return developmentBuild && freshLoc;
    }

    @Override
    protected void onChecksReady() {
        Logger2.logVerbose("AppDiagnostic", "NDE processResult");
        // The first result that is not enabled ends the method with status 3. Status 1 is sent
        // only when every result is enabled or there are no results, and both statuses carry the
        // full results.
        for(CheckResult result:checkResults){
            if(!result.getEnabled()) {
                DiagnosticsManager.getInstance().setDiagnosticResult(3, checkResults);
                return;
            }
        }

        DiagnosticsManager.getInstance().setDiagnosticResult(1, checkResults);
    }

    /**
     * Builds a new list on each call in the order airplane mode, mobile data, GPS, and
     * getSupportedChecks returns the checks in that order.
     */
    protected void initChecks() {
        checks = new ArrayList<>();
        checks.add(AirplaneModeCheck.INSTANCE);
        checks.add(MobileDataCheck.INSTANCE);
        checks.add(GpsCheck.INSTANCE);
    }

    @Override
    public List<SelfCheck> getSupportedChecks() {
        return checks;
    }
}
