/*
 * Holds one rounding type string read from the JSON key rounding_type, with toString printing it
 * for logs.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

public class CountryConfig {

    @SerializedName("rounding_type")
    private String roundingType;

    public String getRoundingType() {
        return roundingType;
    }

    @Override
    public String toString() {
        return "CountryConfig{" +
                "roundingType='" + roundingType +
                '}';
    }
}
