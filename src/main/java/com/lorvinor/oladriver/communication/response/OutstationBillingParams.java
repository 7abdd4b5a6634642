/*
 * Holds outstation billing inputs. getBaseKms derives the kilometres included in the base fare
 * from a trip length in hours and two per-hour allowances, split at a threshold.
 * isRateCardVersion2 checks the rate card version string case-insensitively. Every field is a
 * primitive or String with plain accessors, and the class is Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 *POJO for outstation billing params: rate per extra hour, pre/post inclusive kms per hour, minimum trip time, ride estimate
 */
public class OutstationBillingParams implements Serializable {
    /**
     * thresholdHours splits the trip: hours up to it earn preInclusiveKmsPerHr and hours after it
     * earn postInclusiveKmsPerHr in getBaseKms.
     */
    private int bufferTime, minTripTime, postInclusiveKmsPerHr, preInclusiveKmsPerHr, thresholdHours;
    private double ratePerExtraHour, rideEstimateHrs;

    private String rateCardVersion;

    /**
     * Uses the ride estimate as the trip length when it is positive, and otherwise falls back to
     * minTripTime. Example: threshold 4, pre 10, post 8 and an estimate of 6 gives 4 × 10 + 2 × 8
     * = 56. With an estimate of 0 and a minTripTime of 3, the length is under the threshold, so
     * the result is 3 × 10 = 30.
     */
    public double getBaseKms() {
        double minTripHrs;
        if (rideEstimateHrs > 0) {
            minTripHrs = rideEstimateHrs;
        } else {
            minTripHrs = minTripTime;
        }

        // When the trip length equals the threshold, this branch still applies and every hour is
        // counted at the pre rate.
        if (thresholdHours >= minTripHrs) {
            return minTripHrs * preInclusiveKmsPerHr;
        } else {
            return thresholdHours * preInclusiveKmsPerHr + (minTripHrs - thresholdHours) * postInclusiveKmsPerHr;
        }
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public int getMinTripTime() {
        return minTripTime;
    }

    public int getPostInclusiveKmsPerHr() {
        return postInclusiveKmsPerHr;
    }

    public int getPreInclusiveKmsPerHr() {
        return preInclusiveKmsPerHr;
    }

    public String getRateCardVersion() {
        return rateCardVersion;
    }

    public double getRatePerExtraHour() {
        return ratePerExtraHour;
    }

    public double getRideEstimateHrs() {
        return rideEstimateHrs;
    }

    public int getThresholdHours() {
        return thresholdHours;
    }

    public boolean isRateCardVersion2() {
        // The literal is the receiver, so a null version returns false instead of throwing.
        return "V2".equalsIgnoreCase(rateCardVersion);
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setMinTripTime(int minTripTime) {
        this.minTripTime = minTripTime;
    }

    public void setPostInclusiveKmsPerHr(int postInclusiveKmsPerHr) {
        this.postInclusiveKmsPerHr = postInclusiveKmsPerHr;
    }

    public void setPreInclusiveKmsPerHr(int preInclusiveKmsPerHr) {
        this.preInclusiveKmsPerHr = preInclusiveKmsPerHr;
    }

    public void setRateCardVersion(String rateCardVersion) {
        this.rateCardVersion = rateCardVersion;
    }

    public void setRatePerExtraHour(double ratePerExtraHour) {
        this.ratePerExtraHour = ratePerExtraHour;
    }

    public void setRideEstimateHrs(double rideEstimateHrs) {
        this.rideEstimateHrs = rideEstimateHrs;
    }

    public void setThresholdHours(int thresholdHours) {
        this.thresholdHours = thresholdHours;
    }
}
