package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.communication.response.OlaLocation;
import android.content.Context;

import pelterel.SignalStatus;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.response.AdditionalBillInfo;
import com.lorvinor.oladriver.communication.response.CompletedPassInfo;
import com.lorvinor.oladriver.communication.response.QrCodeDetails;
import com.lorvinor.oladriver.communication.response.Waypoints;

import java.util.ArrayList;
import java.util.Map;

/**
 * Request body sent when a booking is completed, built on the post-login base request, which
 * receives the Context. If Gson serializes it, Gson reads the fields directly and ignores the
 * getters and setters. Private fields are therefore sent just like public ones, and renaming a
 * field can change its wire key.
 */
public class BookingCompleteRequest_v4 extends BaseRequestMessagePostLogin {
    public String bookingId;
    public int status;
    public long startAt;
    public long stopAt;
    public String demandFactorType;
    public String priorityTagging;
    public double distance;
    public double duration;
    public double waitTime;
    public double preWaitTime;
    public double totalBill;
    public double advance;
    public double discount;
    public double totalPayableNow;
    public double customerToPayMore;
    public double surcharge;
    public TaxBreakUpV3 taxBreakUp;
    public int rateCardId;
    public long timestamp;
    public float demandFactorValue;
    /**
     * The explicit null matches Java's default for a String field. Leaving it out would not change
     * the value.
     */
    public String demandFactorReason = null;
    public double cashBack;
    public int customRateCardId;
    public int customCodeId;
    private Waypoints actual_waypoints;
    public TollBreakUp tollBreakUp;
    public String eventType;
    /**
     * This key keeps its snake_case spelling, while its accessors use camelCase
     * (getAddOnAmountToDebit). Renaming the field changes the wire key; renaming the accessors
     * does not.
     */
    private double add_on_amount_to_debit;
    public double tollCharges;
    public double dropLocLat;
    public double dropLocLong;
    public double dapp_upfront_distance;
    public AdditionalBillInfo additionalInfo;
    private double deviceCalculatedDistance;
    /**
     * The setter stores the caller's map itself, not a copy. Changes the caller makes before
     * sending show up in the request, and getSignals hands back that same map.
     */
    private Map<String, ArrayList<SignalStatus>> signals;
    public double discountedFare;
    /**
     * Unset lists stay null, not empty. Code reading cancellationInfo must check for null before
     * iterating.
     */
    public ArrayList<CancellationInfo_V1> cancellationInfo;
    public double total_customer_ride_fare;
    public double discount_on_ride_fee;
    public double discount_on_convenience_fee;
    private double discounted_ride_fare;
    private double discounted_convenience_fee;
    public double basicTotalFare;
    public double distanceFare;
    public double waitTimeFare;
    public double minFare;
    public double rideTimeFare;
    private double convenienceCharge;
    public double subTotalBill;
    /**
     * Float holds about seven significant digits, less than the double used by most amounts here.
     * For example, 1234567.89 stored as a float reads back as 1234567.875.
     */
    public float correctedDistance;
    public float distanceCorrectionFactor;
    public float distanceReferenceValue;
    public double actualWaitTime;
    public boolean isDistanceCorrectionEnabled;
    private boolean auto_gst_logic;
    private double dayAllowanceCharge;
    public TaxBreakUpV3 rideTaxBreakUp;
    public TaxBreakUpV3 commissionTaxBreakUp;
    private float nightChargesMultiplier;
    private OutstationDistanceInfo distanceInfo;
    private double ride_fare_with_tax;
    private  double convenience_fee_with_tax;

    private ArrayList<DistanceConfidenceGoogleApiResult> distanceConfidenceGoogleApiResults;
    private int distanceConfidenceTotalCapturedPings;
    private int distanceConfidenceTotalValidPings;
    private float distanceConfidenceTotalDistanceExceedingCutOff;
    private long distanceConfidenceTotalTimeExceedingCutOff;
    private long tollConfidenceTotalTimeExceedingCutOff;
    private boolean tollConfidenceDirectionApiCallFailed;
    private boolean isDistanceConfidenceOverrideType;
    private int distanceConfidencePingPercThreshold;
    private boolean isDistanceConfidenceLow;
    private boolean isOsBillingThroughDriverPingsEnabled;
    private long tollConfidenceDirectionApiTimeIntervalSum;
    private String rideEstimateId;
    public boolean isQrPaymentAllowed;
    /**
     * This is the only field given a non-default start value. It is true until
     * setHandle_new_billing_type(false) is called, so a request built without that call still
     * reports true.
     */
    private boolean handle_new_billing_type = true;
    private OlaLocation enteredDropLocation;
    private ArrayList<String> serviceTaxComponents;
    public double baseFare;
    private InputBillingParams inputBillingParams;
    private boolean isComponentBasedTax;
    private double total_bill_with_addons;
    public String invoice_model;
    private boolean isOneWay;
    /**
     * An explicit JSON key, so this field can be renamed in Java without changing the wire format.
     * Most other fields have no annotation, so their key follows the field name.
     */
    @SerializedName("discount_savings")
    private DiscountSavings discountSavings;
    public double chargedDistance;
    private double upfrontDistance;
    private Map<String, Double> bookingFeeBreakup;
    private double totalBookingFee;
    private double upfrontTripTime;
    private boolean isNightChargesApplicable;
    private ArrayList<String> nightChargeComponents;
    private double nightCharge;
    private int totalDays;
    private int totalNights;

    private double odometerDistance;
    private int odometerStartReading;
    private int odometerStopReading;
    private String upfrontNotHonouredReason;
    private boolean isUpfrontHonoured;
    /**
     * Boxed Boolean, so this can be null as well as true or false, and null is its value until a
     * setter runs. Unboxing the getter result into a boolean when it is null throws
     * NullPointerException.
     */
    private Boolean dapp_has_custom_discount_logic;
    /**
     * Same three states as dapp_has_custom_discount_logic: null means never set, which is
     * different from false.
     */
    private Boolean dapp_new_discounting_model;
    public String chargedText;
    public double roundOffValue;
    private OlaLocation startTripLocation;
    private OlaLocation stopTripLocation;
    /**
     * This is stored as a float even though its accessors are named getDriverBillReading and
     * setDriverBillReading. Precision beyond about seven significant digits is lost, as with
     * correctedDistance.
     */
    private float driver_led_bill;
    private double extra_hours;
    private double extra_hour_charged;
    private double inclusive_hr;
    private double inclusive_km;
    private double full_fare;
    private double initialAdvance;
    public double adjustedTotalBill;
    /**
     * The field name is adjusteCashToDriver, but its accessors are getAdjustedCashToDriver and
     * setAdjustedCashToDriver. The wire key follows the field name.
     */
    public double adjusteCashToDriver;
    public double adjustedAdvance;
    /**
     * Explicit JSON key pass_info. The getter is getPassInfo, but the setter is named
     * setCompletedPassInfo.
     */
    @SerializedName("pass_info")
    private CompletedPassInfo passInfo;
    public boolean considerDeviceTime;
    public int discountCap;
    public boolean isDiscountApplied;
    public boolean paidWithQrCode;
    public QrCodeDetails qrCodeDetails;
    /**
     * Reads driver_led_bill. The accessor name and the field name differ, so search by field when
     * tracing where the value comes from.
     */
    public float getDriverBillReading() {
        return driver_led_bill;
    }

    public void setDriverBillReading(float metrics) {
        this.driver_led_bill = metrics;
    }

    public double getInitialAdvance() {
        return initialAdvance;
    }

    public void setInitialAdvance(double initialAdvance) {
        this.initialAdvance = initialAdvance;
    }

    public double getExtra_hours() {
        return extra_hours;
    }

    public void setExtra_hours(double extra_hours) {
        this.extra_hours = extra_hours;
    }

    public double getExtra_hour_charged() {
        return extra_hour_charged;
    }

    public boolean isQrPaymentAllowed() {
        return isQrPaymentAllowed;
    }

    public void setQrPaymentAllowed(boolean qrPaymentAllowed) {
        isQrPaymentAllowed = qrPaymentAllowed;
    }

    public void setExtra_hour_charged(double extra_hour_charged) {
        this.extra_hour_charged = extra_hour_charged;
    }

    public double getInclusiveHr() {
        return inclusive_hr;
    }

    public void setInclusiveHr(double inclusive_hr) {
        this.inclusive_hr = inclusive_hr;
    }

    public double getInclusiveKm() {
        return inclusive_km;
    }

    public void setInclusiveKm(double inclusive_km) {
        this.inclusive_km = inclusive_km;
    }

    public double getFullFare() {
        return full_fare;
    }

    public String getRideEstimateId() {
        return rideEstimateId;
    }

    public void setRideEstimateId(String rideEstimateId) {
        this.rideEstimateId = rideEstimateId;
    }

    public void setFullFare(double full_fare) {
        this.full_fare = full_fare;
    }

    public AdditionalBillInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(AdditionalBillInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public double getDropLocLat() {
        return dropLocLat;
    }

    public void setDropLocLat(double dropLocLat) {
        this.dropLocLat = dropLocLat;
    }

    public double getDropLocLong() {
        return dropLocLong;
    }

    public void setDropLocLong(double dropLocLong) {
        this.dropLocLong = dropLocLong;
    }

    /**
     * No field is filled here apart from the handle_new_billing_type default. Every other value
     * keeps its Java default (0, false or null) until a setter or direct assignment runs.
     */
    public BookingCompleteRequest_v4(Context context) {
        super(context);
    }

    /**
     * Log text only. The labels are not the wire keys and several do not match their fields, for
     * example adjusted_cash_to_driver for adjusteCashToDriver and cancellation_info for
     * cancellationInfo.
     */
    @Override
    public String toString() {
        // Only some fields are printed. startAt, stopAt, signals, passInfo, qrCodeDetails, the
        // upfront values and the discount flags are not, so a new field must be added here by hand
        // to appear in logs. Null members print as "null" through string concatenation, so this
        // never throws on an unset field.
        return "CompleteRequest [bookingId=" + bookingId + ", status=" + status + ", timestamp=" + timestamp
                + ", distance=" + distance + ", dapp_upfront_distance=" + dapp_upfront_distance + ", duration=" + duration + ", waitTime=" + waitTime
                + ", preWaitTime=" + preWaitTime + ", totalBill=" + totalBill + ", " + "advance="
                + advance + ", discount=" + discount + ", totalPayableNow=" + totalPayableNow + ", customerToPayMore=" + customerToPayMore
                + ", surcharge=" + surcharge + ", TaxBreakUp=" + taxBreakUp + ", rateCardId=" +
                rateCardId + ", priorityTagging=" + priorityTagging + ", demandFactorType=" + demandFactorType + ", demandFactorValue=" + demandFactorValue
                + ", demandFactorReason=" + demandFactorReason + ", cashBack=" + cashBack + ", customRateCardId=" + customRateCardId + ", customCodeId=" +
                customCodeId + ", tollBreakUp=" + tollBreakUp + ", eventType=" + eventType
                + ", tollCharges=" + tollCharges + ",dropLocLat =  " + dropLocLat + ", dropLocLong=" + dropLocLong + ",baseFare =  " + baseFare +
                ", distanceFare=" + distanceFare + ",waitTimeFare =  " + waitTimeFare + ", rideTimeFare=" + rideTimeFare + ",minFare =  " + minFare +
                ",roundOffValue=" + roundOffValue + ",chargedDistance =" + chargedDistance + ",chargedWaitTime =" + chargedWaitTime + ",chargedTripTime ="
                + chargedTripTime + ",basicTotalFare =" + basicTotalFare +
                ",subTotalBill =" + subTotalBill + ",discountedFare =" + discountedFare + ",correctedDistance =" + correctedDistance +
                ",distanceCorrectionFactor =" + distanceCorrectionFactor + ",distanceReferenceValue =" + distanceReferenceValue +
                ",isDistanceCorrectionEnabled =" + isDistanceCorrectionEnabled + ",adjusted_total_bill =" + adjustedTotalBill +
                ",adjusted_cash_to_driver =" + adjusteCashToDriver + ",adjusted_advance =" + adjustedAdvance + ",cancellation_info =" + cancellationInfo +
                ",additionalInfo =" + additionalInfo + ",rideTaxBreakup =" + rideTaxBreakUp + ",commissionTaxBreakup =" + commissionTaxBreakUp +
                ",invoice_model =" + invoice_model + ",nightCharge =" + nightCharge + ",totalDays =" + totalDays + ",totalNights =" + totalNights+
                ",distanceInfo =" + distanceInfo + ",odometerDistance =" + odometerDistance + ",odometerStartReading =" + odometerStartReading +
                ",odometerStopReading =" + odometerStopReading + ",inputBillingParams =" + inputBillingParams + ",deviceCalculatedDistance =" + deviceCalculatedDistance +
                ",total_customer_ride_fare =" + total_customer_ride_fare + ",discount_on_ride_fee =" + discount_on_ride_fee +
                ",discount_on_convenience_fee =" + discount_on_convenience_fee + ",convenience_fee_with_tax =" + convenience_fee_with_tax + ",distanceConfidenceTotalCapturedPings =" + distanceConfidenceTotalCapturedPings + ",distanceConfidenceTotalValidPings =" + distanceConfidenceTotalValidPings +
                ",distanceConfidenceGoogleApiResults =" + distanceConfidenceGoogleApiResults + ",distanceConfidenceTotalDistanceExceedingCutOff =" + distanceConfidenceTotalDistanceExceedingCutOff +
                ",distanceConfidenceTotalTimeExceedingCutOff =" + distanceConfidenceTotalTimeExceedingCutOff + ",tollConfidenceTotalTimeExceedingCutOff =" + tollConfidenceTotalTimeExceedingCutOff +
                ",tollConfidenceDirectionApiCallFailed =" + tollConfidenceDirectionApiCallFailed + ",tollConfidenceDirectionApiTimeIntervalSum =" + tollConfidenceDirectionApiTimeIntervalSum +
                ",isDistanceConfidenceOverrideType =" + isDistanceConfidenceOverrideType + ",distanceConfidencePingPercThreshold =" + distanceConfidencePingPercThreshold +
                ",isDistanceConfidenceLow =" + isDistanceConfidenceLow + ",isQrPaymentAllowed =" + isQrPaymentAllowed +
                "]";
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getStopAt() {
        return stopAt;
    }

    public void setStopAt(long stopAt) {
        this.stopAt = stopAt;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDeviceCalculatedDistance() {
        return deviceCalculatedDistance;
    }

    public void setDeviceCalculatedDistance(double deviceCalculatedDistance) {
        this.deviceCalculatedDistance = deviceCalculatedDistance;
    }

    /**
     * Returns the live map held by the request, not a copy.
     */
    public Map<String, ArrayList<SignalStatus>> getSignals() {
        return signals;
    }

    /**
     * Keeps the reference passed in. Passing null clears the signals.
     */
    public void setSignals(Map<String, ArrayList<SignalStatus>> signals) {
        this.signals = signals;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getTotalBillWithAddOns() {
        return total_bill_with_addons;
    }

    public void setTotalBillWithAddOns(double totalBillWithAddons) {
        this.total_bill_with_addons = totalBillWithAddons;
    }

    public double getAdjustedTotalBill() {
        return adjustedTotalBill;
    }

    public void setAdjustedTotalBill(double adjustedTotalBill) {
        this.adjustedTotalBill = adjustedTotalBill;
    }

    public double getChargedDistance() {
        return chargedDistance;
    }

    public void setChargedDistance(double chargedDistance) {
        this.chargedDistance = chargedDistance;
    }

    /**
     * These two are instance fields like the ones declared above, even though they appear among
     * the methods. toString prints them, and serialization treats them the same as the others.
     */
    public double chargedWaitTime;
    public double chargedTripTime;

    public double getChargedWaitTime() {
        return chargedWaitTime;
    }

    public void setChargedWaitTime(double chargedWaitTime) {
        this.chargedWaitTime = chargedWaitTime;
    }

    public double getChargedTripTime() {
        return chargedTripTime;
    }

    public void setChargedTripTime(double chargedTripTime) {
        this.chargedTripTime = chargedTripTime;
    }

    public double getWaitTimeFare() {
        return waitTimeFare;
    }

    public void setWaitTimeFare(double waitTimeFare) {
        this.waitTimeFare = waitTimeFare;
    }

    public double getRideTimeFare() {
        return rideTimeFare;
    }

    public void setRideTimeFare(double rideTimeFare) {
        this.rideTimeFare = rideTimeFare;
    }

    public double getPreWaitTime() {
        return preWaitTime;
    }

    public void setPreWaitTime(double preWaitTime) {
        this.preWaitTime = preWaitTime;
    }

    /**
     * Returns the stored list itself, so changes to it alter this request.
     */
    public ArrayList<CancellationInfo_V1> getCancellationInfo() {
        return cancellationInfo;
    }

    public void setCancellationInfo(ArrayList<CancellationInfo_V1> cancellationInfo) {
        this.cancellationInfo = cancellationInfo;
    }

    public double getAddOnAmountToDebit() {
        return add_on_amount_to_debit;
    }

    public void setAddOnAmountToDebit(double addOnAmountToDebit) {
        this.add_on_amount_to_debit = addOnAmountToDebit;
    }

    public double getDiscountedFare() {
        return discountedFare;
    }

    public void setDiscountedFare(double discountedFare) {
        this.discountedFare = discountedFare;
    }

    public double getTotal_customer_ride_fare() {
        return total_customer_ride_fare;
    }

    public void setTotal_customer_ride_fare(double total_customer_ride_fare) {
        this.total_customer_ride_fare = total_customer_ride_fare;
    }

    public double getDiscount_on_ride_fee() {
        return discount_on_ride_fee;
    }

    public void setDiscount_on_ride_fee(double discount_on_ride_fee) {
        this.discount_on_ride_fee = discount_on_ride_fee;
    }

    public double getDiscount_on_convenience_fee() {
        return discount_on_convenience_fee;
    }

    public void setDiscount_on_convenience_fee(double discount_on_convenience_fee) {
        this.discount_on_convenience_fee = discount_on_convenience_fee;
    }

    public double getDiscountedRideFare() {
        return discounted_ride_fare;
    }

    public void setDiscountedRideFare(double discounted_ride_fare) {
        this.discounted_ride_fare = discounted_ride_fare;
    }

    public double getDiscountedConvenienceFee() {
        return discounted_convenience_fee;
    }

    public void setDiscountedConvenienceFee(double discounted_convenience_fee) {
        this.discounted_convenience_fee = discounted_convenience_fee;
    }

    public double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    public double getDistanceFare() {
        return distanceFare;
    }

    public void setDistanceFare(double distanceFare) {
        this.distanceFare = distanceFare;
    }

    public double getMinFare() {
        return minFare;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    public double getConvenienceCharge() {
        return convenienceCharge;
    }

    public void setConvenienceCharge(double convenienceCharge) {
        this.convenienceCharge = convenienceCharge;
    }

    public double getRoundOffValue() {
        return roundOffValue;
    }

    public void setRoundOffValue(double roundOffValue) {
        this.roundOffValue = roundOffValue;
    }

    public double getBasicTotalFare() {
        return basicTotalFare;
    }

    public void setBasicTotalFare(double basicTotalFare) {
        this.basicTotalFare = basicTotalFare;
    }

    public double getSubTotalBill() {
        return subTotalBill;
    }

    public void setSubTotalBill(double subTotalBill) {
        this.subTotalBill = subTotalBill;
    }

    public OutstationDistanceInfo getDistanceInfo() {
        return distanceInfo;
    }

    public void setDistanceInfo(OutstationDistanceInfo distanceInfo) {
        this.distanceInfo = distanceInfo;
    }

    public InputBillingParams getInputBillingParams() {
        return inputBillingParams;
    }

    public void setInputBillingParams(InputBillingParams inputBillingParams) {
        this.inputBillingParams = inputBillingParams;
    }

    public double getActualWaitTime() {
        return actualWaitTime;
    }

    public void setActualWaitTime(double actualWaitTime) {
        this.actualWaitTime = actualWaitTime;
    }

    public double getAdjustedAdvance() {
        return adjustedAdvance;
    }

    public void setAdjustedAdvance(double adjustedAdvance) {
        this.adjustedAdvance = adjustedAdvance;
    }

    public double getAdjustedCashToDriver() {
        return adjusteCashToDriver;
    }

    public void setAdjustedCashToDriver(double adjustedCashToDriver) {
        this.adjusteCashToDriver = adjustedCashToDriver;
    }

    public double getDayAllowanceCharge() {
        return dayAllowanceCharge;
    }

    public void setDayAllowanceCharge(double dayAllowanceCharge) {
        this.dayAllowanceCharge = dayAllowanceCharge;
    }
    /**
     * Boolean getters here drop or keep the "is" prefix inconsistently (isAutoGstLogic, isOneWay,
     * shouldConsiderDeviceTime). The field names, not these methods, decide the wire keys.
     */
    public boolean isAutoGstLogic() {
        return auto_gst_logic;
    }

    public void setAutoGstLogic(boolean auto_gst_logic) {
        this.auto_gst_logic = auto_gst_logic;
    }

    public TaxBreakUpV3 getRideTaxBreakup() {
        return rideTaxBreakUp;
    }

    public void setRideTaxBreakup(TaxBreakUpV3 rideTaxBreakUp) {
        this.rideTaxBreakUp = rideTaxBreakUp;
    }

    public TaxBreakUpV3 getCommissionTaxBreakup() {
        return commissionTaxBreakUp;
    }

    public void setCommissionTaxBreakup(TaxBreakUpV3 commissionTaxBreakUp) {
        this.commissionTaxBreakUp = commissionTaxBreakUp;
    }


    public ArrayList<DistanceConfidenceGoogleApiResult> getDistanceConfidenceGoogleApiResults() {
        return distanceConfidenceGoogleApiResults;
    }

    public void setDistanceConfidenceGoogleApiResults(ArrayList<DistanceConfidenceGoogleApiResult> distanceConfidenceGoogleApiResults) {
        this.distanceConfidenceGoogleApiResults = distanceConfidenceGoogleApiResults;
    }

    public int getDistanceConfidenceTotalCapturedPings() {
        return distanceConfidenceTotalCapturedPings;
    }

    public void setDistanceConfidenceTotalCapturedPings(int distanceConfidenceTotalCapturedPings) {
        this.distanceConfidenceTotalCapturedPings = distanceConfidenceTotalCapturedPings;
    }

    public int getDistanceConfidenceTotalValidPings() {
        return distanceConfidenceTotalValidPings;
    }

    public void setDistanceConfidenceTotalValidPings(int distanceConfidenceTotalValidPings) {
        this.distanceConfidenceTotalValidPings = distanceConfidenceTotalValidPings;
    }

    public float getDistanceConfidenceTotalDistanceExceedingCutOff() {
        return distanceConfidenceTotalDistanceExceedingCutOff;
    }

    public void setDistanceConfidenceTotalDistanceExceedingCutOff(float distanceConfidenceTotalDistanceExceedingCutOff) {
        this.distanceConfidenceTotalDistanceExceedingCutOff = distanceConfidenceTotalDistanceExceedingCutOff;
    }


    public long getDistanceConfidenceTotalTimeExceedingCutOff() {
        return distanceConfidenceTotalTimeExceedingCutOff;
    }

    public void setDistanceConfidenceTotalTimeExceedingCutOff(long distanceConfidenceTotalTimeExceedingCutOff) {
        this.distanceConfidenceTotalTimeExceedingCutOff = distanceConfidenceTotalTimeExceedingCutOff;
    }


    public long getTollConfidenceTotalTimeExceedingCutOff() {
        return tollConfidenceTotalTimeExceedingCutOff;
    }

    public void setTollConfidenceTotalTimeExceedingCutOff(long tollConfidenceTotalTimeExceedingCutOff) {
        this.tollConfidenceTotalTimeExceedingCutOff = tollConfidenceTotalTimeExceedingCutOff;
    }


    public boolean isTollConfidenceDirectionApiCallFailed() {
        return tollConfidenceDirectionApiCallFailed;
    }

    public void setTollConfidenceDirectionApiCallFailed(boolean tollConfidenceDirectionApiCallFailed) {
        this.tollConfidenceDirectionApiCallFailed = tollConfidenceDirectionApiCallFailed;
    }


    public boolean isDistanceConfidenceOverrideType() {
        return isDistanceConfidenceOverrideType;
    }

    public void setDistanceConfidenceOverrideType(boolean distanceConfidenceOverrideType) {
        isDistanceConfidenceOverrideType = distanceConfidenceOverrideType;
    }


    /**
     * Write-only: the threshold is set here but read by no accessor in this class. It still goes
     * on the wire with the other private fields.
     */
    public void setDistanceConfidencePingPercThreshold(int distanceConfidencePingPercThreshold) {
        this.distanceConfidencePingPercThreshold = distanceConfidencePingPercThreshold;
    }


    public boolean isDistanceConfidenceLow() {
        return isDistanceConfidenceLow;
    }

    public void setDistanceConfidenceLow(boolean distanceConfidenceLow) {
        isDistanceConfidenceLow = distanceConfidenceLow;
    }


    /**
     * The method name capitalises OS but the field uses Os. The wire key follows the field,
     * isOsBillingThroughDriverPingsEnabled.
     */
    public boolean isOSBillingThroughDriverPingsEnabled() {
        return isOsBillingThroughDriverPingsEnabled;
    }

    public void setOsBillingThroughDriverPingsEnabled(boolean osBillingThroughDriverPingsEnabled) {
        isOsBillingThroughDriverPingsEnabled = osBillingThroughDriverPingsEnabled;
    }


    public long getTollConfidenceDirectionApiTimeIntervalSum() {
        return this.tollConfidenceDirectionApiTimeIntervalSum;
    }

    public void setTollConfidenceDirectionApiTimeIntervalSum(long tollConfidenceDirectionApiTimeIntervalSum) {
        this.tollConfidenceDirectionApiTimeIntervalSum = tollConfidenceDirectionApiTimeIntervalSum;
    }

    public boolean isHandle_new_billing_type() {
        return this.handle_new_billing_type;
    }

    public void setHandle_new_billing_type(boolean handle_new_billing_type) {
        this.handle_new_billing_type = handle_new_billing_type;
    }


    public OlaLocation getEnteredDropLocation() {
        return this.enteredDropLocation;
    }

    public void setEnteredDropLocation(OlaLocation enteredDropLocation) {
        this.enteredDropLocation = enteredDropLocation;
    }


    public boolean isComponentBasedTax() {
        return this.isComponentBasedTax;
    }

    public void setComponentBasedTax(boolean isComponentBasedTax) {
        this.isComponentBasedTax = isComponentBasedTax;
    }

    /**
     * May return null. See dapp_has_custom_discount_logic.
     */
    public Boolean getDappHasCustomDiscountLogic() {
        return dapp_has_custom_discount_logic;
    }

    public void setDappHasCustomDiscountLogic(Boolean dapp_has_custom_discount_logic) {
        this.dapp_has_custom_discount_logic = dapp_has_custom_discount_logic;
    }

    public String getInvoiceModel() {
        return invoice_model;
    }

    public void setInvoiceModel(String invoice_model) {
        this.invoice_model = invoice_model;
    }

    public boolean isOneWay() {
        return isOneWay;
    }

    public void setOneWay(boolean isOneWay) {
        this.isOneWay = isOneWay;
    }

    public DiscountSavings getDiscountSavings() {
        return discountSavings;
    }

    public void setDiscountSavings(DiscountSavings discount_savings) {
        this.discountSavings = discount_savings;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public ArrayList<String> getServiceTaxComponents() {
        return serviceTaxComponents;
    }

    public void setServiceTaxComponents(ArrayList<String> serviceTaxComponents) {
        this.serviceTaxComponents = serviceTaxComponents;
    }

    public String getChargedText() {
        return chargedText;
    }

    public void setChargedText(String chargedText) {
        this.chargedText = chargedText;
    }

    public void setRideFareWithTax(double ride_fare_with_tax) {
        this.ride_fare_with_tax = ride_fare_with_tax;
    }

    public void setConvenienceFeeWithTax(double convenience_fee_with_tax) {
        this.convenience_fee_with_tax = convenience_fee_with_tax;
    }

    public double getRideFareWithTax() {
        return this.ride_fare_with_tax;
    }

    public double getConvenienceFeeWithTax() {
        return this.convenience_fee_with_tax;
    }

    public Map<String, Double> getBookingFeeBreakup() {
        return bookingFeeBreakup;
    }

    public void setBookingFeeBreakup(Map<String, Double> bookingFeeBreakup) {
        this.bookingFeeBreakup = bookingFeeBreakup;
    }

    public double getTotalBookingFee() {
        return totalBookingFee;
    }

    public void setTotalBookingFee(double totalBookingFee) {
        this.totalBookingFee = totalBookingFee;
    }

    public double getUpfrontTripTime() {
        return upfrontTripTime;
    }

    public void setUpfrontTripTime(double upfrontTripTime) {
        this.upfrontTripTime = upfrontTripTime;
    }

    public double getUpfrontDistance() {
        return upfrontDistance;
    }

    public void setUpfrontDistance(double upfrontDistance) {
        this.upfrontDistance = upfrontDistance;
    }

    public boolean isNightChargesApplicable() {
        return isNightChargesApplicable;
    }

    public void setNightChargesApplicable(boolean nightChargesApplicable) {
        isNightChargesApplicable = nightChargesApplicable;
    }

    public float getNightChargesMultiplier() {
        return this.nightChargesMultiplier;
    }

    public void setNightChargesMultiplier(float nightChargesMultiplier) {
        this.nightChargesMultiplier = nightChargesMultiplier;
    }


    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public ArrayList<String> getNightChargeComponents() {
        return nightChargeComponents;
    }

    public void setNightChargeComponents(ArrayList<String> nightChargeComponents) {
        this.nightChargeComponents = nightChargeComponents;
    }

    public double getNightCharge() {
        return nightCharge;
    }

    public void setNightCharge(double nightCharge) {
        this.nightCharge = nightCharge;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getTotalNights() {
        return totalNights;
    }

    public void setTotalNights(int totalNights) {
        this.totalNights = totalNights;
    }

    public double getOdometerDistance() {
        return odometerDistance;
    }

    public void setOdometerDistance(double odometer_distance) {
        this.odometerDistance = odometer_distance;
    }

    public int getOdometerStartReading() {
        return odometerStartReading;
    }

    public void setOdometerStartReading(int odometer_start_reading) {
        this.odometerStartReading = odometer_start_reading;
    }

    public int getOdometerStopReading() {
        return odometerStopReading;
    }

    public void setOdometerStopReading(int odometer_stop_reading) {
        this.odometerStopReading = odometer_stop_reading;
    }

    public String getUpfrontNotHonouredReason() {
        return upfrontNotHonouredReason;
    }

    /**
     * Null is accepted and stored as is.
     */
    public void setUpfrontNotHonouredReason(String reason) {
        this.upfrontNotHonouredReason = reason;
    }

    public boolean isUpfrontHonoured() {
        return isUpfrontHonoured;
    }

    /**
     * The setter is named setIsUpfrontHonoured, while the getter is isUpfrontHonoured. Both use
     * the field isUpfrontHonoured.
     */
    public void setIsUpfrontHonoured(boolean is_upfront_honoured) {
        this.isUpfrontHonoured = is_upfront_honoured;
    }

    public OlaLocation getStartTripLocation() {
        return startTripLocation;
    }

    public void setStartTripLocation(OlaLocation startTripLocation) {
        this.startTripLocation = startTripLocation;
    }

    public Waypoints getActualWaypoints() {
        return actual_waypoints;
    }

    public void setActualWaypoints(Waypoints actualWaypoints) {
        this.actual_waypoints = actualWaypoints;
    }

    /**
     * May return null. See dapp_new_discounting_model.
     */
    public Boolean getDappNewDiscountingModel() {
        return dapp_new_discounting_model;
    }

    public void setDappNewDiscountingModel(Boolean dapp_new_discounting_model) {
        this.dapp_new_discounting_model = dapp_new_discounting_model;
    }

    public OlaLocation getStopTripLocation() {
        return stopTripLocation;
    }

    public void setStopTripLocation(OlaLocation stopTripLocation) {
        this.stopTripLocation = stopTripLocation;
    }

    public CompletedPassInfo getPassInfo() {
        return passInfo;
    }

    /**
     * Sets passInfo, which goes on the wire as pass_info.
     */
    public void setCompletedPassInfo(CompletedPassInfo passInfo) {
        this.passInfo = passInfo;
    }

    /**
     * Returns the public considerDeviceTime field. The field can also be set directly, bypassing
     * setConsiderDeviceTime.
     */
    public boolean shouldConsiderDeviceTime() {
        return considerDeviceTime;
    }

    public void setConsiderDeviceTime(boolean considerTime) {
        this.considerDeviceTime = considerTime;
    }
}
