/*
 * Measures how many bytes this app's UID sent and received between a start call and the next
 * report, using the per-UID TrafficStats counters. startMonitoring takes one snapshot of the
 * counters and the clock; getUsageReport turns the differences into string attributes and ends the
 * session, so each report needs a new start. One shared instance is created lazily through a
 * holder class.
 */
package analytics3;

import app.util.Logger2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import java.util.HashMap;
import java.util.Map;

public class TrafficAnalyzer {

    private long startRxBytes = 0;
    private long startTxBytes = 0;
    private long startTime = 0;
    private int uid = 0;
    private boolean monitoring = false;
    public static final String TAG = Logger2.buildTag("TrafficAnalyzer");

    public void startMonitoring(Context context) {

        // A second start while monitoring keeps the original baseline.
        if (monitoring) return;

        Logger2.logVerbose(TAG, "started monitoring");
        monitoring = true;
        try {
            // If the package lookup fails, uid stays 0, so later reports return "NA".
            uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
            startRxBytes = TrafficStats.getUidRxBytes(uid);
            startTxBytes = TrafficStats.getUidTxBytes(uid);
            startTime = System.currentTimeMillis();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> getUsageReport() {

        Map<String, String> attributes = new HashMap<>();

        // An UNSUPPORTED baseline means no per-UID counters, so all three values become "NA". For
        // example, a received baseline of 1000 and a reading of 1500 give received_data "500".
        if (monitoring && uid != 0 && startRxBytes != TrafficStats.UNSUPPORTED && startTxBytes != TrafficStats.UNSUPPORTED) {

            long receivedBytes = TrafficStats.getUidRxBytes(uid);
            long sentBytes = TrafficStats.getUidTxBytes(uid);

            attributes.put("sent_data", sentBytes - startTxBytes + "");
            attributes.put("received_data", receivedBytes - startRxBytes + "");
            attributes.put("time_period", System.currentTimeMillis() - startTime + "");
            Logger2.logVerbose(TAG, "Data Usage:  sent: " + (sentBytes - startTxBytes) + " Received: " + (receivedBytes - startRxBytes) + " Time Taken: " + (System.currentTimeMillis() - startTime));
            // Only a successful report ends monitoring; the NA branch leaves the state unchanged.
            monitoring = false;
        } else {
            attributes.put("sent_data", "NA");
            attributes.put("received_data", "NA");
            attributes.put("time_period", "NA");
        }
        return attributes;
    }

    private TrafficAnalyzer() {

    }

    public static TrafficAnalyzer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final TrafficAnalyzer INSTANCE = new TrafficAnalyzer();
    }
}
