/*
 * Wraps a waypoint update together with its message type and timestamp.
 */
package com.lorvinor.oladriver.model;

public class WaypointMessageModel {
    public String messageType;
    public long timestamp;
    public WaypointUpdateModel message;
}
