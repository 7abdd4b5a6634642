/*
 * Carries the pricing terms of one trip as a plain data holder: fare components, inclusive limits
 * and per-unit rates, allowances, convenience, toll, hub and booking fees, upfront estimates and
 * billing flags. No method computes anything. Public fields are read and written directly, and
 * private ones go through getter and setter pairs. Only getNightAllowance replaces a value on the
 * way out. Four fields carry Gson @Expose and @SerializedName, so their JSON keys differ from
 * their Java names, while the rest match by field name under Gson's default naming. toString
 * prints a subset of the fields.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.billing.Amount;
import com.lorvinor.oladriver.communication.request.CommissionFeeParams;

import java.io.Serializable;
import java.util.ArrayList;

public class PricingInfo implements Serializable {

    /**
     * Java serialization of this class needs every non-transient field type, such as CityConfig
     * and Amount, to be Serializable too, or writing the object throws NotSerializableException.
     */
    private CityConfig cityConfig;
    private int cityConfigId;
    private boolean applyCompliance;
    /**
     * Boxed Floats stay null until set or bound from input. Of these four allowances only
     * getNightAllowance substitutes 0, so unboxing any of the other three into a float throws
     * NullPointerException when it is null.
     */
    private Float nightAllowance;
    private Float dayAllowance;
    private Float nightAllowanceBuffer;
    private Float dayAllowanceBuffer;
    /**
     * Start and end times are kept as raw Strings; nothing here parses or validates their format.
     */
    private String nightAllowanceStartTime;
    private String nightAllowanceEndTime;
    @Expose
    @SerializedName("commission_per")
    public double commissionPercentage;
    /**
     * Public fields in this block have no accessors, so any caller can read and change them
     * directly without going through a setter.
     */
    public String invoice_model;
    public DifferentialPriceInfo differentialPricingInfo;
    public String thresholdType;
    public String financeType;
    public Amount advance;
    public int rateCardId;
    public String priorityTagging;
    public Amount surcharge;
    public String tripType;
    public String paymentType;
    public Amount baseFare;
    public float inclusiveTripTime;
    public float inclusiveDistance;
    public float inclusiveWaitTime;
    public float ratePerExtraWaitMinute;
    public float ratePerExtraKm;
    public float ratePerTripMinute;
    public float ratePerTripHours;
    public String description;
    public DemandFactor demand_factor;
    public float inclusiveHours;
    private float pricePerExtraMin;
    public Amount minFare;
    /**
     * convenienceFee and originalConvenienceFee are set independently; nothing here derives one
     * from the other or keeps them in step.
     */
    private double convenienceFee;
    private double originalConvenienceFee;
    private float nightChargesMultiplier;
    /**
     * Stored as float but read through getTotalTollPrice as a double, and printed by toString
     * under the label totalTollPrice.
     */
    private float tollCharges;

    @Expose
    @SerializedName("actualTripTime")
    private double upfrontTripTime;
    /**
     * Same mapping for distance: the JSON key actualDistance binds to upfrontDistance.
     */
    @Expose
    @SerializedName("actualDistance")
    private double upfrontDistance;

    private double basicTotalFare;

    public double getOriginalConvenienceFee() {
        return originalConvenienceFee;
    }

    public void setOriginalConvenienceFee(double originalConvenienceFee) {
        this.originalConvenienceFee = originalConvenienceFee;
    }

    public double getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }


    /**
     * Accessor for outstationBillingParams, which is declared further down; declaration order has
     * no effect in Java or on Gson binding.
     */
    public OutstationBillingParams getOutstationBillingParams() {
        return outstationBillingParams;
    }

    public void setOutstationBillingParams(OutstationBillingParams outstationBillingParams) {
        this.outstationBillingParams = outstationBillingParams;
    }

    private OutstationBillingParams outstationBillingParams;

    private int outstationTwoWayRateCardId;

    /**
     * Component name lists are null until set, not empty. Their getters return the stored list
     * itself, so changes a caller makes to it show up in this object.
     */
    private ArrayList<String> nightChargeComponents;

    private ArrayList<String> serviceTaxComponents;

    /**
     * Under Gson's default naming, the JSON key is the field name including the is prefix, e.g.
     * isComponentBasedTax, not componentBasedTax as the setter name suggests.
     */
    private boolean isComponentBasedTax;

    private boolean isNightChargesApplicable;

    private boolean isUpfrontApplicable;

    private String rideEstimateId;

    private double upfrontFare;

    public double getUpfrontDistance() {
        return upfrontDistance;
    }

    public void setUpfrontDistance(double upfrontDistance) {
        this.upfrontDistance = upfrontDistance;
    }

    public double getUpfrontTripTime() {
        return upfrontTripTime;
    }

    public void setUpfrontTripTime(double upfrontTripTime) {
        this.upfrontTripTime = upfrontTripTime;
    }

    /**
     * The setter stores the reference it is given without copying it, so the caller and this
     * object share one list.
     */
    private ArrayList<CommissionFeeParams> applicableBookingFees;

    public ArrayList<CommissionFeeParams> getApplicableBookingFees() {
        return applicableBookingFees;
    }

    public void setApplicableBookingFees(ArrayList<CommissionFeeParams> applicableBookingFees) {
        this.applicableBookingFees = applicableBookingFees;
    }

    public LocationDetails getLocationDetails() {
        return locationDetails;
    }

    public void setLocationDetails(LocationDetails locationDetails) {
        this.locationDetails = locationDetails;
    }

    private LocationDetails locationDetails;

    /**
     * Hub fees are boxed Doubles and may be null, so callers must check them before arithmetic;
     * each fee has its own recipient String.
     */
    private Double hubPickupFee;
    private String hubPickupFeeRecipient;
    private Double hubDropFee;
    private String hubDropFeeRecipient;

    private String timeOfDay;

    /**
     * Flat limits are stored as given; nothing here checks that the lower limit stays at or below
     * the upper one.
     */
    public float getFlatUpperLimit() {
        return flatUpperLimit;
    }

    public void setFlatUpperLimit(float flatUpperLimit) {
        this.flatUpperLimit = flatUpperLimit;
    }

    public float getFlatLowerLimit() {
        return flatLowerLimit;
    }

    public void setFlatLowerLimit(float flatLowerLimit) {
        this.flatLowerLimit = flatLowerLimit;
    }

    private float flatUpperLimit;
    private float flatLowerLimit;
    /**
     * Nullable values whose getters apply no default substitution.
     */
    private Float stopTripDistanceThreshold;
    private Float onewaySwitchKms;
    private double validDistanceRadius;

    public double getBasicTotalFare() {
        return basicTotalFare;
    }

    public void setBasicTotalFare(double basicTotalFare) {
        this.basicTotalFare = basicTotalFare;
    }

    /**
     * Widens the float field to double, which exposes float rounding: setTotalTollPrice(12.3f)
     * makes this return 12.300000190734863, so round or compare with a tolerance rather than
     * testing for equality.
     */
    public double getTotalTollPrice() {
        return tollCharges;
    }

    public void setTotalTollPrice(float tollCharges) {
        this.tollCharges = tollCharges;
    }

    /**
     * The underscored field name is the JSON key under default naming, while the accessors use
     * camel case.
     */
    private boolean auto_gst_logic;

    public boolean isAutoGstLogic() {
        return auto_gst_logic;
    }

    public void setAutoGstLogic(boolean auto_gst_logic) {
        this.auto_gst_logic = auto_gst_logic;
    }

    public double getTotalAddOnPayable() {
        return totalAddOnPayable;
    }

    public void setTotalAddOnPayable(double totalAddOnPayable) {
        this.totalAddOnPayable = totalAddOnPayable;
    }

    private double totalAddOnPayable;

    /*
    Billing Type.
    */
    @Expose
    @SerializedName("billingType")
    private boolean newBillingModel;

    private boolean isOSTollsEnabled;

    private boolean isOSBillingThroughDriverPingsEnabled;

    /**
     * Backed by newBillingModel, which Gson binds to the boolean JSON key billingType.
     */
    public boolean isNewBillingModel() {
        return newBillingModel;
    }

    public void setNewBillingModel(boolean newBillingModel) {
        this.newBillingModel = newBillingModel;
    }

    /**
     * Accessor names differ in case from the field name (isOs versus isOS). Gson binds by field,
     * so only Java callers see these accessor names.
     */
    public boolean isOsTollsEnabled() {
        return isOSTollsEnabled;
    }

    public void setIsOsTollsEnabled(boolean isOSTollsEnabled) {
        this.isOSTollsEnabled = isOSTollsEnabled;
    }

    public boolean isOSBillingThroughDriverPingsEnabled() {
        return isOSBillingThroughDriverPingsEnabled;
    }

    public void setIsOsBillingThroughDriverPings(boolean isOSBillingThroughDriverPingsEnabled) {
        this.isOSBillingThroughDriverPingsEnabled = isOSBillingThroughDriverPingsEnabled;
    }

    public float getNightChargesMultiplier() {
        return nightChargesMultiplier;
    }

    public void setNightChargesMultiplier(float nightChargesMultiplier) {
        this.nightChargesMultiplier = nightChargesMultiplier;
    }

    public boolean isNightChargesApplicable() {
        return isNightChargesApplicable;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setNightChargesApplicable(boolean nightChargesApplicable) {
        isNightChargesApplicable = nightChargesApplicable;
    }

    public ArrayList<String> getNightChargeComponents() {
        return nightChargeComponents;
    }

    public void setNightChargeComponents(ArrayList<String> nightChargeComponents) {
        this.nightChargeComponents = nightChargeComponents;
    }


    public boolean isComponentBasedTax() {
        return isComponentBasedTax;
    }

    public void setComponentBasedTax(boolean componentBasedTax) {
        isComponentBasedTax = componentBasedTax;
    }

    public ArrayList<String> getServiceTaxComponents() {
        return serviceTaxComponents;
    }

    public void setServiceTaxComponents(ArrayList<String> serviceTaxComponents) {
        this.serviceTaxComponents = serviceTaxComponents;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }

    public void setTimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }


    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    private String hubId;

    public int getOutstationTwoWayRateCardId() {
        return outstationTwoWayRateCardId;
    }

    public void setOutstationTwoWayRateCardId(int outstationTwoWayRateCardId) {
        this.outstationTwoWayRateCardId = outstationTwoWayRateCardId;
    }

    public Float getOnewaySwitchKms() {
        return onewaySwitchKms;
    }

    public void setOnewaySwitchKms(Float onewaySwitchKms) {
        this.onewaySwitchKms = onewaySwitchKms;
    }


    public boolean isUpfrontApplicable() {
        return isUpfrontApplicable;
    }

    public void setUpfrontApplicable(boolean isUpfrontApplicable) {
        this.isUpfrontApplicable = isUpfrontApplicable;
    }

    public String getRideEstimateId() {
        return rideEstimateId;
    }

    public void setRideEstimateId(String rideEstimateId) {
        this.rideEstimateId = rideEstimateId;
    }

    public double getUpfrontFare() {
        return upfrontFare;
    }

    public void setUpfrontFare(double upfrontFare) {
        this.upfrontFare = upfrontFare;
    }

    public float getPricePerExtraMin() {
        return pricePerExtraMin;
    }

    public void setPricePerExtraMin(float pricePerExtraMin) {
        this.pricePerExtraMin = pricePerExtraMin;
    }

    public boolean isApplyCompliance() {
        return applyCompliance;
    }

    public void setApplyCompliance(boolean applyCompliance) {
        this.applyCompliance = applyCompliance;
    }

    public int getCityConfigId() {
        return cityConfigId;
    }

    public void setCityConfigId(int cityConfigId) {
        this.cityConfigId = cityConfigId;
    }

    public String getNightAllowanceEndTime() {
        return nightAllowanceEndTime;
    }

    public void setNightAllowanceEndTime(String nightAllowanceEndTime) {
        this.nightAllowanceEndTime = nightAllowanceEndTime;
    }

    public String getNightAllowanceStartTime() {
        return nightAllowanceStartTime;
    }

    public void setNightAllowanceStartTime(String nightAllowanceStartTime) {
        this.nightAllowanceStartTime = nightAllowanceStartTime;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public void setCityConfig(CityConfig cityConfig) {
        this.cityConfig = cityConfig;
    }

    /**
     * Returns 0f when the field is null. For example, input with no nightAllowance key gives 0.0
     * here, while toString still prints null.
     */
    public Float getNightAllowance() {
        return nightAllowance != null ? nightAllowance : 0f;
    }

    public void setNightAllowance(Float nightAllowance) {
        this.nightAllowance = nightAllowance;
    }

    /**
     * Unlike getNightAllowance, this returns the raw field, which may be null.
     */
    public Float getDayAllowance() {
        return dayAllowance;
    }

    public void setDayAllowance(Float dayAllowance) {
        this.dayAllowance = dayAllowance;
    }

    public Float getNightAllowanceBuffer() {
        return nightAllowanceBuffer;
    }

    public void setNightAllowanceBuffer(Float nightAllowanceBuffer) {
        this.nightAllowanceBuffer = nightAllowanceBuffer;
    }

    public Float getDayAllowanceBuffer() {
        return dayAllowanceBuffer;
    }

    public void setDayAllowanceBuffer(Float dayAllowanceBuffer) {
        this.dayAllowanceBuffer = dayAllowanceBuffer;
    }

    public Float getStopTripDistanceThreshold() {
        return stopTripDistanceThreshold;
    }

    public void setStopTripDistanceThreshold(Float stopTripDistanceThreshold) {
        this.stopTripDistanceThreshold = stopTripDistanceThreshold;
    }

    public Double getHubPickupFee() {
        return hubPickupFee;
    }

    public void setHubPickupFee(Double hubPickupFee) {
        this.hubPickupFee = hubPickupFee;
    }

    public String getHubPickupFeeRecipient() {
        return hubPickupFeeRecipient;
    }

    public void setHubPickupFeeRecipient(String hubPickupFeeRecipient) {
        this.hubPickupFeeRecipient = hubPickupFeeRecipient;
    }

    public Double getHubDropFee() {
        return hubDropFee;
    }

    public void setHubDropFee(Double hubDropFee) {
        this.hubDropFee = hubDropFee;
    }

    public String getHubDropFeeRecipient() {
        return hubDropFeeRecipient;
    }

    public void setHubDropFeeRecipient(String hubDropFeeRecipient) {
        this.hubDropFeeRecipient = hubDropFeeRecipient;
    }

    /**
     * Nullable; no default is applied.
     */
    public Float getShortTripFixedAmount() {
        return shortTripFixedAmount;
    }

    public void setShortTripFixedAmount(Float shortTripFixedAmount) {
        this.shortTripFixedAmount = shortTripFixedAmount;
    }

    private Float shortTripFixedAmount;

    /**
     * Primitive double, so an unset value reads as 0.0 rather than null.
     */
    public double getValidDistanceRadius() {
        return validDistanceRadius;
    }

    public void setValidDistanceRadius(double validDistanceRadius) {
        this.validDistanceRadius = validDistanceRadius;
    }

    @Override
    public String toString() {
        // Reads fields directly, so nightAllowance prints null where the getter would give 0, and
        // tollCharges appears under the label totalTollPrice. Fields such as convenienceFee, the
        // component lists and hubId are left out, and nested objects print through their own
        // toString.
        return "PricingInfo [tripType=" + tripType + ", paymentType=" + paymentType
                + ", inclusiveDistance=" + inclusiveDistance + ", inclusiveWaitTime="
                + inclusiveWaitTime + ", inclusiveTripTime=" + inclusiveTripTime + ", ratePerExtraWaitMinute="
                + ratePerExtraWaitMinute + ", ratePerExtraKm=" + ratePerExtraKm + ", ratePerTripMinute="
                + ratePerTripMinute + ", baseFare=" + baseFare + ", surcharge=" + surcharge
                + ", advance=" + advance + ", priorityTagging=" + priorityTagging + ", rateCardId="
                + rateCardId + ", financeType=" + financeType + ", thresholdType=" + thresholdType
                + ", differentialPriceInfo=" + differentialPricingInfo + ", invoice_model=" + invoice_model
                + ", commissionPercentage=" + commissionPercentage + ", nightAllowance=" + nightAllowance
                + ", nightAllowanceStartTime=" + nightAllowanceStartTime
                + ", nightAllowanceEndTime=" + nightAllowanceEndTime + ", nightAllowanceBuffer="
                + nightAllowanceBuffer + ", dayAllowanceBuffer=" + dayAllowanceBuffer
                + ", stopTripDistanceThreshold=" + stopTripDistanceThreshold
                + ", cityConfigId=" + cityConfigId
                + ", cityConfig=" + cityConfig
                + ", applyCompliance" + applyCompliance
                + ", upfrontFare=" + upfrontFare
                + ", validDistanceRadius=" + validDistanceRadius
                + ", isUpfrontApplicable=" + isUpfrontApplicable
                + ", rideEstimateId=" + rideEstimateId
                + ", flatUpperLimit=" + flatUpperLimit
                + ", flatLowerLimit=" + flatLowerLimit
                + ", totalTollPrice=" + tollCharges
                + ", basicTotalFare=" + basicTotalFare
                + ", hubPickupFee=" + hubPickupFee
                + ", hubPickupFeeRecipient=" + hubPickupFeeRecipient
                + ", hubDropFee=" + hubDropFee
                + ", hubDropFeeRecipient=" + hubDropFeeRecipient
                + ", upfrontDistance=" + upfrontDistance
                + ", upfrontTripTime=" + upfrontTripTime
                + ", locationDetails=" + locationDetails
                + ", totalAddOnPayable=" + totalAddOnPayable
                + ", NewBillingModel=" + newBillingModel
                + ", timeOfDay=" + timeOfDay
                + "]";
    }
}
