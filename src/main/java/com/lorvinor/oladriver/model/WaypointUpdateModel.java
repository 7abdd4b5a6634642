/*
 * Gson-mapped waypoint update for a booking. Each SerializedName ties a field to a snake_case JSON
 * key, so renaming a Java field keeps parsing working, while changing an annotation changes which
 * key is read or written. Keys missing from the JSON leave object fields null and numbers at 0.
 */
package com.lorvinor.oladriver.model;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.response.Waypoints;

public class WaypointUpdateModel {
    @SerializedName("billing")
    private BillingUpdateInfoModel billingUpdateInfoModel;
    @SerializedName("booking_id")
    private String bookingId;
    @SerializedName("expiry_period")
    private int expiryPeriod;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("request_time")
    private long requestTime;
    @SerializedName("request_type")
    private String requestType;
    @SerializedName("update_type")
    private String updateType;
    @SerializedName("waypoints")
    private Waypoints waypoints;

    /**
     * No setter exists for this field, so it is filled only by JSON parsing and stays null when
     * the billing key is absent.
     */
    public BillingUpdateInfoModel getBillingUpdateInfoModel() {
        return this.billingUpdateInfoModel;
    }

    public String getBookingId() {
        return this.bookingId;
    }

    public int getExpiryPeriod() {
        return this.expiryPeriod;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public String getRequestType() {
        return this.requestType;
    }

    public String getUpdateType() {
        return this.updateType;
    }

    public Waypoints getWaypoints() {
        return this.waypoints;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setExpiryPeriod(int expiryPeriod) {
        this.expiryPeriod = expiryPeriod;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setWaypoints(Waypoints waypoints) {
        this.waypoints = waypoints;
    }
}
