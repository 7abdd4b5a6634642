/*
 * Waypoint-reached reply carrying a Waypoints payload and an int status code read from
 * status_code, alongside the BaseResponse fields.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class WaypointReachedResponse extends BaseResponse {

    Waypoints waypoints;

    /**
     * Primitive int, so a missing status_code reads as 0 rather than null.
     */
    @Expose
    @SerializedName("status_code")
    int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public Waypoints getWaypoints() {
        return waypoints;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setWaypoints(Waypoints waypoints) {
        this.waypoints = waypoints;
    }
}
