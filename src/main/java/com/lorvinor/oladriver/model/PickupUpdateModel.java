/*
 * Mutable holder for a pickup change on a booking: update type, time to live, new pickup location
 * and time, booking and request ids, prefix, payload and states text. Each field has one plain
 * getter and one plain setter, with no checks or conversions.
 */
package com.lorvinor.oladriver.model;

import com.lorvinor.oladriver.communication.response.OlaLocation;

public class PickupUpdateModel {

    private String updateType;
    private int timeToLive;
    private OlaLocation pickUpLoc;
    private String bookingId;
    private String requestId;
    private String prefix;
    private String payload;
    private long pickupTimestamp;
    private String states;

    /**
     * Leaves every object field null and every numeric field at 0 until the setters run.
     */
    public PickupUpdateModel() {
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Returns the stored location object itself, so changes made through it also change this
     * model.
     */
    public OlaLocation getPickUpLoc() {
        return pickUpLoc;
    }

    public long getPickupTimestamp() {
        return pickupTimestamp;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStates() {
        return states;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPickUpLoc(OlaLocation pickUpLoc) {
        this.pickUpLoc = pickUpLoc;
    }

    public void setPickupTimestamp(long pickupTimestamp) {
        this.pickupTimestamp = pickupTimestamp;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
