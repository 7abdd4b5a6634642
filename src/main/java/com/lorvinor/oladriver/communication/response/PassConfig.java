/*
 * Reads pass_config flags that say which fare components apply: total fare, surcharge, night
 * charge, toll and parking, hub fee, convenience fee, taxes and booking fee. The fields are
 * Boolean wrappers, so a key missing from the JSON stays null. Each getter turns null into false,
 * so callers always get true or false. toString prints the raw fields, so it can show null where
 * the getter reports false.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

/**
*POJO class for parsing pass_config boolean value of booking fee,toll parking, total fare etc
 */
public class PassConfig {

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
     * JSON without booking_fee leaves the field null and this returns false; {"booking_fee": true}
     * returns true. The other seven getters follow the same pattern.
     */
    public Boolean getBookingFee() {
        if (bookingFee == null) {
            return false;
        }

        return bookingFee;
    }

    public Boolean getConvenienceFee() {
        if (convenienceFee == null) {
            return false;
        }

        return convenienceFee;
    }

    public Boolean getHubFee() {
        if (hubFee == null) {
            return false;
        }

        return hubFee;
    }

    public Boolean getNightCharge() {
        if (nightCharge == null) {
            return false;
        }

        return nightCharge;
    }

    public Boolean getSurcharge() {
        if (surcharge == null) {
            return false;
        }

        return surcharge;
    }

    public Boolean getTaxes() {
        if (taxes == null) {
            return false;
        }

        return taxes;
    }

    public Boolean getTollParking() {
        if (tollParking == null) {
            return false;
        }

        return tollParking;
    }

    public Boolean getTotalFare() {
        if (totalFare == null) {
            return false;
        }

        return totalFare;
    }

    @Override
    public String toString() {
        // Prints the stored wrappers directly rather than going through the getters, so missing
        // keys show as null.
        return "{totalFare=" + totalFare +
                ", surcharge=" + surcharge +
                ", nightCharge=" + nightCharge +
                ", tollParking=" + tollParking +
                ", hubFee=" + hubFee +
                ", convenienceFee=" + convenienceFee +
                ", taxes=" + taxes +
                ", bookingFee=" + bookingFee +
                '}';
    }

}
