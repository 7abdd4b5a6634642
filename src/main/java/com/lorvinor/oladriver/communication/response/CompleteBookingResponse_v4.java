/*
 * Holds the fare and billing details returned when a booking is completed. It is a plain data
 * object that Gson fills from JSON and the rest of the app reads through getters. It carries
 * identity fields, bill totals, payment amounts, fare components, tax, toll and booking-fee
 * breakdowns, upfront-fare figures, night and outstation charges, odometer readings and trip
 * locations. No method computes anything: each accessor reads or writes one field, and toString
 * only joins a subset of them into one line. Keys absent from the JSON leave Java defaults (0.0,
 * 0, false or null), so callers must handle those.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.request.CancellationInfo_V1;
import com.lorvinor.oladriver.communication.request.DiscountSavings;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.OutstationDistanceInfo;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.request.TollBreakUp;

import java.util.ArrayList;
import java.util.Map;

import ui.BaseResponse;

/**
 * The fields below are all declared in this class. Gson creates an instance and then sets fields
 * by reflection, private ones included. A field therefore needs no setter to be filled from JSON.
 */
public class CompleteBookingResponse_v4 extends BaseResponse{

    public String status;
    public String request_type;
    public String timestamp;
    public String imei;
    public String reason;
    public String booking_id;

    /**
     * Monetary amounts are plain doubles. An absent key and an explicit 0 both read as 0.0, so
     * callers cannot tell them apart.
     */
    public double total_bill;
    public double advance;
    public double discount;
    public double totalPayableNow;
    /**
     * Read and written through getTotalPayableLater and setTotalPayableLater rather than accessors
     * named after the field.
     */
    public double customerToPayMore;
    public String payment_type;

    public double surcharge;

    @SerializedName("tax_breakup")
    @Expose
    private TaxBreakUpV3 taxBreakUp;

    /**
     * Accessors for commission_tax_breakup, which is declared just below them. Field order makes
     * no difference to Java or to Gson's name matching.
     */
    public TaxBreakUpV3 getCommissionTaxBreakup() {
        return commission_tax_breakup;
    }

    public void setCommissionTaxBreakup(TaxBreakUpV3 commission_tax_breakup) {
        this.commission_tax_breakup = commission_tax_breakup;
    }

    /**
     * Public, so code can also read or replace it directly and bypass the accessors. It is filled
     * from the key commission_tax_breakup.
     */
    public TaxBreakUpV3 commission_tax_breakup;

    public TaxBreakUpV3 getRideTaxBreakup() {
        return ride_tax_breakup;
    }

    public void setRideTaxBreakup(TaxBreakUpV3 ride_tax_breakup) {
        this.ride_tax_breakup = ride_tax_breakup;
    }

    /**
     * Separate from taxBreakUp and commission_tax_breakup. Each of the three is filled only from
     * its own key and may be null independently of the others.
     */
    public TaxBreakUpV3 ride_tax_breakup;

    public double toll_charges;
    /**
     * Integer ids read 0 when the key is missing.
     */
    public int rateCardId;
    public String priorityTagging;
    /**
     * Gson matches this by the key isNightChargesApplicable, is prefix included, while the
     * accessors setNightChargesApplicable and isNightChargesApplicable drop it.
     */
    private boolean isNightChargesApplicable;
    private int offerZoneApplied;
    /**
     * Values are boxed Double, so an entry can hold null, and unboxing that into a double throws
     * NullPointerException. The getter hands out this same map, so changes a caller makes to it
     * show up in this response.
     */
    private Map<String, Double> bookingFeeBreakup;
    private double convenience_fee_with_tax;
    private double ride_fare_with_tax;
    private OutstationDistanceInfo distanceInfo;
    /**
     * Kept as a String, so any arithmetic needs the caller to parse it first.
     */
    private String driver_payout_commission;
    private double offlineAgreedBill;
    /**
     * Readings are ints. odometerDistance is a separate double and is not computed from these two
     * anywhere in this class.
     */
    private int odometerStartReading;
    private int odometerStopReading;
    private String rideEstimateId;
    private double discountedConvenienceFee;
    private double discountedRideFare;
    /**
     * Upfront figures sit alongside the metered totalPayableNow, total_bill, adjustedTotalBill and
     * adjusteCashToDriver as a parallel set. Nothing here chooses between the two sets.
     */
    public double upfrontTotalPayableNow;
    public double upfrontTotal_bill;
    public double upfrontAdjustedTotalBill;
    public double upfrontAdjusteCashToDriver;
    /**
     * Written by setIsUpfrontHonoured and read by isUpfrontHonoured. The JSON key keeps the is
     * prefix.
     */
    private boolean isUpfrontHonoured;
    private String upfrontNotHonouredReason;
    private double upfrontFare;
    private QrCodeDetails qrCodeDetails;
    /**
     * The three demand factor fields come from snake_case keys and have getters only. After
     * parsing, only reflection or a fresh parse changes them.
     */
    @Expose
    @SerializedName("demand_factor_type")
    private String demandFactorType;
    @Expose
    @SerializedName("demand_factor_value")
    private float demandFactorValue;
    @Expose
    @SerializedName("demand_factor_reason")
    private String demandFactorReason;
    /**
     * Public with a getter but no setter. Besides the key cash_back, only the many-argument
     * constructor sets it.
     */
    @Expose
    @SerializedName("cash_back")
    public double cashBack;
    private double full_fare;
    private double add_on_amount_to_debit;
    /**
     * Public ints with getters only. A missing key leaves 0.
     */
    public int customRateCardId;
    public int customCodeId;
    /**
     * Filled from toll_breakup. It is independent of the flat toll_charges amount, and either may
     * be present without the other.
     */
    @Expose
    @SerializedName("toll_breakup")
    private TollBreakUp tollBreakUp;

    /**
     * Null when the key is absent and empty when the JSON holds an empty array, so loops over it
     * need a null check. The getter returns this list itself.
     */
    public ArrayList<CancellationInfo_V1> cancellationInfo;

    /**
     * Fare components and charged quantities are stored exactly as received. No totalling happens
     * here, so basicTotalFare and subTotalBill are never checked against their parts.
     */
    public double rideTimeFare;
    public double baseFare;
    public double minFare;
    public double distance;

    public double actualWaitTime;
    public double distanceFare;
    public double waitTimeFare;
    public double duration;
    public double roundOffValue;
    public double chargedDistance;

    public double chargedWaitTime;
    public double chargedTripTime;
    public double preWaitTime;
    public double basicTotalFare;
    public double subTotalBill;

    public double discountedFare;
    public double adjustedTotalBill;
    /**
     * Read and written through getAdjustedCashToDriver and setAdjustedCashToDriver, while the JSON
     * key keeps this field's own spelling.
     */
    public double adjusteCashToDriver;
    public double adjustedAdvance;

    /**
     * Public fields with no accessors, reached only by direct field access. Gson matches
     * isDiscountApplied with its is prefix.
     */
    public int discountCap;
    public boolean isDiscountApplied;

    /**
     * Drop point as two doubles. When the keys are absent both are 0.0, which looks the same as a
     * real coordinate at 0,0.
     */
    public double dropLocLat;
    public double dropLocLong;

    /**
     * A flag plus a list of component names. The list is null when absent, and the getter returns
     * the stored list itself.
     */
    private boolean isComponentBasedTax;
    private ArrayList<String> serviceTaxComponents;
    private boolean isUpfrontApplicable;
    /**
     * Accessed as getTotalBillWithAddOns and setTotalBillWithAddOns, while the JSON key stays
     * total_bill_with_addons.
     */
    private double total_bill_with_addons;

    /**
     * Trip-length and package fields: one-way flag, counts of days and nights, inclusive hours and
     * kilometres, and extra hours. Each reads 0 or false when missing.
     */
    private boolean isOneWay;
    private int totalNights;
    private int totalDays;
    private String overrideType;
    private double extra_hour_charged;
    private double inclusive_hr;
    private double inclusive_km;
    private double extra_hours;
    private double upfrontBasicTotalFare;

    /**
     * Plain flag. It reads false unless the key is present and true.
     */
    private boolean complianceBasedDisplay;

    /**
     * Two longs with no unit fixed by this class. They can be set directly or through the
     * accessors.
     */
    public long  startAt;
    public long stopAt;
    /**
     * A full OlaLocation object for the trip start. It is separate from the dropLocLat and
     * dropLocLong pair and from stopTripLocation, and any of them may be null or zero
     * independently.
     */
    private OlaLocation startTripLocation;

    /**
     * Night charge amount, its component names and a float multiplier. isNightChargesApplicable is
     * a separate flag, and none of these values are cross-checked against each other here.
     */
    private double nightCharge;
    private ArrayList<String> nightChargeComponents;
    private float nightChargesMultiplier;

    /**
     * Customer ride fare and the two discount amounts are public and also have underscore-named
     * accessors. The JSON keys use the underscores.
     */
    public double total_customer_ride_fare;

    public double discount_on_ride_fee;
    public double discount_on_convenience_fee;

    /**
     * Filled from discount_savings and null when the key is absent.
     */
    @Expose
    @SerializedName("discount_savings")
    private DiscountSavings discountSavings;

    /**
     * Public nested object, null when absent. toString prints it through its own toString.
     */
    public AdditionalBillInfo additionalInfo;

    private double dayAllowanceCharge;
    private boolean isDropBasedOfferApplied;
    /**
     * Public field accessed as getInvoiceModel and setInvoiceModel. The JSON key stays
     * invoice_model.
     */
    public String invoice_model;
    private OlaLocation stopTripLocation;

    /**
     * Filled from pass_info, not completedPassInfo.
     */
    @Expose
    @SerializedName("pass_info")
    private CompletedPassInfo completedPassInfo;
    /**
     * Has only the getter isRecoverable. It gets a value only from the key is_recoverable during
     * parsing and is false otherwise.
     */
    private boolean is_recoverable;

    /**
     * Public String with plain accessors. It is null when absent.
     */
    public String packageDescription;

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

    public double getCashBack() {
        return cashBack;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public double getAdvance() {
        return advance;
    }

    public void setAdvance(double advance) {
        this.advance = advance;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotalPayableNow() {
        return totalPayableNow;
    }

    public void setTotalPayableNow(double totalPayableNow) {
        this.totalPayableNow = totalPayableNow;
    }

    /**
     * Returns customerToPayMore. For a payload with customerToPayMore 120.5 this returns 120.5,
     * while a payload that sends only a key named totalPayableLater leaves it at 0.0.
     */
    public double getTotalPayableLater() {
        return customerToPayMore;
    }

    public void setTotalPayableLater(double customerToPayMore) {
        this.customerToPayMore = customerToPayMore;
    }

    /**
     * Leaves every field at its default. Gson uses this constructor to create the instance before
     * setting fields from the JSON.
     */
    public CompleteBookingResponse_v4() {}

    /**
     * Stores the identity fields, total_bill, advance, discount, totalPayableNow,
     * customerToPayMore, payment_type, surcharge and cashBack, and leaves every other field at its
     * default. Many arguments are adjacent doubles, so swapping two, such as advance and discount,
     * still compiles but stores the wrong amounts.
     */
    public CompleteBookingResponse_v4(String status, String request_type, String timestamp, String imei, String reason, String booking_id, double total_bill,
                                      double advance, double discount, double totalPayableNow, double customerToPayMore,
                                      double miscellaneousFee, String payment_type, String customer_payment_id, double surcharge, double cashBack)
    {
        this.status = status;
        this.request_type = request_type;
        this.timestamp = timestamp;
        this.imei = imei;
        this.reason = reason;
        this.booking_id = booking_id;
        this.total_bill = total_bill;
        this.advance = advance;
        this.discount = discount;
        this.totalPayableNow = totalPayableNow;
        this.customerToPayMore = customerToPayMore;
        this.payment_type = payment_type;
        this.surcharge = surcharge;
        this.cashBack = cashBack;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public double getTotal_bill() {
        return total_bill;
    }

    public void setTotal_bill(double total_bill) {
        this.total_bill = total_bill;
    }

    /**
     * Accessor pair with camelCase names for payment_type. The JSON key is still payment_type.
     */
    public String getPaymentType() { return payment_type; }

    public void setPaymentType(String payment_type) { this.payment_type = payment_type; }


    /**
     * Returns the object parsed from tax_breakup, or null when that key was missing.
     */
    public TaxBreakUpV3 getTaxBreakUp() {
        return taxBreakUp;
    }

    public void setTaxBreakUp(TaxBreakUpV3 taxBreakUp) {
        this.taxBreakUp = taxBreakUp;
    }

    public double getToll_charges() {
        return toll_charges;
    }

    public void setToll_charges(double toll_charges) {
        this.toll_charges = toll_charges;
    }
    /**
     * Accessors for the public rateCardId field. Setting the field directly has the same effect.
     */
    public int getRateCardId() {
        return rateCardId;
    }
    public void setRateCardId(int rateCardId) {
        this.rateCardId = rateCardId;
    }
    public String getPriorityTagging() {
        return priorityTagging;
    }

    public void setPriorityTagging(String priorityTagging) {
        this.priorityTagging = priorityTagging;
    }

    public int getCustomRateCardId() {
        return customRateCardId;
    }

    public int getCustomCodeId() {
        return customCodeId;
    }

    public TollBreakUp getTollBreakUp() {
        return tollBreakUp;
    }

    public void setTollBreakUp(TollBreakUp tollBreakUp) {
        this.tollBreakUp = tollBreakUp;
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

    public double getMinFare() {
        return minFare;
    }

    public void setMinFare(double minFare) {
        this.minFare = minFare;
    }

    public double getRoundOffValue() {
        return roundOffValue;
    }

    public void setRoundOffValue(double roundOffValue) {
        this.roundOffValue = roundOffValue;
    }


    public double getChargedDistance() {
        return chargedDistance;
    }

    public void setChargedDistance(double chargedDistance) {
        this.chargedDistance = chargedDistance;
    }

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

    public double getDiscountedFare() {
        return discountedFare;
    }

    public void setDiscountedFare(double discountedFare) {
        this.discountedFare = discountedFare;
    }

    public double getAdjustedTotalBill() {
        return adjustedTotalBill;
    }

    public void setAdjustedTotalBill(double adjustedTotalBill) {
        this.adjustedTotalBill = adjustedTotalBill;
    }

    public double getAdjustedCashToDriver() {
        return adjusteCashToDriver;
    }

    public void setAdjustedCashToDriver(double adjusteCashToDriver) {
        this.adjusteCashToDriver = adjusteCashToDriver;
    }

    public double getAdjustedAdvance() {
        return adjustedAdvance;
    }

    public void setAdjustedAdvance(double adjustedAdvance) {
        this.adjustedAdvance = adjustedAdvance;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * response.
     */
    public ArrayList<CancellationInfo_V1> getCancellationInfo() {
        return cancellationInfo;
    }

    public void setCancellationInfo(ArrayList<CancellationInfo_V1> cancellationInfo) {
        this.cancellationInfo = cancellationInfo;
    }

    public AdditionalBillInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(AdditionalBillInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getActualWaitTime() {
        return actualWaitTime;
    }

    public double getPreWaitTime() {
        return preWaitTime;
    }

    public void setPreWaitTime(double preWaitTime) {
        this.preWaitTime = preWaitTime;
    }

    /**
     * Stores the int as given. No range is checked here.
     */
    public void setOfferZoneApplied(int offerZoneApplied) { this.offerZoneApplied = offerZoneApplied; }

    public int getOfferZoneApplied() { return offerZoneApplied; }

    public void setNightChargesApplicable(boolean nightChargesApplicable) { isNightChargesApplicable = nightChargesApplicable; }

    public boolean isNightChargesApplicable() { return isNightChargesApplicable; }

    public void setActualWaitTime(double actualWaitTime) {
        this.actualWaitTime = actualWaitTime;
    }

    /**
     * Accessors for the public chargedText field declared below them.
     */
    public String getChargedText() {
        return chargedText;
    }

    public void setChargedText(String chargedText) {
        this.chargedText = chargedText;
    }

    public String chargedText;

    public Map<String, Double> getBookingFeeBreakup() { return bookingFeeBreakup; }

    public void setBookingFeeBreakup(Map<String, Double> bookingFeeBreakup) { this.bookingFeeBreakup = bookingFeeBreakup; }

    /**
     * totalBookingFee is stored separately and is not summed from bookingFeeBreakup. The two can
     * disagree if the payload sends inconsistent values.
     */
    public double getTotalBookingFee() { return totalBookingFee; }

    public void setTotalBookingFee(double totalBookingFee) { this.totalBookingFee = totalBookingFee; }

    private double totalBookingFee;

    public double getConvenienceCharge() { return convenienceCharge; }

    public void setConvenienceCharge(double convenienceCharge) { this.convenienceCharge = convenienceCharge; }

    /**
     * convenienceCharge and convenience_fee_with_tax are separate fields filled from separate
     * keys. Neither is derived from the other here.
     */
    public double convenienceCharge;

    public double getConvenienceFeeWithTax() { return convenience_fee_with_tax; }

    public void setConvenienceFeeWithTax(double convenience_fee_with_tax) {this.convenience_fee_with_tax = convenience_fee_with_tax;}

    public double getRideFareWithTax() { return ride_fare_with_tax; }

    public void setRideFareWithTax(double ride_fare_with_tax) {this.ride_fare_with_tax = ride_fare_with_tax;}

    /**
     * Holds the OutstationDistanceInfo object as given. It may be null.
     */
    public void setDistanceInfo(OutstationDistanceInfo distanceInfo) { this.distanceInfo = distanceInfo; }

    public OutstationDistanceInfo getDistanceInfo() { return this.distanceInfo; }

    public String getDriver_payout_commission() { return driver_payout_commission; }

    public void setDriver_payout_commission(String driver_payout_commission) { this.driver_payout_commission = driver_payout_commission; }

    /**
     * Stores the agreed bill as passed. It is not compared with total_bill.
     */
    public void setOfflineAgreedBill(double agreedBill){
        this.offlineAgreedBill = agreedBill;
    }

    public double getOfflineAgreedBill(){
        return offlineAgreedBill;
    }

    /**
     * Stores the start reading without comparing it to the stop reading.
     */
    public void setOdometerStartReading(int reading){
        this.odometerStartReading = reading;
    }

    public int getOdometerStartReading(){
        return odometerStartReading;
    }

    public void setOdometerStopReading(int reading){
        this.odometerStopReading = reading;
    }

    public int getOdometerStopReading(){
        return odometerStopReading;
    }

    public void setRideEstimateId (String rideEstimateId) { this.rideEstimateId = rideEstimateId; }

    public String getRideEstimateId() { return rideEstimateId; }

    public void setDiscountedConvenienceFee(double discountedConvenienceFee) { this.discountedConvenienceFee = discountedConvenienceFee; }

    public double getDiscountedConvenienceFee() { return discountedConvenienceFee; }

    public void setDiscountedRideFare(double discountedRideFare) { this.discountedRideFare = discountedRideFare; }

    public double getDiscountedRideFare() { return discountedRideFare; }

    public void setUpfrontTotalPayableNow(double upfrontTotalPayableNow) { this.upfrontTotalPayableNow = upfrontTotalPayableNow; }

    public double getUpfrontTotalPayableNow() { return upfrontTotalPayableNow; }

    public void setUpfrontTotal_bill(double upfrontTotal_bill) { this.upfrontTotal_bill = upfrontTotal_bill; }

    public double getUpfrontTotal_bill() { return upfrontTotal_bill; }

    /**
     * Writes upfrontAdjustedTotalBill. The field upfrontFare is not touched, even though the
     * parameter carries that name.
     */
    public void setUpfrontAdjustedTotalBill(double upfrontFare) { this.upfrontAdjustedTotalBill = upfrontFare; }

    public double getUpfrontAdjustedTotalBill() { return upfrontAdjustedTotalBill; }

    /**
     * Writes upfrontAdjusteCashToDriver. The field upfrontFare is unchanged.
     */
    public void setUpfrontAdjustedCashToDriver (double upfrontFare) { this.upfrontAdjusteCashToDriver = upfrontFare; }

    public double getUpfrontAdjustedCashToDriver () { return upfrontAdjusteCashToDriver; }

    public void setIsUpfrontHonoured(boolean honored) { this.isUpfrontHonoured = honored; }

    public boolean isUpfrontHonoured() { return this.isUpfrontHonoured; }

    /**
     * Setter for upfrontNotHonouredReason, read back through getUpfrontNotHonouredReason.
     */
    public void setUpfrontNotHonouredHeason(String reason) { this.upfrontNotHonouredReason = reason; }

    public String getUpfrontNotHonouredReason() { return this.upfrontNotHonouredReason; }

    public void setQrCodeDetails(QrCodeDetails qrCodeDetails) {
        this.qrCodeDetails = qrCodeDetails;
    }

    public QrCodeDetails getQrCodeDetails() {
        return qrCodeDetails;
    }

    public String getDemandFactorType(){
        return this.demandFactorType;
    }

    public float getDemandFactorValue(){
        return this.demandFactorValue;
    }

    public String getDemandFactorReason(){
        return  this.demandFactorReason;
    }
    /**
     * Accessors use camelCase while the field and JSON key stay full_fare.
     */
    public double getFullFare() {
        return full_fare;
    }

    public void setFullFare(double full_fare) {
        this.full_fare = full_fare;
    }


    /**
     * Accessors for add_on_amount_to_debit. The JSON key keeps the underscores.
     */
    public double getAddOnAmountToDebit() {
        return add_on_amount_to_debit;
    }

    public void setAddOnAmountToDebit(double add_on_amount_to_debit) {
        this.add_on_amount_to_debit = add_on_amount_to_debit;
    }

    public void setUpfrontBasicTotalFare(double upfrontBasicTotalFare) {
        this.upfrontBasicTotalFare = upfrontBasicTotalFare;
    }

    public double getUpfrontBasicTotalFare() {
        return upfrontBasicTotalFare;
    }

    /**
     * Reads the flag stored under the JSON key isComponentBasedTax.
     */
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

    public void setTotalBillWithAddOns(double total_bill_with_addons) {
        this.total_bill_with_addons = total_bill_with_addons;
    }

    public double getTotalBillWithAddOns() {
        return total_bill_with_addons;
    }

    /**
     * Boolean accessors drop the is prefix that the JSON key isOneWay keeps.
     */
    public boolean isOneWay() {
        return isOneWay;
    }

    public void setOneWay(boolean oneWay) {
        isOneWay = oneWay;
    }

    public int getTotalNights() {
        return totalNights;
    }

    public void setTotalNights(int totalNights) {
        this.totalNights = totalNights;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public String getOverrideType() {
        return overrideType;
    }

    public void setOverrideType(String overrideType) {
        this.overrideType = overrideType;
    }

    /**
     * Underscore-named accessors for extra_hour_charged and extra_hours. They read 0.0 when those
     * keys are missing.
     */
    public double getExtra_hour_charged() {
        return extra_hour_charged;
    }

    public void setExtra_hour_charged(double extra_hour_charged) {
        this.extra_hour_charged = extra_hour_charged;
    }

    /**
     * getInclusiveHr and getInclusiveKm expose inclusive_hr and inclusive_km.
     */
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

    public double getExtra_hours() {
        return extra_hours;
    }

    public void setExtra_hours(double extra_hours) {
        this.extra_hours = extra_hours;
    }

    public boolean isComplianceBasedDisplay() {
        return complianceBasedDisplay;
    }

    public void setComplianceBasedDisplay(boolean complianceBasedDisplay) {
        this.complianceBasedDisplay = complianceBasedDisplay;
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

    public OlaLocation getStartTripLocation() {
        return startTripLocation;
    }

    public void setStartTripLocation(OlaLocation startTripLocation) {
        this.startTripLocation = startTripLocation;
    }

    /**
     * Returns the stored list itself, or null when no components were sent.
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

    /**
     * Returns the float multiplier as parsed, or 0.0f when the key was missing.
     */
    public float getNightChargesMultiplier(){
        return nightChargesMultiplier;
    }

    public void setNightChargesMultiplier(float nightChargesMultiplier){
        this.nightChargesMultiplier = nightChargesMultiplier;
    }

    public DiscountSavings getDiscountSavings() {
        return discountSavings;
    }

    public void setDiscountSavings(DiscountSavings discountSavings) {
        this.discountSavings = discountSavings;
    }

    public double getDayAllowanceCharge() {
        return dayAllowanceCharge;
    }

    public void setDayAllowanceCharge(double dayAllowanceCharge) {
        this.dayAllowanceCharge = dayAllowanceCharge;
    }

    /**
     * Reads the flag stored under isDropBasedOfferApplied.
     */
    public boolean isDropBasedOfferApplied() {
        return isDropBasedOfferApplied;
    }

    public void setDropBasedOfferApplied(boolean dropBasedOfferApplied) {
        isDropBasedOfferApplied = dropBasedOfferApplied;
    }

    public String getInvoiceModel() {
        return invoice_model;
    }

    public void setInvoiceModel(String invoice_model) {
        this.invoice_model = invoice_model;
    }

    /**
     * Stores the OlaLocation as given. It is null until set or parsed.
     */
    public void setStopTripLocation(OlaLocation stopTripLocation) {
        this.stopTripLocation = stopTripLocation;
    }

    public OlaLocation getStopTripLocation() {
        return stopTripLocation;
    }

    /**
     * Returns the object parsed from pass_info, or null when that key was missing.
     */
    public CompletedPassInfo getCompletedPassInfo() {
        return completedPassInfo;
    }

    public void setCompletedPassInfo(CompletedPassInfo completedPassInfo) {
        this.completedPassInfo = completedPassInfo;
    }

    /**
     * Joins identity, billing, tax, toll, demand factor, fare component, adjusted, cancellation,
     * night charge, outstation and odometer fields into one line. Upfront fields, trip locations,
     * discountSavings and pass info are not included. Nested objects and lists print through their
     * own toString, and a null reference prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        // odometerDistance is declared at the end of the class. A method body may use a field
        // declared later, so this compiles.
        return "CompleteResponce [status=" + status + ", request_type="
                + request_type + ", timestamp=" + timestamp + ", imei=" + imei
                + ", reason=" + reason + ", booking_id=" + booking_id
                + ", total_bill=" + total_bill + ", advance="
                + advance + ", discount=" + discount + ", totalPayableNow="
                + totalPayableNow + ", customerToPayMore=" + customerToPayMore + ", payment_type=" + payment_type + ", surcharge="
                + surcharge + ", taxBreakUp="+taxBreakUp+ ", commission_tax_breakup=" + commission_tax_breakup +  ", ride_tax_breakup=" + ride_tax_breakup + ",toll_charges=" + toll_charges + ", rateCardId=" + rateCardId
                + ", priorityTagging=" + priorityTagging + ", demandFactorType=" + demandFactorType + ", demandFactorValue=" + demandFactorValue + ", demandFactorReason="
                + demandFactorReason + ", cashBack=" + cashBack + ", customRateCardId=" + customRateCardId + ", customCodeId=" + customCodeId + ", tollBreakUp=" + tollBreakUp +
                ",dropLocLat =  " + dropLocLat + ", dropLocLong="+ dropLocLong + ",baseFare =  " + baseFare + ", distanceFare="+ distanceFare +
                ",waitTimeFare =  " + waitTimeFare + ", rideTimeFare="+rideTimeFare+",minFare =  "+minFare + ",roundOffValue="+roundOffValue + ",chargedDistance =" +chargedDistance+
                ",chargedWaitTime =" +chargedWaitTime+ ",chargedTripTime =" +chargedTripTime+",basicTotalFare =" +basicTotalFare+ ",subTotalBill =" +subTotalBill+
                ",discountedFare ="+discountedFare + ",adjusted_total_bill =" + adjustedTotalBill + ",adjusted_cash_to_driver =" +adjusteCashToDriver+ ",adjusted_advance =" + adjustedAdvance +
                ",cancellation_info =" + cancellationInfo + ",additionalInfo ="+additionalInfo + ",invoice_model =" + invoice_model +
                ",nightCharge =" +nightCharge + ",totalDays =" +totalDays + ",totalNights ="+totalNights+ ",distanceInfo =" +distanceInfo+
                ",odometerDistance =" +odometerDistance + ",odometerStartReading ="+odometerStartReading+
                ",odometerStopReading =" +odometerStopReading+ ",total_customer_ride_fare =" +total_customer_ride_fare+ ",discount_on_ride_fee =" +discount_on_ride_fee+
                ",discount_on_convenience_fee =" +discount_on_convenience_fee + "]";

    }

    /**
     * Returns false unless the parsed JSON carried is_recoverable as true.
     */
    public boolean isRecoverable() {
        return is_recoverable;
    }

    /**
     * Accessors for the public packageDescription field.
     */
    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    /**
     * Returns the stored distance as received. It is not computed from the start and stop
     * readings.
     */
    public double getOdometerDistance() {
        return odometerDistance;
    }

    public void setOdometerDistance(double odometerDistance) {
        this.odometerDistance = odometerDistance;
    }

    /**
     * Filled from the key odometerDistance and 0.0 when that key is absent.
     */
    private double odometerDistance;
}
