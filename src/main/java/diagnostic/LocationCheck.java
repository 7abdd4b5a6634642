/*
 * Runs the same three self checks and, when all of them are enabled, reports whether a recent
 * location fix exists. onChecksReady sends status 3 with the results on the first disabled result.
 * Otherwise updateLocationState recomputes locationAvailable and sends 1 for a missing or stale
 * fix and 2 for a fresh one. isRunnable returns the flag stored by the last update, so it stays
 * false until onChecksReady has reached updateLocationState at least once.
 */
package diagnostic;

import android.location.Location;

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
 * Check to detect location issues
 */


public class LocationCheck extends BaseDiagnosticsCheck {
    /**
     * Starts false and is set only by updateLocationState, so it reflects the fix state at the
     * last report rather than the current one.
     */
    private boolean locationAvailable;
    private List<SelfCheck> checks;

    public LocationCheck() {
        super();
        initChecks();
    }

    private boolean isLocationFresh(){
        Location lastLocation = DistanceCalculator.getLastBroadcastLocation(OlaApplication.getBaseAppContext());
        // This is the current time, not a fix time. With now at 200000 and the last fix at 130000,
        // the age is 70000 ms, which is over the 60000 limit, so the location is stale.
        long lastUpdateTime = System.currentTimeMillis();
        // a fix older than one minute counts as stale
        return lastLocation != null && lastUpdateTime-lastLocation.getTime()<60000L;
    }

    private void updateLocationState(){
        // The flag is refreshed before reporting so that isRunnable matches the status just sent:
        // 1 for a missing or stale fix, 2 for a fresh one.
        locationAvailable = isLocationFresh();

        if(!locationAvailable){
            DiagnosticsManager.getInstance().setDiagnosticResult(1);
            return;
        }
        DiagnosticsManager.getInstance().setDiagnosticResult(2);
    }

    @Override
    protected void onChecksReady() {
        // A disabled check ends the method here with status 3 and leaves locationAvailable at its
        // previous value.
        for(CheckResult result:checkResults){
            if(!result.getEnabled()) {
                DiagnosticsManager.getInstance().setDiagnosticResult(3, checkResults);
                return;
            }
        }
        updateLocationState();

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

    @Override
    protected boolean isRunnable() {
        return locationAvailable;
    }
}
