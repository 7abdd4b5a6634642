/*
 * Maps an outstation rate card from JSON with Gson. It covers base fare, advance amount, extra-km,
 * extra-minute and extra-hour charges, day and night allowances with their buffers and times,
 * inclusive hours and kilometres, and city, destination and category ids and names. Most fields
 * carry @Expose and an explicit snake_case key. The class holds no logic, only a getter and setter
 * per field. thresholdHours, the pre- and post-threshold km-per-hour values, ratePerExtraHour,
 * bufferTime and rateCardVersion have same-named fields in OutstationBillingParams, whose
 * getBaseKms combines them.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *POJO for the outstation rate card: fares, allowances, inclusive hours/kms and city details
 */
public class OutstationRateCard {
    private String validFrom, validTo, constraints;
    private int id;
    /**
     * A float, so fractional kilometres from the JSON are kept.
     */
    @Expose
    @SerializedName("oneway_switch_kms")
    private float onewaySwitchKms;
    @Expose
    @SerializedName("price_per_extra_km")
    private float pricePerExtraKm;
    @Expose
    @SerializedName("advance_amount")
    private float advanceAmount;
    @Expose
    @SerializedName("price_per_extra_min")
    private float pricePerExtraMin;
    @Expose
    @SerializedName("short_trip_fixed_amount")
    private float shortTripFixedAmount;
    /**
     * An int, so a fractional value in the JSON would not fit this field.
     */
    @Expose
    @SerializedName("minimum_trip_time")
    private int minimumTripTime;
    @Expose
    @SerializedName("day_allowance_buffer")
    private float dayAllowanceBuffer;
    /**
     * The JSON key time_charge_per_extra_hr lands in a field named ratePerExtraHour, so search by
     * the key when tracing server data.
     */
    @Expose
    @SerializedName("time_charge_per_extra_hr")
    private double ratePerExtraHour;
    /**
     * Kept as a float distance threshold; nothing in this class compares against it.
     */
    @Expose
    @SerializedName("stop_trip_distance_threshold")
    private float stopTripDistanceThreshold;
    @Expose
    @SerializedName("night_allowance_buffer")
    private float nightAllowanceBuffer;
    @Expose
    @SerializedName("base_fare")
    private float baseFare;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("day_allowance")
    private float dayAllowance;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    @Expose
    @SerializedName("destination_city_name")
    private String destinationCityName;
    /**
     * Inclusive hours and inclusive_km further down are floats, unlike the int km-per-hour rates.
     */
    @Expose
    @SerializedName("inclusive_hr")
    private float inclusiveHr;
    @Expose
    @SerializedName("category_id")
    private int categoryId;
    /**
     * The night allowance start and end times are kept as strings; this class does not parse them,
     * so their format is whatever the JSON holds.
     */
    @Expose
    @SerializedName("night_allowance_start_time")
    private String nightAllowanceStartTime;
    @Expose
    @SerializedName("city_id")
    private int cityId;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * Hours up to this value use pre_inclusive_kms_per_hr and later hours use
     * post_inclusive_kms_per_hr when combined the way getBaseKms does. For example, 4, 10 and 8
     * give 56 km for a 6-hour trip.
     */
    @Expose
    @SerializedName("threshold_hours")
    private int thresholdHours;
    /**
     * The JSON key is_oneway fills the field isOneway, which is read through isOneway() and
     * written through setOneway(boolean).
     */
    @Expose
    @SerializedName("is_oneway")
    private boolean isOneway;
    @Expose
    @SerializedName("pre_inclusive_kms_per_hr")
    private int preInclusiveKmsPerHr;
    @Expose
    @SerializedName("night_allowance_end_time")
    private String nightAllowanceEndTime;
    @Expose
    @SerializedName("post_inclusive_kms_per_hr")
    private int postInclusiveKmsPerHr;
    /**
     * Compared case-insensitively against V2 in OutstationBillingParams when the same value is
     * held there.
     */
    @Expose
    @SerializedName("rate_card_version")
    private String rateCardVersion;
    @Expose
    @SerializedName("inclusive_km")
    private float inclusiveKm;
    @Expose
    @SerializedName("destination_city_id")
    private int destinationCityId;
    @Expose
    @SerializedName("night_allowance")
    private float nightAllowance;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    /**
     * The JSON key differential_rc_buffer_time maps to bufferTime, which is read back through
     * getBufferTime.
     */
    @Expose
    @SerializedName("differential_rc_buffer_time")
    private int bufferTime;

    /**
     * Getters return the raw fields: a JSON key that is absent reads back as 0 for numbers, false
     * for isOneway and null for strings.
     */
    public float getAdvanceAmount() {
        return advanceAmount;
    }

    public float getBaseFare() {
        return baseFare;
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConstraints() {
        return constraints;
    }

    public float getDayAllowance() {
        return dayAllowance;
    }

    public float getDayAllowanceBuffer() {
        return dayAllowanceBuffer;
    }

    public int getDestinationCityId() {
        return destinationCityId;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public int getId() {
        return id;
    }

    public float getInclusiveHr() {
        return inclusiveHr;
    }

    public float getInclusiveKm() {
        return inclusiveKm;
    }

    public int getMinimumTripTime() {
        return minimumTripTime;
    }

    public float getNightAllowance() {
        return nightAllowance;
    }

    public float getNightAllowanceBuffer() {
        return nightAllowanceBuffer;
    }

    public String getNightAllowanceEndTime() {
        return nightAllowanceEndTime;
    }

    public String getNightAllowanceStartTime() {
        return nightAllowanceStartTime;
    }

    public String getNotes() {
        return notes;
    }

    public float getOnewaySwitchKms() {
        return onewaySwitchKms;
    }

    public int getPostInclusiveKmsPerHr() {
        return postInclusiveKmsPerHr;
    }

    public int getPreInclusiveKmsPerHr() {
        return preInclusiveKmsPerHr;
    }

    public float getPricePerExtraKm() {
        return pricePerExtraKm;
    }

    public float getPricePerExtraMin() {
        return pricePerExtraMin;
    }

    public String getRateCardVersion() {
        return rateCardVersion;
    }

    public double getRatePerExtraHour() {
        return ratePerExtraHour;
    }

    public String getServiceType() {
        return serviceType;
    }

    public float getShortTripFixedAmount() {
        return shortTripFixedAmount;
    }

    public float getStopTripDistanceThreshold() {
        return stopTripDistanceThreshold;
    }

    public int getThresholdHours() {
        return thresholdHours;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public boolean isOneway() {
        return isOneway;
    }

    /**
     * A setter exists for every field, so a card can be built or adjusted in code without JSON.
     */
    public void setAdvanceAmount(float advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setBaseFare(float baseFare) {
        this.baseFare = baseFare;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConstraints(String constraints) {
        this.constraints = constraints;
    }

    public void setDayAllowance(float dayAllowance) {
        this.dayAllowance = dayAllowance;
    }

    public void setDayAllowanceBuffer(float dayAllowanceBuffer) {
        this.dayAllowanceBuffer = dayAllowanceBuffer;
    }

    public void setDestinationCityId(int destinationCityId) {
        this.destinationCityId = destinationCityId;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInclusiveHr(float inclusiveHr) {
        this.inclusiveHr = inclusiveHr;
    }

    public void setInclusiveKm(float inclusiveKm) {
        this.inclusiveKm = inclusiveKm;
    }

    public void setMinimumTripTime(int minimumTripTime) {
        this.minimumTripTime = minimumTripTime;
    }

    public void setNightAllowance(float nightAllowance) {
        this.nightAllowance = nightAllowance;
    }

    public void setNightAllowanceBuffer(float nightAllowanceBuffer) {
        this.nightAllowanceBuffer = nightAllowanceBuffer;
    }

    public void setNightAllowanceEndTime(String nightAllowanceEndTime) {
        this.nightAllowanceEndTime = nightAllowanceEndTime;
    }

    public void setNightAllowanceStartTime(String nightAllowanceStartTime) {
        this.nightAllowanceStartTime = nightAllowanceStartTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOneway(boolean oneway) {
        isOneway = oneway;
    }

    public void setOnewaySwitchKms(float onewaySwitchKms) {
        this.onewaySwitchKms = onewaySwitchKms;
    }

    public void setPostInclusiveKmsPerHr(int postInclusiveKmsPerHr) {
        this.postInclusiveKmsPerHr = postInclusiveKmsPerHr;
    }

    public void setPreInclusiveKmsPerHr(int preInclusiveKmsPerHr) {
        this.preInclusiveKmsPerHr = preInclusiveKmsPerHr;
    }

    public void setPricePerExtraKm(float pricePerExtraKm) {
        this.pricePerExtraKm = pricePerExtraKm;
    }

    public void setPricePerExtraMin(float pricePerExtraMin) {
        this.pricePerExtraMin = pricePerExtraMin;
    }

    public void setRateCardVersion(String rateCardVersion) {
        this.rateCardVersion = rateCardVersion;
    }

    public void setRatePerExtraHour(double ratePerExtraHour) {
        this.ratePerExtraHour = ratePerExtraHour;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setShortTripFixedAmount(float shortTripFixedAmount) {
        this.shortTripFixedAmount = shortTripFixedAmount;
    }

    public void setStopTripDistanceThreshold(float stopTripDistanceThreshold) {
        this.stopTripDistanceThreshold = stopTripDistanceThreshold;
    }

    public void setThresholdHours(int thresholdHours) {
        this.thresholdHours = thresholdHours;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }
}
