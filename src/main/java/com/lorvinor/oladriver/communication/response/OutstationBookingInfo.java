/*
 * Holds outstation booking details: encoded start and stop OTPs, total distance, trip duration, a
 * one-way flag and the destination city id. It offers only plain getters and setters and is
 * Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 *POJO for Float value of total distance,trip duration and Integer of destination city id
 */
public class OutstationBookingInfo implements Serializable {
    /**
     * Stored and returned exactly as set; nothing in this class decodes them.
     */
    private String encodedStartOtp, encodedStopOtp;
    private float totalDistance, tripDuration;
    /**
     * The field is named isOneWay, but its accessors are isOneWay() and setOneWay(boolean).
     */
    private boolean isOneWay;
    private int destinationCityId;

    public int getDestinationCityId() {
        return destinationCityId;
    }

    public String getEncodedStartOtp() {
        return encodedStartOtp;
    }

    public String getEncodedStopOtp() {
        return encodedStopOtp;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public float getTripDuration() {
        return tripDuration;
    }

    public boolean isOneWay() {
        return isOneWay;
    }

    public void setDestinationCityId(int destinationCityId) {
        this.destinationCityId = destinationCityId;
    }

    public void setEncodedStartOtp(String encodedStartOtp) {
        this.encodedStartOtp = encodedStartOtp;
    }

    public void setEncodedStopOtp(String encodedStopOtp) {
        this.encodedStopOtp = encodedStopOtp;
    }

    public void setOneWay(boolean oneWay) {
        isOneWay = oneWay;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTripDuration(float tripDuration) {
        this.tripDuration = tripDuration;
    }

    @Override
    public String toString() {
        // Prints the encoded OTPs under the keys startTripOtp and stopTripOtp, so they appear in
        // any log that includes this object.
        return "{startTripOtp=" + encodedStartOtp
                + ", stopTripOtp=" + encodedStopOtp
                + ", totalDistance=" + totalDistance
                + ", tripDuration=" + tripDuration
                + ", isOneWay=" + isOneWay
                + ", destinationCityId=" + destinationCityId
                + '}';
    }
}
