/*
 * Records one motion-sensor reading as an immutable triple of sensor type, timestamp and one float
 * value, exposed through getters for replay.
 */
package com.google.android.apps.gmm.location.motionsensors;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
public class MotionSensorEvent {
    public final int sensorType;
    public final long eventTimestampMillis;
    public final float value;

    public long getEventTimestampMillis() {
        return eventTimestampMillis;
    }

    /**
     * Returns the single stored float, so each event has room for only one value per reading.
     */
    public float getSensorEventValue() {
        return value;
    }

    public int getSensorType() {
        return sensorType;
    }

    public MotionSensorEvent(int sensorType, long eventTimestampMillis, float value) {
        this.sensorType = sensorType;
        this.eventTimestampMillis = eventTimestampMillis;
        this.value = value;
    }
}
