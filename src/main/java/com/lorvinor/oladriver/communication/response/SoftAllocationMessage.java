/*
 * Plain mutable holder for a soft allocation notice: category, ETA, a motivator type and value,
 * pickup address and location, and a timestamp. Each field has a getter and setter, and nothing is
 * validated.
 */
package com.lorvinor.oladriver.communication.response;

public class SoftAllocationMessage {
    private String category;
    /**
     * The units of eta and timestamp are not fixed here. Both are longs and read 0 until set.
     */
    private long eta;
    /**
     * An int code that goes with the free-text motivatorValue; nothing here checks that the two
     * agree.
     */
    private int motivatorType;
    private String motivatorValue;
    private String pickupAddress;
    private OlaLocation pickupLocation;
    private long timestamp;

    public String getCategory() {
        return category;
    }

    public long getEta() {
        return eta;
    }

    public int getMotivatorType() {
        return motivatorType;
    }

    public String getMotivatorValue() {
        return motivatorValue;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public OlaLocation getPickupLocation() {
        return pickupLocation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public void setMotivatorType(int motivatorType) {
        this.motivatorType = motivatorType;
    }

    public void setMotivatorValue(String motivatorValue) {
        this.motivatorValue = motivatorValue;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupLocation(OlaLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
