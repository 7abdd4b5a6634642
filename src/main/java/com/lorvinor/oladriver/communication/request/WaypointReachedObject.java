/*
 * Pairs a waypoint's serial number with its status. serialId maps to the "serial_id" key.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WaypointReachedObject {
    // Serial number of the waypoint
    @SerializedName ("serial_id")
    @Expose
    private int serialId;

    // Status at this particular Waypoint
    private String status;

    public int getSerialId() {
        return serialId;
    }

    public String getStatus() {
        return status;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
