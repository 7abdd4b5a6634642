/*
 * Holds pass pricing for a ride: whether a pass applied, the normal and pass fares with their rate
 * card ids, a discount cap, a marginal ride length with a flag for applying beyond it, a reason
 * and pass availability. The class is Serializable, with plain accessors. Only
 * getApplyBeyondRideLength guards against null; getPassApplied returns whatever is stored.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 *POJO class for parsing pass info information of normal fare
 */
public class PassInfo implements Serializable {
    /**
     * A Boolean wrapper that starts as null. Unboxing getPassApplied() in a condition before it is
     * set throws NullPointerException, so check for null first.
     */
    private Boolean isPassApplied;
    private Boolean applyBeyondRideLength;
    private double marginalRideLength;
    private double normalFare;
    private int normalRateCardId;
    private double passDiscountCapping;
    private double passFare;
    private int passRateCardId;
    private String reason;
    /**
     * A String rather than a Boolean, so callers compare it as text.
     */
    private String isPassAvailable;

    public Boolean getApplyBeyondRideLength() {
        // Returns FALSE when the value was never set, so callers can unbox the result directly.
        return applyBeyondRideLength == null ? Boolean.FALSE : applyBeyondRideLength;
    }

    public String getIsPassAvailable() {
        return isPassAvailable;
    }

    public double getMarginalRideLength() {
        return marginalRideLength;
    }

    public double getNormalFare() {
        return normalFare;
    }

    public int getNormalRateCardId() {
        return normalRateCardId;
    }

    public Boolean getPassApplied() {
        return isPassApplied;
    }

    public double getPassDiscountCapping() {
        return passDiscountCapping;
    }

    public double getPassFare() {
        return passFare;
    }

    public int getPassRateCardId() {
        return passRateCardId;
    }

    public String getReason() {
        return reason;
    }

    public void setApplyBeyondRideLength(Boolean applyBeyondRideLength) {
        this.applyBeyondRideLength = applyBeyondRideLength;
    }

    public void setIsPassAvailable(String isPassAvailable) {
        this.isPassAvailable = isPassAvailable;
    }

    public void setMarginalRideLength(double marginalRideLength) {
        this.marginalRideLength = marginalRideLength;
    }

    public void setNormalFare(double normalFare) {
        this.normalFare = normalFare;
    }

    public void setNormalRateCardId(int normalRateCardId) {
        this.normalRateCardId = normalRateCardId;
    }

    /**
     * Writes isPassApplied, the field that getPassApplied reads.
     */
    public void setPassApplied(Boolean passApplied) {
        isPassApplied = passApplied;
    }

    public void setPassDiscountCapping(double passDiscountCapping) {
        this.passDiscountCapping = passDiscountCapping;
    }

    public void setPassFare(double passFare) {
        this.passFare = passFare;
    }

    public void setPassRateCardId(int passRateCardId) {
        this.passRateCardId = passRateCardId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
