/*
 * Holds a billing configuration response whose fields are filled from JSON by Gson, using the
 * serialized names on the annotated fields and the Java names on the rest. It carries rate card,
 * toll, tagging, zone, fare capping, outstation and city or country configuration objects, plus a
 * set of numeric thresholds for tolls, trip timing, pings and outstation bill retries. The class
 * does no computation: callers read fields through getters, and some field pairs have two getters
 * and two setters that reach the same storage. A `toString` gathers most fields into one line for
 * logging.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.request.ApiHash;
import com.lorvinor.oladriver.communication.request.CityZone;

import java.util.ArrayList;

import ui.BaseResponse;

public class OfflineBillInfoResponse extends BaseResponse {

    /**
     * Each list field stays null rather than empty when its key is missing from the JSON, so code
     * that iterates these lists needs a null check first.
     */
    @Expose
    @SerializedName("rate_card")
    private ArrayList<CityRateCard> rateCards;

    @Expose
    @SerializedName("toll")
    private ArrayList<CityToll> tolls;

    @Expose
    @SerializedName("tagging")
    private ArrayList<CityTag> tags;

    /**
     * The v2 rate cards and v2 tag zones are stored apart from the `rate_card` and `tagging`
     * lists, so both forms can be present at once and neither is built from the other.
     */
    @Expose
    @SerializedName("rate_card_v2")
    private ArrayList<PricingRateCards> pricingRateCards;

    @Expose
    @SerializedName("tagging_v2")
    private ArrayList<PricingTagZones> pricingTagZones;

    @Expose
    @SerializedName("carCategoryOrder")
    private ArrayList<CarCategoryOrder> carCategoryOrder;

    @Expose
    @SerializedName("zones")
    private ArrayList<CityZone> zones;

    @Expose
    @SerializedName("fare_capping")
    private FareCapping fareCapping;

    @SerializedName("discount_pass_config")
    private DiscountPassConfig discountPassConfig;

    @Expose
    @SerializedName("outstation_rate_card")
    private ArrayList<OutstationRateCard> outstationRateCard;

    @Expose
    @SerializedName("cityConfigs")
    private ArrayList<CityConfig> cityConfig;

    /**
     * The fields from here to `percentRideTime`, and `status` and `hash` below, have no
     * annotations, so default Gson naming matches them by their Java names; numeric ones read as 0
     * when their key is absent.
     */
    private int minDistForSameToll;

    private int minTimeForSameToll;

    private int tollMaxDiffThreshold;

    private long maxDeviationClientLocated;

    private long clientLocatedBufferTime;

    private long startTripBufferTime;

    private long maxDeviationStartStopTrip;

    private long maxDeviationbookingStartTrip;

    private long defaultTripTime;

    private long allowedPingInterval;
    private int outstationBillMaxRetry;
    private int outstationBillRequestTimeout;
    private int outstationMaxAllowedAccuracy;
    private int outstationMaxAllowedFixTimeDev;
    private float percentRideTime;

    private String status;

    private ApiHash hash;

    @Expose
    @SerializedName("country_config")
    private CountryConfig countryConfig;

    @Expose
    @SerializedName("toll_limit")
    private TollLimitsConfig tollLimit;

    /**
     * The getters return the stored list itself, not a copy, so a change a caller makes to it is
     * seen by every later reader of this response.
     */
    public ArrayList<CityRateCard> getRateCards() {
        return rateCards;
    }

    public ArrayList<CityToll> getTolls() {
        return tolls;
    }

    public ArrayList<CityTag> getTags() {
        return tags;
    }

    public ArrayList<PricingRateCards> getRateCardsV2() {
        return pricingRateCards;
    }

    public ArrayList<PricingTagZones> getTagsV2() {
        return pricingTagZones;
    }

    public ArrayList<CityZone> getZones() {
        return zones;
    }

    public int getMinDistForSameToll() {
        return minDistForSameToll;
    }

    public int getMinTimeForSameToll() {
        return minTimeForSameToll;
    }

    public long getMaxDeviationClientLocated() {
        return maxDeviationClientLocated;
    }

    public long getClientLocatedBufferTime() {
        return clientLocatedBufferTime;
    }

    public long getStartTripBufferTime() {
        return startTripBufferTime;
    }

    /**
     * This getter is a second name for `startTripBufferTime` and returns the same value as
     * `getStartTripBufferTime`.
     */
    public long getBufferTime() {
        return startTripBufferTime;
    }

    public long getMaxDeviationStartStopTrip() {
        return maxDeviationStartStopTrip;
    }

    /**
     * This getter is a second name for `maxDeviationStartStopTrip`, so it and
     * `getMaxDeviationStartStopTrip` always agree.
     */
    public long getMaxStartStopDeviation() {
        return maxDeviationStartStopTrip;
    }

    public long getMaxDeviationbookingStartTrip() {
        return maxDeviationbookingStartTrip;
    }

    /**
     * This getter is a second name for `maxDeviationbookingStartTrip` and matches
     * `getMaxDeviationbookingStartTrip`.
     */
    public long getAllowedStartTimeDiff() {
        return maxDeviationbookingStartTrip;
    }

    public long getDefaultTripTime() {
        return defaultTripTime;
    }

    public long getAllowedPingInterval() {
        return allowedPingInterval;
    }

    public void setRateCards(ArrayList<CityRateCard> rateCards) {
        this.rateCards = rateCards;
    }

    public void setTolls(ArrayList<CityToll> tolls) {
        this.tolls = tolls;
    }

    public void setTags(ArrayList<CityTag> tags) {
        this.tags = tags;
    }

    public void setRateCardsV2(ArrayList<PricingRateCards> pricingRateCards) {
        this.pricingRateCards = pricingRateCards;
    }

    public void setTagsV2(ArrayList<PricingTagZones> pricingTagZones) {
        this.pricingTagZones = pricingTagZones;
    }

    public void setZones(ArrayList<CityZone> zones) {
        this.zones = zones;
    }

    public void setMinDistForSameToll(int minDistForSameToll) {
        this.minDistForSameToll = minDistForSameToll;
    }

    public void setMinTimeForSameToll(int minTimeForSameToll) {
        this.minTimeForSameToll = minTimeForSameToll;
    }

    public void setMaxDeviationClientLocated(long maxDeviationClientLocated) {
        this.maxDeviationClientLocated = maxDeviationClientLocated;
    }

    public void setClientLocatedBufferTime(long clientLocatedBufferTime) {
        this.clientLocatedBufferTime = clientLocatedBufferTime;
    }

    public void setStartTripBufferTime(long startTripBufferTime) {
        this.startTripBufferTime = startTripBufferTime;
    }

    /**
     * Writes the same field as `setStartTripBufferTime`, so whichever of the two setters runs last
     * decides what both getters return.
     */
    public void setBufferTime(long startTripBufferTime) {
        this.startTripBufferTime = startTripBufferTime;
    }

    public void setMaxDeviationStartStopTrip(long maxDeviationStartStopTrip) {
        this.maxDeviationStartStopTrip = maxDeviationStartStopTrip;
    }

    /**
     * Writes the same field as `setMaxDeviationStartStopTrip`, so the later of the two calls wins.
     */
    public void setMaxStartStopDeviation(long maxDeviationStartStopTrip) {
        this.maxDeviationStartStopTrip = maxDeviationStartStopTrip;
    }

    public void setMaxDeviationbookingStartTrip(long maxDeviationbookingStartTrip) {
        this.maxDeviationbookingStartTrip = maxDeviationbookingStartTrip;
    }

    /**
     * Writes the same field as `setMaxDeviationbookingStartTrip`. For example, calling
     * `setAllowedStartTimeDiff(30)` after `setMaxDeviationbookingStartTrip(10)` leaves both
     * getters returning 30.
     */
    public void setAllowedStartTimeDiff(long maxDeviationbookingStartTrip) {
        this.maxDeviationbookingStartTrip = maxDeviationbookingStartTrip;
    }

    public void setDefaultTripTime(long defaultTripTime) {
        this.defaultTripTime = defaultTripTime;
    }

    public void setAllowedPingInterval(long allowedPingInterval) {
        this.allowedPingInterval = allowedPingInterval;
    }

    public int getTollMaxDiffThreshold() {
        return tollMaxDiffThreshold;
    }

    public void setTollMaxDiffThreshold(int tollMaxDiffThreshold) {
        this.tollMaxDiffThreshold = tollMaxDiffThreshold;
    }

    public ArrayList<CarCategoryOrder> getCarCategoryOrder() {
        return carCategoryOrder;
    }

    public void setCarCategoryOrder(ArrayList<CarCategoryOrder> carCategoryOrder) {
        this.carCategoryOrder = carCategoryOrder;
    }

    public FareCapping getFareCapping() {return fareCapping;}

    public void setFareCapping(FareCapping fc) {this.fareCapping = fc;}

    /**
     * This field has no setter, so only reflection, such as Gson deserialization, can give it a
     * value; otherwise it is null.
     */
    public DiscountPassConfig getDiscountPassConfig() {
        return discountPassConfig;
    }

    public int getOutstationBillMaxRetry() {
        return outstationBillMaxRetry;
    }

    public void setOutstationBillMaxRetry(int outstationBillMaxRetry) {
        this.outstationBillMaxRetry = outstationBillMaxRetry;
    }

    public int getOutstationBillRequestTimeout() {
        return outstationBillRequestTimeout;
    }

    public void setOutstationBillRequestTimeout(int outstationBillRequestTimeout) {
        this.outstationBillRequestTimeout = outstationBillRequestTimeout;
    }

    public int getOutstationMaxAllowedAccuracy() {
        return outstationMaxAllowedAccuracy;
    }

    public void setOutstationMaxAllowedAccuracy(int outstationMaxAllowedAccuracy) {
        this.outstationMaxAllowedAccuracy = outstationMaxAllowedAccuracy;
    }

    public int getOutstationMaxAllowedFixTimeDev() {
        return outstationMaxAllowedFixTimeDev;
    }

    public void setOutstationMaxAllowedFixTimeDev(int outstationMaxAllowedFixTimeDev) {
        this.outstationMaxAllowedFixTimeDev = outstationMaxAllowedFixTimeDev;
    }

    /**
     * Getter only: the outstation rate card list comes from the `outstation_rate_card` key and
     * cannot be replaced through this class.
     */
    public ArrayList<OutstationRateCard> getOutstationRateCard() {
        return outstationRateCard;
    }

    /**
     * `getCityConfig` and `getCityConfigs` return the same list from the `cityConfigs` key, and
     * both setter names replace that one field.
     */
    public ArrayList<CityConfig> getCityConfig() {
        return cityConfig;
    }

    public void setCityConfig(ArrayList<CityConfig> cityConfig) {
        this.cityConfig = cityConfig;
    }

    /**
     * Getter only, read from `country_config`; it is null when that key is absent.
     */
    public CountryConfig getCountryConfig() {
        return countryConfig;
    }

    public ArrayList<CityConfig> getCityConfigs() {
        return cityConfig;
    }

    public void setCityConfigs(ArrayList<CityConfig> cityConfigs) {
        this.cityConfig = cityConfigs;
    }

    /**
     * A float field that defaults to 0.0 when the key is missing.
     */
    public float getPercentRideTime() {
        return percentRideTime;
    }

    public void setPercentRideTime(float percentRideTime) {
        this.percentRideTime = percentRideTime;
    }

    /**
     * The accessor names differ from the field name: both read and write the object taken from the
     * `toll_limit` key.
     */
    public TollLimitsConfig getTollLimitsConfig() {
        return tollLimit;
    }

    public void setTollLimitsConfig(TollLimitsConfig tollLimitsConfig) {
        this.tollLimit = tollLimitsConfig;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ApiHash getHash() {
        return hash;
    }

    public void setHash(ApiHash hash) {
        this.hash = hash;
    }
    /**
     * Leaves out `zones`, `discountPassConfig`, `percentRideTime` and `hash`. Lists print through
     * their own `toString`, so the output length grows with the number of entries.
     */
    @Override
    public String toString() {
        return "OfflineBillInfoResponse{" +
                "status='" + status + '\'' +
                ", rateCards=" + rateCards +
                ", tolls=" + tolls +
                ", tags=" + tags +
                ", carCategoryOrder=" + carCategoryOrder +
                ", minDistForSameToll=" + minDistForSameToll +
                ", minTimeForSameToll=" + minTimeForSameToll +
                ", maxDeviationClientLocated=" + maxDeviationClientLocated +
                ", clientLocatedBufferTime=" + clientLocatedBufferTime +
                ", startTripBufferTime=" + startTripBufferTime +
                ", maxDeviationStartStopTrip=" + maxDeviationStartStopTrip +
                ", maxDeviationbookingStartTrip=" + maxDeviationbookingStartTrip +
                ", defaultTripTime=" + defaultTripTime +
                ", allowedPingInterval=" + allowedPingInterval +
                ", outstationBillMaxRetry=" + outstationBillMaxRetry +
                ", outstationBillRequestTimeout=" + outstationBillRequestTimeout +
                ", outstationMaxAllowedAccuracy=" + outstationMaxAllowedAccuracy +
                ", outstationMaxAllowedFixTimeDev=" + outstationMaxAllowedFixTimeDev +
                ", cityConfigs=" + cityConfig +
                ", fareCapping=" + fareCapping +
                ", outstationRateCard=" + outstationRateCard +
                ", tollMaxDiffThreshold = " + tollMaxDiffThreshold +
                ", tollLimitsConfig = " + tollLimit +
                ", countryConfig = " + countryConfig +
                ", rateCardsV2=" + pricingRateCards +
                ", tagsV2=" + pricingTagZones +
                '}';
    }
}
