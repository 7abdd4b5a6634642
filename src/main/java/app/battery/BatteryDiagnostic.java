/*
 * Turns battery broadcasts and a self-repeating timed check into battery issues sent to the
 * diagnostic reporter. A config event of type 1 stores thresholds and an interval, then starts the
 * check loop on the handler. Broadcast callbacks record the latest battery level. They send a
 * blocking issue when the device is unplugged and at or below the low threshold, and a
 * non-blocking one when power is connected. The runnable compares the level from its previous run
 * with the current one, reports drain beyond the threshold, and reposts itself. batteryLevel and
 * lastBatteryLevel are shared by both paths, with -1 meaning not yet known.
 */
package app.battery;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Intent;
import android.os.Handler;

import com.lorvinor.oladriver.OlaApplication;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;

import app.config2.DriverStateMachine;

import diagnostic.DiagnosticEvent;
import diagnostic.DiagnosticHandler;
import diagnostic.DiagnosticReporter;

public class BatteryDiagnostic implements DiagnosticHandler, BroadcastListener {

    private BatteryConfig config;
    /**
     * Stays -1 until the first battery-changed broadcast arrives; the runnable and the
     * power-disconnected branch do nothing with it while it is -1.
     */
    private int batteryLevel = -1;
    /**
     * Baseline for drain: the level seen at the previous runnable pass, or the first broadcast
     * reading while it is still -1.
     */
    private int lastBatteryLevel = -1;
    private BatteryCheckRunnable checkRunnable;
    private Handler handler;
    private String reason;

    public BatteryDiagnostic() {
        checkRunnable = new BatteryCheckRunnable();
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one.
        handler = new Handler();

        // 9: battery changed, 61: low battery, 6: power connected, 7: power disconnected
        BroadcastManager.getInstance().subscribe(BatteryDiagnostic.this,
                9,
                61, 6,
                7);
    }

    @Override
    public void processSignal(DiagnosticEvent event) {

        Logger2.logVerbose("CAppDiagnostic", "processSignal");
        // The cast assumes every event delivered here is a BatteryConfig; any other type throws
        // ClassCastException.
        BatteryConfig batteryConfig = (BatteryConfig) event;
        if (batteryConfig.getType() == 1) {
            config = new BatteryConfig();
            config.setDrainThreshold(batteryConfig.getDrainThreshold());
            // The incoming interval is treated as seconds and stored as milliseconds for
            // postDelayed, e.g. 30 becomes 30000.
            config.setIntervalMs(batteryConfig.getIntervalMs() * 1000);
            config.setLowThreshold(batteryConfig.getLowThreshold());

            scheduleCheck();
        }
    }

    private void scheduleCheck() {
        if (checkRunnable == null) {
            checkRunnable = new BatteryCheckRunnable();
        }

        if (handler == null) {
            handler = new Handler();
        }
        // Removing before posting keeps a single pending run, so a repeated config restarts the
        // loop immediately instead of adding a second one.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
    }


    @Override
    public void onReceive(Intent intent, int action) {

        switch (action) {
            case 9:
                onBatteryChanged(intent);
                break;

            case 61:
                handleLowBattery(action);
                break;

            case 6:
            case 7:
                handlePowerChange(action);
                break;

            default:
                break;
        }
    }

    private void onBatteryChanged(Intent intent) {
        int[] batteryValues = CommonUtility.getBatteryLevelAndTemperature(
                OlaApplication.getBaseAppContext(), intent);
        batteryLevel = batteryValues[0];
        if (CommonUtility.isDevicePluggedIn(OlaApplication.getBaseAppContext())) {
            reportBatteryIssue(false, "powerConnected");
        } else if (lastBatteryLevel == -1) {
            lastBatteryLevel = batteryLevel;
            // config is null until a type 1 signal arrives, so no threshold report is possible
            // before then.
            if (config != null && lastBatteryLevel <= config.getLowThreshold()) {
                Logger2.logVerbose("CAppDiagnostic", "Battery threshold crossed: "
                        + batteryLevel);
                reportBatteryIssue(true, "batteryThresholdCrossed");
            }
        }
    }

    private void handleLowBattery(int action) {

        Logger2.logVerbose("CAppDiagnostic", "handleLowBattery Current Battery: " + batteryLevel);

        if (CommonUtility.isDevicePluggedIn(OlaApplication.getBaseAppContext())) {
            reportBatteryIssue(false, "powerConnected");
        } else if (61 == action) {
            Logger2.logVerbose("CAppDiagnostic", "trigger signal handleLowBattery Current Battery: " + batteryLevel);
            reportBatteryIssue(true, "lowBattery");
        }
    }

    private void handlePowerChange(int action) {

        if (6 == action) {
            Logger2.logVerbose("CAppDiagnostic", "Power connected");
            reportBatteryIssue(false, "powerConnected");
        } else {
            Logger2.logVerbose("CAppDiagnostic", "Power disconnected");
            // Example: level 15 with low threshold 20 reports a blocking batteryThresholdCrossed;
            // level 40 reports a non-blocking powerDisconnected.
            if (batteryLevel != -1 && config != null && batteryLevel <= config.getLowThreshold()) {
                Logger2.logVerbose("CAppDiagnostic", "Battery threshold crossed: " + batteryLevel);
                reportBatteryIssue(true, "batteryThresholdCrossed");
            } else {
                Logger2.logVerbose("CAppDiagnostic", "Battery threshold not crossed: " + batteryLevel);
                reportBatteryIssue(false, "powerDisconnected");
            }
        }
    }

    private void logBatteryDrainage(boolean isCharging) {
        Map<String, String> properties = new HashMap<>();
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        properties.put("power_connected", String.valueOf(isCharging));

        InstrumentationManager.getInstance().sendEvent(1,
                "DebugBatteryDrainage", properties);
    }

    private void reportBatteryIssue(boolean signal, String reason) {

        // The source is kept only for blocking reports; a non-blocking report resets it to an
        // empty string.
        this.reason = signal ? reason : "";
        BatteryIssue batteryIssue = new BatteryIssue();
        batteryIssue.setBlocking(signal);
        batteryIssue.setSource(reason);

        DiagnosticReporter.getInstance().report(batteryIssue);
    }

    private class BatteryCheckRunnable implements Runnable {
        @Override
        public void run() {

            Logger2.logVerbose("CAppDiagnostic", "BatteryCheckRunnable " + batteryLevel
                    + "| " + lastBatteryLevel);

            if (batteryLevel != -1 && lastBatteryLevel != -1) {
                // Example: previous 80, current 72, drain threshold 5 gives 8 > 5, so drain is
                // reported as blocking when unplugged and non-blocking when plugged in.
                int percentageDrained = lastBatteryLevel - batteryLevel;
                if (percentageDrained > config.getDrainThreshold()) {
                    if (CommonUtility.isDevicePluggedIn(OlaApplication.getBaseAppContext())) {
                        Logger2.logVerbose("CAppDiagnostic", "Battery signal not triggered : ");
                        reportBatteryIssue(false, "powerConnected");
                        logBatteryDrainage(true);
                    } else {
                        Logger2.logVerbose("CAppDiagnostic", "Battery signal triggered : " +
                                lastBatteryLevel + " | " + batteryLevel);
                        reportBatteryIssue(true, "batteryDrain");
                        logBatteryDrainage(false);
                    }
                } else if (!CommonUtility.isDevicePluggedIn(OlaApplication.getBaseAppContext())
                        && batteryLevel <= config.getLowThreshold()) {
                    reportBatteryIssue(true, "batteryThresholdCrossed");
                }
            }

            // The baseline advances on every pass, so drain is measured per interval rather than
            // accumulated since start.
            lastBatteryLevel = batteryLevel;
            if (handler != null) {
                // The loop continues with the interval from the most recent config, since config
                // is read on each pass.
                handler.postDelayed(checkRunnable, config.getIntervalMs());
            }
        }
    }

}
