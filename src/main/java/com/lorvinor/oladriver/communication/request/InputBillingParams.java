/*
 * Holds the inputs that billing reads for a ride: the coupon-discountable bill amount, a GPS fraud
 * flag, a ride score, a valid ping count with the first and last valid locations, a toll flag and
 * an override type. Callers fill it through setters and read some values back through getters. No
 * method here computes or checks anything.
 */
package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.communication.response.OlaLocation;

public class InputBillingParams {

    private float coupon_discountable_bill;
    private boolean current_ride_gps_fraud, isUpfrontTollAdded;
    /**
     * Starts true, so isDistanceAutoCompleteApplied reports true unless a caller clears it.
     */
    private boolean distanceAutoCompleteApplied = true;
    private int validPings;
    private double ride_score;
    private OlaLocation firstValidPing, lastValidPing;
    private String overrideType;

    public String getOverrideType() {
        return overrideType;
    }

    public double getRide_score() {
        return ride_score;
    }

    public boolean isCurrent_ride_gps_fraud() {
        return current_ride_gps_fraud;
    }

    public boolean isDistanceAutoCompleteApplied() {
        return distanceAutoCompleteApplied;
    }

    public boolean isUpfrontTollAdded() {
        return isUpfrontTollAdded;
    }

    /**
     * The setter's name differs from the field's: it writes coupon_discountable_bill, which has no
     * getter here.
     */
    public void setCouponDiscountableBill(float discountable_bill) {
        this.coupon_discountable_bill = discountable_bill;
    }

    public void setCurrent_ride_gps_fraud(boolean current_ride_gps_fraud) {
        this.current_ride_gps_fraud = current_ride_gps_fraud;
    }

    public void setDistanceAutoCompleteApplied(boolean distanceAutoCompleteApplied) {
        this.distanceAutoCompleteApplied = distanceAutoCompleteApplied;
    }

    public void setFirstValidPing(OlaLocation firstValidPing) {
        this.firstValidPing = firstValidPing;
    }

    public void setLastValidPing(OlaLocation lastValidPing) {
        this.lastValidPing = lastValidPing;
    }

    public void setOverrideType(String overrideType) {
        this.overrideType = overrideType;
    }

    public void setRide_score(double ride_score) {
        this.ride_score = ride_score;
    }

    public void setUpfrontTollAdded(boolean isUpfrontTollAdded) {
        this.isUpfrontTollAdded = isUpfrontTollAdded;
    }

    public void setValidPings(int validPings) {
        this.validPings = validPings;
    }
}
