/*
 * Measures waiting time by combining Google activity-recognition updates with location broadcasts.
 * A confident STILL or TILTING result opens a wait interval, and a confident moving activity
 * closes it, adding the elapsed time. Separately, a location receiver adds the gap between fresh,
 * slow consecutive fixes. Both paths add to totalWaitTime, which getCurrentWaitTime drains and
 * stopWaitTime finalizes after tearing down both subscriptions. Each qualifying activity update
 * also publishes a MotionParams through resultPublisher, and in driver state 5 closed activity
 * intervals are summed into BookingPreferences.
 */
package com.lorvinor.oladriver.components.waittime;

import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import analytics3.InstrumentationManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Parcelable;


import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lorvinor.oladriver.mivero.MotionParams;

import java.util.HashMap;
import java.util.Map;

import recognition.ActivityRecognitionHelper;

import publisher.EventPublisher;

public class WaitTimeLocation implements BroadcastListener {

    /**
     * Subscribers obtained through getResultPublisher receive a MotionParams for each activity
     * update that meets the publish conditions in onActivityUpdate.
     */
    private EventPublisher<MotionParams> resultPublisher = EventPublisher.create();
    private Context context;
    private WaitTimeReciever receiver;
    private Location lastLocation;
    private long lastLocationTime;
    private final double speedThreshold = 1.0;
    /**
     * Last motion flag; it starts true and is republished unchanged when an UNKNOWN activity is
     * reported.
     */
    private boolean isMoving;
    private long totalWaitTime = 0;

    /**
     * isWaiting and waitStartTime describe the open activity-based interval; waitStartTime is 0
     * when none is being timed.
     */
    private boolean isWaiting = false;
    private long waitStartTime = 0;

    /**
     * Confidence must exceed 50 to open or close a wait interval, while 30 or more is enough to
     * update and publish isMoving.
     */
    private final int confidenceThreshold = 50;
    private final int movingConfidenceThreshold = 30;

    private HashMap<Integer, String> activityNames = new HashMap<>();

    /**
     * Requests activity updates every 30 s, subscribes to activity broadcasts, registers the
     * location receiver and seeds the baseline from any sticky location broadcast, timestamped at
     * construction.
     */
    public WaitTimeLocation(Context ctx) {
        ActivityRecognitionHelper.requestUpdates(ctx, 30000L);
        this.context = ctx;
        this.receiver = new WaitTimeReciever();
        // 38: activity recognition broadcasts
        BroadcastManager.getInstance().subscribe(this, 38);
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
        populateActivityNames();
        isMoving = true;
    }


    public boolean isLocationStale(long lastLocationTime) {
        return (System.currentTimeMillis() - lastLocationTime) > 15000L;
    }

    private boolean isMovingFast(float distanceTravelled) {
        long timeInOneSec = (System.currentTimeMillis() - lastLocationTime) / 1000L;
        return (timeInOneSec > 0 && (distanceTravelled / timeInOneSec > speedThreshold));
    }

    /**
     * Folds the open interval into the total and restarts it at the current time, then returns and
     * zeroes the total, so repeated calls yield non-overlapping increments. Example: waiting began
     * 40 s ago and 10 s were already accrued, so the call returns 50000 ms and the interval
     * restarts now.
     */
    public long getCurrentWaitTime() {
        if (isWaiting) {
            long waitTime = System.currentTimeMillis() - waitStartTime;
            totalWaitTime += waitTime;
            addActivityWaitTime(waitTime);
            waitStartTime = System.currentTimeMillis();
            Logger2.logDebug("WaitTimeLocation", "get current wait time " + totalWaitTime);
        }

        long temp = totalWaitTime;
        totalWaitTime = 0;
        return temp;
    }

    /**
     * Closes any open interval, stops activity updates and unsubscribes both listeners, then
     * returns the total without clearing it; the total holds everything accrued since the last
     * getCurrentWaitTime call.
     */
    public long stopWaitTime() {
        if (isWaiting) {
            long waitTime = System.currentTimeMillis() - waitStartTime;
            totalWaitTime += waitTime;
            addActivityWaitTime(waitTime);
            waitStartTime = 0;
            isWaiting = false;
            Logger2.logDebug("WaitTimeLocation", "stop wait time - total calculated = " + totalWaitTime);
        }
        ActivityRecognitionHelper.removeUpdates();
        try {
            context.unregisterReceiver(receiver);
            BroadcastManager.getInstance().unsubscribe(this, 38);
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Debug stats are sent only when the driver state is 5.
        if (DriverStateMachine.getInstance().getCurrentState() == 5) {
            reportDebugStats();
        }
        return totalWaitTime;
    }

    /**
     * Sends one instrumentation event holding the permission status and the wait totals read from
     * BookingPreferences and DriverStateMachine.
     */
    private void reportDebugStats() {
        Map<String, String> params = new HashMap<>();

        params.put("has_permission", String.valueOf(CommonUtility.hasActivityRecognitionPermission()));
        params.put("activity_recognition_waittime", String.valueOf(BookingPreferences.getInstance().getActivityRecognitionWaittime()));
        params.put("total_waittime", String.valueOf(DriverStateMachine.getInstance().getWaitTime()));
        params.put("total_location_update_waittime", String.valueOf(DriverStateMachine.getInstance().getDebugWaitTime()));

        InstrumentationManager.getInstance().sendEvent(2, "DebugActivityRecognition", params);
    }

    public EventPublisher<MotionParams> getResultPublisher() {
        return resultPublisher;
    }

    private void publishActivity(boolean isMoving, String activity, String conf) {
        MotionParams motionParams = new MotionParams(isMoving, activity, conf);
        resultPublisher.publish(motionParams);
    }

    @Override
    public void onReceive(Intent intent, int type) {
        if (type == 38) {
            onActivityUpdate(intent);
        }
    }

    /**
     * Keeps a persisted running sum of activity-based wait intervals, only while the driver state
     * is 5; location-based accruals never pass through here.
     */
    private void addActivityWaitTime(long waitTime) {
        if (5 == DriverStateMachine.getInstance().getCurrentState()) {
            BookingPreferences.getInstance()
                    .setActivityRecognitionWaittime(BookingPreferences.getInstance().getActivityRecognitionWaittime() + waitTime);
        }
    }

    private void onActivityUpdate(Intent intent) {
        Logger2.logDebug("WaitTimeLocation", "Received activity update");
        // Only the single most probable activity is used; the rest of the result is ignored.
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        DetectedActivity mostProbableActivity = result.getMostProbableActivity();
        int activityConf = mostProbableActivity.getConfidence();
        int activityType = mostProbableActivity.getType();
        Logger2.logDebug("WaitTimeLocation", "mostProbableActivity = " + mostProbableActivity + ", confidence = " + activityConf + "activityType = " + activityType);
        if (activityConf > confidenceThreshold) {
            // A moving activity ends the wait. Clearing the location baseline makes the next fix
            // only reseed it, so location time is not accrued across the moving period.
            if (isMovingActivity(activityType)) {
                if (isWaiting) {
                    if (waitStartTime != 0) {
                        lastLocation = null;
                        lastLocationTime = 0L;
                        long waitTime = System.currentTimeMillis() - waitStartTime;
                        totalWaitTime += waitTime;
                        addActivityWaitTime(waitTime);
                        Logger2.logDebug("WaitTimeLocation", "wait time on activity update= " + totalWaitTime);
                        isWaiting = false;
                    } else {
                        isWaiting = false;
                    }
                }

            } else {
                // A non-moving result opens an interval only if none is open, so repeated STILL
                // updates keep the original start time.
                if (!isWaiting) {
                    waitStartTime = System.currentTimeMillis();
                    isWaiting = true;
                }

            }
        }

        // Example: WALKING at confidence 40 sets isMoving to true and publishes, even though it is
        // too weak to close a wait. UNKNOWN is published at any confidence with the previous
        // isMoving value.
        if (activityConf >= movingConfidenceThreshold && activityType != DetectedActivity.UNKNOWN) {
            this.isMoving = isMovingActivityType(activityType);
            publishActivity(isMoving, activityNames.get(activityType), String.valueOf(activityConf));
            Logger2.logDebug("WaitTimeLocation", "isMoving from activity update " + isMoving);
        } else if (activityType == DetectedActivity.UNKNOWN) {
            publishActivity(isMoving, activityNames.get(activityType), String.valueOf(activityConf));
            Logger2.logDebug("WaitTimeLocation", "isMoving from activity update unknown " + isMoving);
        }
    }

    /**
     * Every type other than STILL and TILTING, including UNKNOWN, counts as moving.
     */
    boolean isMovingActivity(int activityType) {
        return !(DetectedActivity.STILL == activityType
                || DetectedActivity.TILTING == activityType);
    }

    boolean isMovingActivityType(int activityType) {
        return !(DetectedActivity.STILL == activityType
                || DetectedActivity.TILTING == activityType);
    }

    /**
     * Names used in published MotionParams; a type missing from this map is published with a null
     * name.
     */
    private void populateActivityNames() {

        this.activityNames.put(0, "IN_VEHICLE");
        this.activityNames.put(1, "ON_BICYCLE");
        this.activityNames.put(2, "ON_FOOT");
        this.activityNames.put(3, "STILL");
        this.activityNames.put(4, "UNKNOWN");
        this.activityNames.put(5, "TILTING");
        this.activityNames.put(7, "WALKING");
        this.activityNames.put(8, "RUNNING");

    }

    public class WaitTimeReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentName = intent.getAction();
                if (intentName.equalsIgnoreCase("action.location.update")) {
                    Location recvLocation = intent.getParcelableExtra("location.update");
                    // Only fixes whose accuracy is within DistanceCalculator.accuracyLimit are
                    // used; others leave the baseline unchanged.
                    if (recvLocation != null && recvLocation.getAccuracy() <= DistanceCalculator.accuracyLimit) {
                        if (lastLocation != null && lastLocationTime != 0) {
                            if (lastLocationTime != 0 &&
                                    !isLocationStale(lastLocationTime)) {
                                float locDisplacement = lastLocation.distanceTo(recvLocation);
                                boolean isMovingFast = isMovingFast(locDisplacement);
                                // A fresh, slow pair of fixes adds the gap to the total. It also
                                // ends any open activity interval, whose elapsed time is then not
                                // added.
                                if (!isMovingFast) {
                                    totalWaitTime += (System.currentTimeMillis() - lastLocationTime);
                                    Logger2.logDebug("WaitTimeLocation", "wait time on loc update " + totalWaitTime);
                                    isWaiting = false;
                                    waitStartTime = 0;
                                }
                            }
                            // The baseline advances on every accepted fix, whether or not time was
                            // added.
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
