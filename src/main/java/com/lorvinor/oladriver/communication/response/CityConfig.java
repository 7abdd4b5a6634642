/*
 * Holds one city's configuration values as a Serializable bean: numeric thresholds, limits and
 * rates, two night-allowance time strings, boolean switches and two lists of tag strings. Values
 * come in through setters or Java deserialization and go out through getters. No method here
 * computes, validates or cross-checks them, so any range rules are left to the callers. toString
 * gives a one-line dump of most fields for logging.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class implements Serializable, every field type must be serializable too. The two
 * ArrayList<String> fields qualify, but a new field of a non-serializable type would make
 * serializing the whole object fail with NotSerializableException.
 */
public class CityConfig implements Serializable {

    /**
     * This record id is separate from cityId. Both are int and read 0 when never set, so a 0
     * cannot be told apart from a missing value.
     */
    private int id;

    private int cityId;

    private String cityName;

    private double haversine;

    /**
     * accuracy, maxSpeed, minSpeed, perMinDiff and minTollTimeDiffMid have getters but no setters
     * in this class. Their values come from deserialization or reflection; otherwise they read as
     * 0.
     */
    private double accuracy;

    private double maxSpeed;

    private double minSpeed;

    private double perMinDiff;

    /**
     * This is stored as a whole number, so a fractional value such as 12.5 cannot be held here,
     * unlike timeDiffPercentage, which is a float.
     */
    private int rideTimeThresholdPercentage;

    /**
     * Its accessors are spelled getLatlngThresholdPercentage and setLatlngThresholdPercentage with
     * a lowercase l, so search for that spelling when tracing its uses.
     */
    private int latLngThresholdPercentage;

    private int minTollTimeDiffMid;

    private int minDistTimeDiff;

    private int tollCheckFrequency;

    private double baseFareComplianceLimit ;

    private double baseFareFreeKmComplianceLimit  ;

    private double blendedRateComplianceLimit ;

    private int maxDappGoogleCallPerRide;

    private double nightTimeFare;

    /**
     * The start and end values are kept as raw strings. Nothing here parses or checks their
     * format, so callers must parse them and handle null when they are unset.
     */
    private String nightAllowanceStartTime;

    private String nightAllowanceEndTime;

    /**
     * This is the only long field. toString wraps it in single quotes like the int fields.
     */
    private long minDappGoogleCallDistance;

    private int extraDistanceThresholdTime ;

    private float timeDiffPercentage ;

    /**
     * The three boolean switches default to false when the value is never set or is missing from
     * the serialized data.
     */
    private boolean baseFarePeakpricingFlag;

    private boolean complianceBasedDisplay;

    private boolean blendedRateOverBaseKm;

    /**
     * The getter and setter pass this list reference through without copying it. A caller that
     * edits the returned list changes the list this object holds. The field stays null until it is
     * set, and the second tag list below behaves the same way.
     */
    private ArrayList<String> excludedPriorityTaggings;

    private ArrayList<String> olaPassExcludedPriorityTagging;

    /**
     * Neither capped rate appears in toString, so logged output will not show them.
     */
    private double  cappedRatePerWaitMinute;

    private double  cappedRatePerTripMinute;

    public double getAccuracy() {
        return accuracy;
    }

    public double getBaseFareComplianceLimit() {
        return baseFareComplianceLimit;
    }

    public double getBaseFareFreeKmComplianceLimit() {
        return baseFareFreeKmComplianceLimit;
    }

    public double getBlendedRateComplianceLimit() {
        return blendedRateComplianceLimit;
    }



    public double getCappedRatePerTripMinute() {
        return cappedRatePerTripMinute;
    }

    public double getCappedRatePerWaitMinute() {
        return cappedRatePerWaitMinute;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<String> getExcludedPriorityTaggings() {
        return excludedPriorityTaggings;
    }

    public int getExtraDistanceThresholdTime() {
        return extraDistanceThresholdTime;
    }

    public double getHaversine() {
        return haversine;
    }

    public int getId() {
        return id;
    }

    public int getLatlngThresholdPercentage() {
        return latLngThresholdPercentage;
    }

    public int getMaxDappGoogleCallPerRide() {
        return maxDappGoogleCallPerRide;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public long getMinDappGoogleCallDistance() {
        return minDappGoogleCallDistance;
    }

    public int getMinDistTimeDiff() {
        return minDistTimeDiff;
    }

    public double getMinSpeed() {
        return minSpeed;
    }

    public int getMinTollTimeDiffMid() {
        return minTollTimeDiffMid;
    }

    public String getNightAllowanceEndTime() {
        return nightAllowanceEndTime;
    }

    public String getNightAllowanceStartTime() {
        return nightAllowanceStartTime;
    }

    public double getNightTimeFare() {
        return nightTimeFare;
    }

    public ArrayList<String> getOlaPassExcludedPriorityTagging() {
        return olaPassExcludedPriorityTagging;
    }

    public double getPerMinDiff() {
        return perMinDiff;
    }

    public int getRideTimeThresholdPercentage() {
        return rideTimeThresholdPercentage;
    }

    public float getTimeDiffPercentage() {
        return timeDiffPercentage;
    }

    public int getTollCheckFrequency() {
        return tollCheckFrequency;
    }

    public boolean isBaseFarePeakpricingFlag() {
        return baseFarePeakpricingFlag;
    }

    public boolean isBlendedRateOverBaseKm() {
        return blendedRateOverBaseKm;
    }

    public boolean isComplianceBasedDisplay() {
        return complianceBasedDisplay;
    }

    public void setBaseFareComplianceLimit(double baseFareComplianceLimit) {
        this.baseFareComplianceLimit = baseFareComplianceLimit;
    }

    public void setBaseFareFreeKmComplianceLimit(double baseFareFreeKmComplianceLimit) {
        this.baseFareFreeKmComplianceLimit = baseFareFreeKmComplianceLimit;
    }

    public void setBaseFarePeakpricingFlag(boolean baseFarePeakpricingFlag) {
        this.baseFarePeakpricingFlag = baseFarePeakpricingFlag;
    }

    public void setBlendedRateComplianceLimit(double blendedRateComplianceLimit) {
        this.blendedRateComplianceLimit = blendedRateComplianceLimit;
    }

    public void setBlendedRateOverBaseKm(boolean blendedRateOverBaseKm) {
        this.blendedRateOverBaseKm = blendedRateOverBaseKm;
    }

    public void setCappedRatePerTripMinute(double cappedRatePerTripMinute) {
        this.cappedRatePerTripMinute = cappedRatePerTripMinute;
    }

    public void setCappedRatePerWaitMinute(double cappedRatePerWaitMinute) {
        this.cappedRatePerWaitMinute = cappedRatePerWaitMinute;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComplianceBasedDisplay(boolean complianceBasedDisplay) {
        this.complianceBasedDisplay = complianceBasedDisplay;
    }

    /**
     * The setter stores the given reference as is, including null, with no copy and no check on
     * its contents.
     */
    public void setExcludedPriorityTaggings(ArrayList<String> excludedPriorityTaggings) {
        this.excludedPriorityTaggings = excludedPriorityTaggings;
    }

    public void setExtraDistanceThresholdTime(int extraDistanceThresholdTime) {
        this.extraDistanceThresholdTime = extraDistanceThresholdTime;
    }

    public void setHaversine(double haversine) {
        this.haversine = haversine;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The parameter is named latLngThresholdPercentage even though the method name uses Latlng.
     */
    public void setLatlngThresholdPercentage(int latLngThresholdPercentage) {
        this.latLngThresholdPercentage = latLngThresholdPercentage;
    }

    public void setMaxDappGoogleCallPerRide(int maxDappGoogleCallPerRide) {
        this.maxDappGoogleCallPerRide = maxDappGoogleCallPerRide;
    }

    public void setMinDappGoogleCallDistance(long minDappGoogleCallDistance) {
        this.minDappGoogleCallDistance = minDappGoogleCallDistance;
    }

    public void setMinDistTimeDiff(int minDistTimeDiff) {
        this.minDistTimeDiff = minDistTimeDiff;
    }

    public void setNightAllowanceEndTime(String nightAllowanceEndTime) {
        this.nightAllowanceEndTime = nightAllowanceEndTime;
    }

    public void setNightAllowanceStartTime(String nightAllowanceStartTime) {
        this.nightAllowanceStartTime = nightAllowanceStartTime;
    }

    public void setNightTimeFare(double nightTimeFare) {
        this.nightTimeFare = nightTimeFare;
    }

    public void setOlaPassExcludedPriorityTagging(ArrayList<String> olaPassExcludedPriorityTagging) {
        this.olaPassExcludedPriorityTagging = olaPassExcludedPriorityTagging;
    }

    public void setRideTimeThresholdPercentage(int rideTimeThresholdPercentage) {
        this.rideTimeThresholdPercentage = rideTimeThresholdPercentage;
    }

    public void setTimeDiffPercentage(float timeDiffPercentage) {
        this.timeDiffPercentage = timeDiffPercentage;
    }

    public void setTollCheckFrequency(int tollCheckFrequency) {
        this.tollCheckFrequency = tollCheckFrequency;
    }

    /**
     * Fields from excludedPriorityTaggings onward are wrapped in single quotes even when they are
     * numbers; for example, a tollCheckFrequency of 5 prints as tollCheckFrequency='5'. accuracy,
     * maxSpeed, minSpeed, perMinDiff, complianceBasedDisplay, blendedRateOverBaseKm, the second
     * tag list and both capped rates are left out.
     */
    @Override
    public String toString() {
        return "CityConfig{" +
                "id=" + id +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", haversine=" + haversine +
                ", baseFarePeakpricingFlag=" + baseFarePeakpricingFlag +
                ", baseFareComplianceLimit=" + baseFareComplianceLimit +
                ", baseFareFreeKmComplianceLimit=" + baseFareFreeKmComplianceLimit +
                ", blendedRateComplianceLimit=" + blendedRateComplianceLimit +
                ", nightTimeFare=" + nightTimeFare +
                ", nightAllowanceStartTime='" + nightAllowanceStartTime + '\'' +
                ", nightAllowanceEndTime='" + nightAllowanceEndTime + '\'' +
                ", excludedPriorityTaggings='" + excludedPriorityTaggings + '\'' +
                ", rideTimeThresholdPercentage='" + rideTimeThresholdPercentage + '\'' +
                ", latLngThresholdPercentage='" + latLngThresholdPercentage + '\'' +
                ", minTollTimeDiffMid='" + minTollTimeDiffMid + '\'' +
                ", minDistTimeDiff='" + minDistTimeDiff + '\'' +
                ", tollCheckFrequency='" + tollCheckFrequency + '\'' +
                ", maxDappGoogleCallPerRide='" + maxDappGoogleCallPerRide + '\'' +
                ", minDappGoogleCallDistance='" + minDappGoogleCallDistance + '\'' +
                ", extraDistanceThresholdTime='" + extraDistanceThresholdTime + '\'' +
                ", timeDiffPercentage='" + timeDiffPercentage + '\'' +

                '}';
    }
}
