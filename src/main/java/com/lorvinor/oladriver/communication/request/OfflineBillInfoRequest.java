/*
 * Asks for the pricing data needed to bill offline in a city. It sends one hash per dataset: rate
 * cards (old and v2), tagging (old and v2), tolls, toll limits, city and country config, driver
 * info, outstation rate card, discount pass, zones and fare capping. Each setter writes exactly
 * one hash field. Setter names do not always match field names, so check the mapping before
 * changing a setter.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class OfflineBillInfoRequest extends BaseRequestMessagePostLogin {

    public String city;
    @SerializedName("rate_card_hash")
    public String rate_card_hash;
    @SerializedName("tagging_hash")
    public String tagging_hash;
    @SerializedName("toll_hash")
    public String toll_hash;

    @SerializedName("rate_card_v2_hash")
    public String rate_card_v2_hash;
    @SerializedName("tagging_v2_hash")
    public String tagging_v2_hash;

    @SerializedName("cityConfigs_hash")
    public String cityConfigs_hash;
    @SerializedName("driver_info_hash")
    public String driver_info_hash;
    @SerializedName("country_config_hash")
    public String country_config_hash;
    @SerializedName("outstation_rate_card_hash")
    public String outstation_rate_card_hash;
    @SerializedName("discount_pass_config_hash")
    public String discount_pass_config_hash;
    @SerializedName("toll_limit_hash")
    public String toll_limit_hash;
    @SerializedName("zones_hash")
    public String zones_hash;

    @SerializedName("fare_capping_hash")
    public String fare_capping_hash;


    public OfflineBillInfoRequest(Context context) {
        super(context);
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Writes cityConfigs_hash, whose JSON key keeps its mixed case.
     */
    public void setCityConfig(String cityConfig) {
        this.cityConfigs_hash = cityConfig;
    }

    public void setCountryConfigHash(String countryConfigHash) {
        this.country_config_hash = countryConfigHash;
    }

    public void setDiscountPassConfigHash(String discountPassConfigHash) {
        this.discount_pass_config_hash = discountPassConfigHash;
    }

    public void setDriverInfo(String driverInfoHash) {
        this.driver_info_hash = driverInfoHash;
    }

    public void setFareCapping(String fareCapping) {
        this.fare_capping_hash = fareCapping;
    }

    public void setOutstationRateCard(String outsRateCard) {
        this.outstation_rate_card_hash = outsRateCard;
    }

    /**
     * The pricing setters fill the v2 fields: this one sets tagging_v2_hash, and
     * setPricingRateCardHash sets rate_card_v2_hash.
     */
    public void setPricingCityTagHash(String city_tag_hash) {
        this.tagging_v2_hash = city_tag_hash;
    }

    public void setPricingRateCardHash(String rate_card_hash) {
        this.rate_card_v2_hash = rate_card_hash;
    }

    /**
     * Fills the older rate_card_hash, which is separate from the v2 field.
     */
    public void setRateCard(String rateCard) {
        this.rate_card_hash = rateCard;
    }

    public void setTagging(String tagging) {
        this.tagging_hash = tagging;
    }

    public void setToll(String tollConfig) {
        this.toll_hash = tollConfig;
    }

    public void setTolllimitsConfig(String tollLimitsConfig) {
        this.toll_limit_hash = tollLimitsConfig;
    }

    public void setZone(String zoneConfig) {
        this.zones_hash = zoneConfig;
    }

    @Override
    public String toString() {
        // Prints only the city; all hashes are left out.
        return "OfflineBillInfoRequest [city=" + city + "]";
    }

}
