/*
 * Decides after each GPS event whether the signal counts as available and reports the result as a
 * GpsStatusCheck. processSignal starts or restarts a session on type 1 and records a location on
 * type 2. verifyGepSignalAvailability then compares the elapsed times with the session threshold,
 * and a change from true to false restarts the session.
 */
package app.gps;

import app.util.Logger2;

import android.location.Location;

import diagnostic.DiagnosticEvent;
import diagnostic.DiagnosticHandler;
import diagnostic.DiagnosticReporter;

public class GpsDiagnostic implements DiagnosticHandler {

    private GpsSignalEvent baseEvent;

    private boolean gepSignalAvailable;

    private long lastKnownFixTime;

    private void verifyGepSignalAvailability(long eventTimestamp) {

        Location location = baseEvent.getLocation();
        long lastFixTime;
        if (location != null) {
            lastFixTime = location.getTime();
            lastKnownFixTime = lastFixTime;
        } else {
            lastFixTime = lastKnownFixTime;
        }

        // Both gaps are in milliseconds. For example, with threshold 5000, session start at 1000
        // and last fix at 2000, an event at 8000 gives gaps of 6000 and 7000, both above 5000, so
        // the result is true; an event at 6500 gives a fix gap of 4500, so the result is false.
        boolean fixAvailable = eventTimestamp - lastFixTime > baseEvent.getThreshold();
        boolean sessionValid = (eventTimestamp - baseEvent.getTimestamp()) > baseEvent.getThreshold();

        if (fixAvailable && sessionValid) {
            Logger2.logVerbose("AppDiagnostic", "GEP signal true | Fix: " + lastFixTime + " start: " + baseEvent.getTimestamp() + " current: " + eventTimestamp);
            gepSignalAvailable = true;
        } else {
            Logger2.logVerbose("AppDiagnostic", "GEP signal false");
            // Only a change from true to false restarts the session; the restart replaces
            // baseEvent and sets lastKnownFixTime to now.
            if (gepSignalAvailable) {
                requestRestart();
            }
            gepSignalAvailable = false;
        }

        publishState(gepSignalAvailable);
    }

    private void requestRestart() {
        int threshold = baseEvent.getThreshold();
        processSignal(new GpsSignalEvent(1, threshold));

        gepSignalAvailable = false;
    }

    private void publishState(boolean status) {
        GpsStatusCheck check = new GpsStatusCheck();
        check.setEnabled(status);
        DiagnosticReporter.getInstance().report(check);
    }

    @Override
    public void processSignal(DiagnosticEvent event) {
        GpsSignalEvent incoming = (GpsSignalEvent) event;
        long timestamp = 0;
        // The cast throws for any other event class. A type other than 1 or 2 leaves timestamp at
        // 0, so with a non-negative threshold the check reports false.
        switch (event.getType()) {
            // session start
            case 1:
                baseEvent = new GpsSignalEvent(1, incoming.getThreshold());
                baseEvent.setTimestamp(System.currentTimeMillis());
                lastKnownFixTime = System.currentTimeMillis();
                return;
            // location fix received
            case 2:
                if (baseEvent != null) {
                    baseEvent.setLocation(incoming.getLocation());
                }

                timestamp = System.currentTimeMillis();
        }

        // verifyGepSignalAvailability reads baseEvent, so a type 1 event must arrive before any
        // other.
        verifyGepSignalAvailability(timestamp);
    }


}
