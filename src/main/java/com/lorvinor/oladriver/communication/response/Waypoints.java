package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stops of a booking, the last one being the drop, with the version the server gave this
 * list; a higher version replaces a lower one.
 */
public class Waypoints implements Serializable {
    private int version;
    private ArrayList<OlaWaypoint> waypoints;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ArrayList<OlaWaypoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(ArrayList<OlaWaypoint> waypoints) {
        this.waypoints = waypoints;
    }
}
