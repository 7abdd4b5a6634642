/*
 * Pairs a discount configuration with a pass configuration, which Gson reads from the JSON keys
 * discount_config and pass_config. Either one stays null when its key is absent, and the getters
 * return it as it is.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

/**
 * Contains discount pass config
 */

public class DiscountPassConfig {
    @SerializedName("discount_config")
    private
    DiscountConfig discountConfig;

    @SerializedName("pass_config")
    private
    PassConfig passConfig;

    public DiscountConfig getDiscountConfig() {
        return discountConfig;
    }

    public PassConfig getPassConfig() {
        return passConfig;
    }

    public void setDiscountConfig(DiscountConfig discountConfig) {
        this.discountConfig = discountConfig;
    }

    public void setPassConfig(PassConfig passConfig) {
        this.passConfig = passConfig;
    }


    @Override
    public String toString() {
        return
                "DiscountPassConfig{" +
                        "DiscountConfig='" + discountConfig +
                        ", PassConfig='" + passConfig +
                        '}';
    }
}
