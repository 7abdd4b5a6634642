/*
 * Accumulates waiting time in totalWaitMillis from two broadcast streams handled by the inner
 * WaitTimeReciever. Activity updates with confidence above 50 open a waiting span when the device
 * looks still. A later update showing movement closes the span and adds its length. Outside such a
 * span, accurate location fixes add the gap between consecutive fixes when they arrive within 15
 * seconds and imply at most 1 m/s. Opening or closing a span resets the location baseline.
 */
package com.lorvinor.sharedriver.location.waitTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.lorvinor.sharedriver.location.LocationHelper;

public class WaitTimeLocation {
    private static final int LOCATION_ACCURACY_THRESHOLD = 40;
    private static final float MAX_MOVING_SPEED_THRESHOLD = 1.0f;
    private static final long MAX_TIME_DIFF_FOR_WAIT_TIME_LOCATION = 15000;
    /**
     * Starts at 0, which isMovingActivity treats as moving, so location-based accumulation can run
     * before any activity update arrives.
     */
    private int activityType;
    private Location lastLocation;
    private long lastLocationTime;
    private long totalWaitMillis;
    private long waitStartMillis;
    private boolean waiting;

    public class WaitTimeReciever extends BroadcastReceiver {
        /**
         * Must be assigned before the first broadcast, because onReceive dereferences it without a
         * null check.
         */
        WaitTimeLocation waitTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("activity.recognition.updates")) {
                    DetectedActivity act = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
                    int confidence = act.getConfidence();
                    int type = act.getType();
                    this.waitTime.activityType = type;
                    // Example: a span opened at 10,000 ms and closed by a moving update at 70,000
                    // ms adds 60,000 ms. Updates with confidence of 50 or less only record the
                    // type.
                    if (confidence > 50 && this.waitTime.isMovingActivity(type)) {
                        if (!this.waitTime.waiting) {
                            return;
                        }
                        if (this.waitTime.waitStartMillis != 0) {
                            this.waitTime.lastLocation = null;
                            this.waitTime.lastLocationTime = 0;
                            this.waitTime.totalWaitMillis = this.waitTime.totalWaitMillis + (System.currentTimeMillis() - this.waitTime.waitStartMillis);
                            this.waitTime.waiting = false;
                            return;
                        }
                        this.waitTime.waiting = false;
                    } else if (confidence > 50 && !this.waitTime.waiting) {
                        this.waitTime.waitStartMillis = System.currentTimeMillis();
                        this.waitTime.waiting = true;
                        this.waitTime.lastLocation = null;
                        this.waitTime.lastLocationTime = 0;
                    }
                } else if (intent.getAction().equalsIgnoreCase(LocationHelper.ACTION_LOCATION_UPDATE)) {
                    Location location = (Location) intent.getParcelableExtra(LocationHelper.EXTRA_LOCATION);
                    // Fixes less accurate than 40 m, or arriving while a waiting span is open or
                    // while the latest activity type is 3 or 5, are ignored and leave the baseline
                    // untouched.
                    if (location != null && location.getAccuracy() <= LOCATION_ACCURACY_THRESHOLD && this.waitTime.isMovingActivity(this.waitTime.activityType) && !this.waitTime.waiting) {
                        if (this.waitTime.lastLocation == null || this.waitTime.lastLocationTime == 0) {
                            this.waitTime.lastLocation = location;
                            this.waitTime.lastLocationTime = System.currentTimeMillis();
                        } else {
                            // Example: fixes 10 s and 8 m apart give 0.8 m/s, so 10,000 ms are
                            // added, while 20 m gives 2 m/s and adds nothing. A gap over 15 s also
                            // adds nothing. In every case the baseline then moves to the new fix.
                            if (!(this.waitTime.lastLocationTime == 0 || this.waitTime.isTimedOut(this.waitTime.lastLocationTime))) {
                                float diff = this.waitTime.lastLocation.distanceTo(location);
                                if (!this.waitTime.isMovingTooFast(diff)) {
                                    this.waitTime.totalWaitMillis = this.waitTime.totalWaitMillis + (System.currentTimeMillis() - this.waitTime.lastLocationTime);
                                }
                            }
                            this.waitTime.lastLocation = location;
                            this.waitTime.lastLocationTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    private boolean isMovingTooFast(float distanceBetweenLocations) {
        // Elapsed time is truncated to whole seconds, so fixes less than 1 s apart give 0 and are
        // never judged too fast.
        long elapsedSeconds = (System.currentTimeMillis() - this.lastLocationTime) / 1000;
        return elapsedSeconds > 0 && distanceBetweenLocations / elapsedSeconds > MAX_MOVING_SPEED_THRESHOLD;
    }

    public boolean isTimedOut(long lastLocationTimeInMillis) {
        return System.currentTimeMillis() - lastLocationTimeInMillis > MAX_TIME_DIFF_FOR_WAIT_TIME_LOCATION;
    }

    // 3 and 5 are the STILL and TILTING activity types
    boolean isMovingActivity(int activityType) {
        return (activityType == 3 || activityType == 5) ? false : true;
    }
}
