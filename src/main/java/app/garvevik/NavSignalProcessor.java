/*
 * Watches navigation diagnostic events and reports a navigation issue when a configured number of
 * signals arrive within a time window. A type 1 event must come first, because it sets the count
 * and window that every later event reads. After each report the stored times are cleared and
 * counting restarts.
 */
package app.garvevik;

import app.util.Logger2;

import java.util.LinkedList;
import java.util.Queue;

import diagnostic.DiagnosticEvent;
import diagnostic.DiagnosticHandler;
import diagnostic.DiagnosticReporter;

public class NavSignalProcessor implements DiagnosticHandler{

    private NavSignal timeConfig;
    private Queue<Long> timeStamps = new LinkedList<>();

    public NavSignalProcessor(){

    }

    // Reports an issue once the configured number of signals arrives within the time window.
    private void recordSignalTime(long currentTimeMillis){
        int windowSize = timeConfig.getCount();
        int timeWindow = timeConfig.getWindowMillis();

        // Drops the oldest entries so the queue holds at most windowSize entries.
        while( !timeStamps.isEmpty() && timeStamps.size() >= windowSize ){
            timeStamps.poll();
        }

        timeStamps.add( currentTimeMillis );

        // With a count of 3 and a window of 5000, the times 1000, 2000 and 4000 span 3000, so the
        // third one triggers a report. The times 1000, 2000 and 7000 span 6000, so they do not.
        if( (currentTimeMillis - timeStamps.peek()) <= timeWindow
                && timeStamps.size() == windowSize){
            Logger2.logVerbose("AppDiagnostic", "NEP signal true");
            reportNavigationIssue();
            clearTimestamps();
        }
    }


    private void reportNavigationIssue(){
        NavIssueNotification issueNotification = new NavIssueNotification();
        issueNotification.setDismissed(true);
        DiagnosticReporter.getInstance().report(issueNotification);
    }

    @Override
    public void processSignal(DiagnosticEvent event) {
        Logger2.logVerbose("AppDiagnostic", "NEP processSignal");
        int type = event.getType();
        // Every event is cast before its type is checked, so every event passed in here must be a
        // NavSignal.
        NavSignal navSignal = (NavSignal)event;
        if( type == 1 ){
            timeConfig = new NavSignal();
            timeConfig.setWindowMillis( navSignal.getWindowMillis() );
            timeConfig.setCount( navSignal.getCount() );
            return;
        }

        // Types other than 1 and 2 record 0. A run of such events therefore spans 0 and triggers a
        // report on count alone, as long as the window is non-negative.
        long timeMillis = 0;

        if( type == 2 ){
            timeMillis = System.currentTimeMillis();
        }

        recordSignalTime( timeMillis );
    }

    private void clearTimestamps(){
        timeStamps = new LinkedList<>();
    }
}
