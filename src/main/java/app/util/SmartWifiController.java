/*
 * Sends start-trip and stop-trip Intents to a service in a separate connectivity package, adding
 * the current booking's crn when one is stored. A lazily created singleton subscribes itself to
 * BroadcastManager with code 1 in its constructor. On event 1 it re-sends start-trip if the state
 * machine reports state 5. A SecurityException from starting the service is recorded and
 * swallowed.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;

import analytics3.CrashReporter;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

public class SmartWifiController implements BroadcastListener{

    /**
     * Package and class are set on each Intent, so it goes to this one service and is not resolved
     * by its action.
     */
    private final String connectivityPackage = "com.lorvinor.connectivity";
    private final String serviceClassName = "com.lorvinor.connectivity.hotspotcontrol.WifiApControllerService";
    private static SmartWifiController instance;
    private final String TAG = Logger2.buildTag("SmartWifi");

    private SmartWifiController() {
        // Because the subscription happens here, nothing is received until getInstance is first
        // called.
        BroadcastManager.getInstance().subscribe(this, 1);
    }

    /**
     * synchronized stops two threads from each building an instance and subscribing twice.
     */
    public synchronized static SmartWifiController getInstance() {
        if (instance == null) {
            instance = new SmartWifiController();
        }
        return instance;
    }

    public void sendStartTrip() {
        Logger2.logVerbose(TAG, "send start trip");
        Intent intent = new Intent("olacabs.action.start.trip");
        intent.setComponent(new ComponentName(connectivityPackage, serviceClassName));
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        // Without a booking or its display, the Intent still goes out, just with no crn extra.
        if (booking != null && booking.getDisplay() != null) {
            Logger2.logDebug(TAG, "crn : " + booking.getDisplay().crn);
            intent.putExtra("olacabs.intent.extra.crn", booking.getDisplay().crn);
        } else {
            Logger2.logDebug(TAG, "booking or display is null");
        }
        // Only SecurityException is caught; any other exception from startService reaches the
        // caller.
        try {
            OlaApplication.getInstance().startService(intent);
        } catch (SecurityException e) {
            CrashReporter.recordHandledException(e);
        }

    }

    public void sendStopTrip() {
        Logger2.logVerbose(TAG, "send stop trip");
        Intent intent = new Intent("olacabs.action.stop.trip");
        intent.setComponent(new ComponentName(connectivityPackage, serviceClassName));
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        // Same crn lookup as sendStartTrip; a missing booking or display only drops the extra.
        if (booking != null && booking.getDisplay() != null) {
            Logger2.logDebug(TAG, "crn : " + booking.getDisplay().crn);
            intent.putExtra("olacabs.intent.extra.crn", booking.getDisplay().crn);
        } else {
            Logger2.logDebug(TAG, "booking or display is null");
        }
        try {
            OlaApplication.getInstance().startService(intent);
        } catch (SecurityException e) {
            CrashReporter.recordHandledException(e);
        }
    }

    @Override
    public void onReceive(Intent intent, int event) {
        // Any event code other than 1 is ignored.
        if (event == 1) {
            Logger2.logVerbose(TAG, "onBootup : " + DriverStateMachine.getInstance().getCurrentState());
            if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                sendStartTrip();
            }
        }
    }
}
