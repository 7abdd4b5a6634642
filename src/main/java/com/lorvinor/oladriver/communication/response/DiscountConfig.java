/*
 * Flags are read from JSON by Gson, one for each fare component: total fare, surcharge, night
 * charge, toll and parking, hub fee, convenience fee, taxes and booking fee. Every getter turns a
 * missing flag into false, so an absent key reads as off and callers can unbox the result without
 * a null check. toString prints the raw fields and shows null for absent keys.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

/**
 * Discount config defines what type of discount should be applied to actual amount before showing it on your screen
 */
public class DiscountConfig {

    @SerializedName("total_fare")
    private Boolean totalFare;
    @SerializedName("surcharge")
    private Boolean surcharge;
    @SerializedName("night_charge")
    private Boolean nightCharge;
    @SerializedName("toll_parking")
    private Boolean tollParking;
    @SerializedName("hub_fee")
    private Boolean hubFee;
    @SerializedName("convenience_fee")
    private Boolean convenienceFee;
    private Boolean taxes;
    @SerializedName("booking_fee")
    private Boolean bookingFee;

    /**
     * Returns Boolean.FALSE rather than null when the key was absent, and the other getters follow
     * the same rule.
     */
    public Boolean getBookingFee() {
        return bookingFee == null ? Boolean.FALSE : bookingFee;
    }

    public Boolean getConvenienceFee() {
        return convenienceFee == null ? Boolean.FALSE : convenienceFee;
    }

    public Boolean getHubFee() {
        return hubFee == null ? Boolean.FALSE : hubFee;
    }

    public Boolean getNightCharge() {
        return nightCharge == null ? Boolean.FALSE : nightCharge;
    }

    public Boolean getSurcharge() {
        return surcharge == null ? Boolean.FALSE : surcharge;
    }

    public Boolean getTaxes() {
        return taxes == null ? Boolean.FALSE : taxes;
    }

    public Boolean getTollParking() {
        return tollParking == null ? Boolean.FALSE : tollParking;
    }

    public Boolean getTotalFare() {
        return totalFare == null ? Boolean.FALSE : totalFare;
    }

    @Override
    public String toString() {
        return
                "{" +
                        "totalFare=" + totalFare +
                        ", surcharge=" + surcharge +
                        ", nightCharge=" + nightCharge +
                        ", tollParking=" + tollParking +
                        ", hubFee=" + hubFee +
                        ", convenienceFee=" + convenienceFee +
                        ", taxes=" + taxes +
                        ", bookingFee=" + bookingFee +
                        "}";
    }
}
