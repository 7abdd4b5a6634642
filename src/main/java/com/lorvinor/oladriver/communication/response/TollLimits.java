/*
 * Four toll amounts as doubles: mcd, mcd state tax, state tax and total toll. It has setters,
 * getters and a toString, and is nested in TollLimitsConfig.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TollLimits {
    private double mcd;
    @Expose
    @SerializedName("mcd_state_tax")
    private double mcdStateTax;
    @Expose
    @SerializedName("state_tax")
    private double stateTax;
    @Expose
    @SerializedName("total_toll")
    private double totalToll;

    public double getMcd() {
        return mcd;
    }

    public double getMcdStateTax() {
        return mcdStateTax;
    }

    public double getStateTax() {
        return stateTax;
    }

    public double getTotalToll() {
        return totalToll;
    }

    public void setMcd(double mcd) {
        this.mcd = mcd;
    }

    public void setMcdStateTax(double mcdStateTax) {
        this.mcdStateTax = mcdStateTax;
    }

    public void setStateTax(double stateTax) {
        this.stateTax = stateTax;
    }

    public void setTotalToll(double totalToll) {
        this.totalToll = totalToll;
    }

    @Override
    public String toString() {
        // Prints the camelCase field names, not the JSON keys; TollLimitsConfig.toString embeds
        // this text.
        return "TollLimits{" +
                "mcd=" + mcd +
                ", mcdStateTax=" + mcdStateTax +
                ", stateTax=" + stateTax +
                ", totalToll=" + totalToll +
                '}';
    }
}
