/*
 * Serializable holder for coupon savings, pass savings and total savings. Gson maps these from the
 * snake_case JSON keys coupon_savings, pass_savings and total_savings.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscountSavings implements Serializable {

    @SerializedName("coupon_savings")
    private double couponSavings;

    @SerializedName("pass_savings")
    private double passSavings;

    /**
     * Stored exactly as received. Nothing here checks that it equals couponSavings plus
     * passSavings.
     */
    @SerializedName("total_savings")
    private double totalSavings;

    public double getCouponSavings() {
        return couponSavings;
    }

    public double getPassSavings() {
        return passSavings;
    }

    public double getTotalSavings() {
        return totalSavings;
    }

    public void setCouponSavings(double couponSavings) {
        this.couponSavings = couponSavings;
    }

    public void setPassSavings(double passSavings) {
        this.passSavings = passSavings;
    }

    public void setTotalSavings(double totalSavings) {
        this.totalSavings = totalSavings;
    }
}
