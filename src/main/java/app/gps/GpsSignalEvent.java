/*
 * Carries an event type with either a threshold or a Location, plus a timestamp that is set
 * separately; GpsDiagnostic uses it both as an incoming event and as its session record.
 */
package app.gps;

import android.location.Location;

import diagnostic.DiagnosticEvent;

public class GpsSignalEvent implements DiagnosticEvent {
    private long timestamp;
    private int threshold;
    private int type;
    private Location location;

    /**
     * This constructor leaves location null, and the other one leaves threshold at 0.
     */
    public GpsSignalEvent(int event, int threshold) {
        this.threshold = threshold;
        this.type = event;
    }

    public GpsSignalEvent(int event, Location location) {
        this.location = location;
        this.type = event;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getThreshold() {
        return threshold;
    }

    public Location getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
