/*
 * Accumulates time spent stationary using location broadcasts alone. A receiver registered at
 * construction compares each sufficiently accurate fix with the previous one. When the earlier fix
 * is at most 15 s old and the average speed between the two is not above 1 m/s, it adds the
 * elapsed interval to waitTime. getAndResetWaitTime drains the total, and stopWaitTime unregisters
 * the receiver and returns what remains.
 */
package com.lorvinor.oladriver.components.waittime;

import app.location3.DistanceCalculator;
import app.util.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Parcelable;


public class DebugLocationWaitTime {

    private Context context;
    private WaitTimeReciever receiver;
    private Location lastLocation;
    private long lastLocationTime;

    private long waitTime;

    /**
     * A sticky broadcast, if present, seeds the baseline fix so the first live update can already
     * accrue time; its timestamp is the construction time, not the fix's own time.
     */
    public DebugLocationWaitTime(Context ctx) {
        this.context = ctx;
        this.receiver = new WaitTimeReciever();
        IntentFilter filter = new IntentFilter("action.location.update");
        filter.addCategory("category.location.update");
        Intent stickyIntent = context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        if (stickyIntent != null) {
            Parcelable recvLocation = stickyIntent.getParcelableExtra("location.update");
            if (recvLocation != null) {
                this.lastLocation = (Location) recvLocation;
                this.lastLocationTime = System.currentTimeMillis();
            }
        }
    }


    public boolean isLocationStale(long lastLocationTime) {
        return (System.currentTimeMillis() - lastLocationTime) > 15000L;
    }

    private boolean isMovingFast(float distanceTravelled) {
        // Elapsed whole seconds since the baseline fix; integer division turns anything under 1 s
        // into 0, which returns false, so very close fixes count as slow. Example: 12 m over 9.8 s
        // becomes 12/9 ≈ 1.33 > 1.0, so it counts as moving.
        long timeInOneSec = (System.currentTimeMillis() - lastLocationTime) / 1000L;
        return (timeInOneSec > 0 && (distanceTravelled / timeInOneSec > 1.0));
    }

    public long getAndResetWaitTime() {
        long t = waitTime;
        waitTime = 0;
        return t;
    }

    /**
     * Returns the total without resetting it; an IllegalArgumentException from unregistering a
     * receiver that is no longer registered is only printed.
     */
    public long stopWaitTime() {
        try {
            context.unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }

        return waitTime;
    }

    public class WaitTimeReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentName = intent.getAction();
                if (intentName.equalsIgnoreCase("action.location.update")) {
                    Location recvLocation = intent.getParcelableExtra("location.update");
                    if (recvLocation != null && recvLocation.getAccuracy() <= DistanceCalculator.accuracyLimit) {
                        // A baseline fix and its timestamp are both needed; otherwise the else
                        // branch only stores this fix as the new baseline.
                        if (lastLocation != null && lastLocationTime != 0) {
                            if (lastLocationTime != 0 &&
                                    !isLocationStale(lastLocationTime)) {
                                float locDisplacement = lastLocation.distanceTo(recvLocation);
                                boolean isMovingFast = isMovingFast(locDisplacement);
                                if (!isMovingFast) {
                                    // Accrues the whole gap since the previous fix, e.g. fixes 8 s
                                    // and 5 m apart give 5/8 < 1, adding about 8000 ms.
                                    waitTime += (System.currentTimeMillis() - lastLocationTime);
                                    Logger2.logDebug("DebugWaitTimeLocation", "wait time on loc update " + waitTime);
                                }
                            }
                            // The baseline advances on every accepted fix, including stale or fast
                            // ones, so each interval is counted at most once.
                            lastLocation = recvLocation;
                            lastLocationTime = System.currentTimeMillis();
                        } else {
                            lastLocation = recvLocation;
                            lastLocationTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }
}
