/*
 * Mutable settings for the RTO flow, where each @SerializedName key equals its field name. The
 * fields are a list of delivery-failure reasons, a camera flag, a call count, a payment amount, a
 * distance threshold and a wait time. Every field has a plain getter and setter, and the class
 * stores values without checking any of them.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RtoConfig {

    @SerializedName("deliveryUnsuccessfulReasons")
    private List<String> deliveryUnsuccessfulReasons;

    /**
     * Boxed Boolean, so it stays null when the key is absent from parsed JSON. Unboxing
     * getIsRtoCameraEnabled() without a null check throws NullPointerException.
     */
    @SerializedName("isRTOCameraEnabled")
    private Boolean isRtoCameraEnabled;

    /**
     * The int fields fall back to 0 when their key is absent, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("numOfCalls")
    private int numOfCalls;

    /**
     * Held as text, so any numeric parsing of the amount, and its failure, is left to the caller.
     */
    @SerializedName("paymentAmount")
    private String paymentAmount;

    @SerializedName("rtoDistanceThreshold")
    private int rtoDistanceThreshold;

    @SerializedName("waitTime")
    private int waitTime;

    public List<String> getDeliveryUnsuccessfulReasons() {
        return deliveryUnsuccessfulReasons;
    }

    public Boolean getIsRtoCameraEnabled() {
        return isRtoCameraEnabled;
    }

    public int getNumOfCalls() {
        return numOfCalls;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public int getRtoDistanceThreshold() {
        return rtoDistanceThreshold;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setDeliveryUnsuccessfulReasons(List<String> deliveryUnsuccessfulReasons) {
        this.deliveryUnsuccessfulReasons = deliveryUnsuccessfulReasons;
    }

    public void setIsRtoCameraEnabled(Boolean rtoCameraEnabled) {
        isRtoCameraEnabled = rtoCameraEnabled;
    }

    public void setNumOfCalls(int numOfCalls) {
        this.numOfCalls = numOfCalls;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setRtoDistanceThreshold(int rtoDistanceThreshold) {
        this.rtoDistanceThreshold = rtoDistanceThreshold;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
