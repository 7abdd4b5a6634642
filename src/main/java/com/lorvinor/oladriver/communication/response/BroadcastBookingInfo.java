/*
 * Keeps the display state of one broadcast booking: timing values such as remaining time, progress
 * time, accept delay, threshold and display time; bid selections; motivator type and value; pickup
 * distance and ETA; position among shown bookings; and flags for exhausted timers and customer
 * confirmation waits. Accessors only copy values in and out, with no timer logic of their own.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class BroadcastBookingInfo implements Serializable{
    /**
     * Int and float fields default to 0 and String fields to null until set; this class fixes no
     * unit for the time fields.
     */
    private int acceptEnableDelay;
    private String bidWaitingForConfirmation;
    /**
     * displayPosition and numberOfBookingsShown are separate ints, and nothing here keeps the
     * position within the count.
     */
    private int displayPosition;
    /**
     * The two timer flags are stored as primitive booleans but exposed as Boolean objects, so
     * callers get a boxed value.
     */
    private boolean isAcceptTimerExhausted;
    private boolean isBiddingTimerExhausted;
    private boolean isWaitingForCustomerConfirmation;
    private String motivatorType;
    private float motivatorValue;
    private int numberOfBookingsShown;
    private float pickUpDistance;
    private float pickUpEta;
    private String relayId;
    private int remainingBidTime;
    private int remainingProgressTime;
    private int remainingTime;
    private int remainingWaitingForCustomerTime;
    /**
     * Bid amount and bid id are both held as strings, so any arithmetic on the amount needs
     * parsing first.
     */
    private String selectedBidAmount;
    private String selectedBidId;
    private String showMotivatorOrder;
    private int thresholdTimeOut;
    private int timeToDisplay;

    public int getAcceptEnableDelay() {
        return this.acceptEnableDelay;
    }

    public int getDisplayPosition() {
        return this.displayPosition;
    }

    /**
     * Boolean.valueOf returns the shared TRUE or FALSE instance, so this getter never returns
     * null.
     */
    public Boolean getIsAcceptTimerExhausted() {
        return Boolean.valueOf(this.isAcceptTimerExhausted);
    }

    public Boolean getIsBiddingTimerExhausted() {
        return Boolean.valueOf(this.isBiddingTimerExhausted);
    }

    /**
     * Unlike the two timer flags, this flag is read and written as a primitive boolean.
     */
    public boolean getIsWaitingForCustomerConfirmation() {
        return this.isWaitingForCustomerConfirmation;
    }

    public String getMotivatorType() {
        return this.motivatorType;
    }

    public float getMotivatorValue() {
        return this.motivatorValue;
    }

    public int getNumberOfBookingsShown() {
        return this.numberOfBookingsShown;
    }

    public float getPickUpDistance() {
        return this.pickUpDistance;
    }

    public float getPickUpEta() {
        return this.pickUpEta;
    }

    public String getRelayId() {
        return this.relayId;
    }

    public int getRemainingProgressTime() {
        return this.remainingProgressTime;
    }

    public int getRemainingTime() {
        return this.remainingTime;
    }

    public String getSelectedBidAmount() {
        return this.selectedBidAmount;
    }

    public String getSelectedBidId() {
        return this.selectedBidId;
    }

    /**
     * This getter and its setter read and write bidWaitingForConfirmation, whose name differs from
     * the method name.
     */
    public String getSelectedBidWaitingForConfirmation() {
        return this.bidWaitingForConfirmation;
    }

    public String getShowMotivatorOrder() {
        return this.showMotivatorOrder;
    }

    public int getThresholdTimeOut() {
        return this.thresholdTimeOut;
    }

    public int getTimeToDisplay() {
        return this.timeToDisplay;
    }

    /**
     * Returns remainingWaitingForCustomerTime; method and field put the words in different orders,
     * so search by the field name when tracing.
     */
    public int getWaitingForCustomerRemainingTime() {
        return this.remainingWaitingForCustomerTime;
    }

    public void setAcceptEnableDelay(int acceptEnableDelay) {
        this.acceptEnableDelay = acceptEnableDelay;
    }

    public void setDisplayPosition(int displayPosition) {
        this.displayPosition = displayPosition;
    }

    /**
     * booleanValue throws NullPointerException on a null argument, so callers must pass a non-null
     * Boolean; the same holds for setIsBiddingTimerExhausted.
     */
    public void setIsAcceptTimerExhausted(Boolean isAcceptTimerExhausted) {
        this.isAcceptTimerExhausted = isAcceptTimerExhausted.booleanValue();
    }

    public void setIsBiddingTimerExhausted(Boolean isBiddingTimerExhausted) {
        this.isBiddingTimerExhausted = isBiddingTimerExhausted.booleanValue();
    }

    public void setIsWaitingForCustomerConfirmation(boolean isWaitingForCustomerConfirmation) {
        this.isWaitingForCustomerConfirmation = isWaitingForCustomerConfirmation;
    }

    public void setMotivatorType(String motivatorType) {
        this.motivatorType = motivatorType;
    }

    public void setMotivatorValue(float motivatorValue) {
        this.motivatorValue = motivatorValue;
    }

    public void setNumberOfBookingsShown(int numberOfBookingsShown) {
        this.numberOfBookingsShown = numberOfBookingsShown;
    }

    public void setPickUpDistance(float pickUpDistance) {
        this.pickUpDistance = pickUpDistance;
    }

    public void setPickUpEta(float pickUpEta) {
        this.pickUpEta = pickUpEta;
    }

    public void setRelayId(String relayId) {
        this.relayId = relayId;
    }

    public void setRemainingProgressTime(int remainingProgressTime) {
        this.remainingProgressTime = remainingProgressTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setSelectedBidAmount(String selectedBidAmount) {
        this.selectedBidAmount = selectedBidAmount;
    }

    public void setSelectedBidId(String selectedBidId) {
        this.selectedBidId = selectedBidId;
    }

    public void setSelectedBidWaitingForConfirmation(String bidWaitingForConfirmation) {
        this.bidWaitingForConfirmation = bidWaitingForConfirmation;
    }

    public void setShowMotivatorOrder(String showMotivatorOrder) {
        this.showMotivatorOrder = showMotivatorOrder;
    }

    public void setThresholdTimeOut(int thresholdTimeOut) {
        this.thresholdTimeOut = thresholdTimeOut;
    }

    public void setTimeToDisplay(int timeToDisplay) {
        this.timeToDisplay = timeToDisplay;
    }

    public void setWaitingForCustomerRemainingTime(int remainingWaitingForCustomerTime) {
        this.remainingWaitingForCustomerTime = remainingWaitingForCustomerTime;
    }
}
