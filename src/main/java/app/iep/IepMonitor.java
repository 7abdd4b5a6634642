/*
 * Tracks whether responses lag behind requests and reports the outcome as an
 * InternetGpsIssueNotification through DiagnosticReporter. processSignal() handles type 1 by
 * starting tracking with the event's level as a millisecond threshold. It handles type 2 by
 * stamping the request time and type 3 by stamping the response time. After any event other than
 * type 1, once tracking has started, evaluate() recomputes the state and publishes it. When the
 * state falls from active to inactive, sendSignal() passes a new IepSignal back into
 * processSignal.
 */
package app.iep;

import app.util.Logger2;

import diagnostic.DiagnosticEvent;
import diagnostic.DiagnosticHandler;
import diagnostic.DiagnosticReporter;

public class IepMonitor implements DiagnosticHandler {

    /**
     * Stays null until a type-1 event arrives, and a later type-1 event replaces it.
     */
    private IepSignal activeSignal;
    private long lastRequestTime;
    private boolean iepActive;

    private void evaluate(){
        long responseTime = activeSignal.getTimestamp();
        // The state is active when the latest request is more than the threshold newer than the
        // latest response. For example, with a request at 10000, a response at 9000 and a level of
        // 500, the gap is 1000, which is greater than 500, so the state is active.
        if((lastRequestTime - responseTime) > activeSignal.getLevel()){
            Logger2.logVerbose("AppDiagnostic", "IEP signal true | Response: " + responseTime +
                    " Request: " + lastRequestTime);
            iepActive = true;
        } else {
            Logger2.logVerbose("AppDiagnostic", "IEP signal false");
            // This runs on the change from true to false, and the nested processSignal call
            // happens before iepActive is cleared.
            if(iepActive){
                sendSignal();
            }
            iepActive = false;
        }

        publishState(iepActive);
    }

    private void sendSignal(){
        int timeOffset = activeSignal.getLevel();
        processSignal(new IepSignal(1, timeOffset));
        iepActive = false;
    }

    private void publishState(boolean iepState){
        InternetGpsIssueNotification notification = new InternetGpsIssueNotification();
        notification.setActive(iepState);
        DiagnosticReporter.getInstance().report(notification);
    }

    @Override
    public void processSignal(DiagnosticEvent event) {
        int signal = event.getType();
        // Every event is cast to IepSignal, so any other DiagnosticEvent type throws
        // ClassCastException here.
        IepSignal badGpsEvent = (IepSignal) event;
        switch (signal){
            case 1:
                // (re)start tracking with the event's threshold; nothing to evaluate yet
                activeSignal = new IepSignal(badGpsEvent.getLevel(), System.currentTimeMillis());
                return;
            case 2:
                // request time
                lastRequestTime = System.currentTimeMillis();
                break;
            case 3:
                // response time
                if(activeSignal != null){
                    activeSignal.setTimestamp(System.currentTimeMillis());
                }
                break;
            default:
                break;
        }

        // evaluate only runs after a state-1 event has been handled, because it
        // reads activeSignal.
        if(activeSignal != null){
            evaluate();
        }
    }
}
