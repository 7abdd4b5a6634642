/*
 * Holds the result of completing a booking in a wider form than the _v1 class. Besides the bill
 * amounts and payment details, it carries a tax breakup, a toll breakup, rate card and custom code
 * ids, a demand factor with its type, value and reason, and discount settings. Objects are filled
 * by the full constructor, by setters or by Gson. Gson binds the annotated fields to snake_case
 * keys such as toll_breakup and demand_factor_value, and the others to their own names. Accessors
 * only read and assign, no amount is derived from another, and toString lists most fields for
 * logging.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.request.TaxBreakUp;
import com.lorvinor.oladriver.communication.request.TollBreakUp;

import ui.BaseResponse;

public class CompleteBookingResponse_v2 extends BaseResponse {

    public String status;
    public String request_type;
    public String timestamp;
    public String imei;
    public String reason;
    public String booking_id;
    public double total_bill;
    public double advance;
    public double discount;
    /**
     * total_payable_now is an int while total_payable_later stays a double, so parsing accepts
     * only whole numbers here; a JSON value such as 120.5 makes Gson fail with a syntax error
     * rather than rounding.
     */
    public int total_payable_now;
    public double total_payable_later;
    public double ola_money_deducted;
    public String payment_type;
    public String discountCode;
    public double surcharge;
    /**
     * Bound to the key tax_breakup, the same key the _v1 class uses, and holds the same TaxBreakUp
     * type.
     */
    @Expose
    @SerializedName("tax_breakup")
    private TaxBreakUp taxBreakUp;
    /**
     * An int with its own getter and setter, so toll amounts are whole numbers; a missing key
     * leaves it at 0.
     */
    public int toll_charges;
    /**
     * Bound to the key toll_breakup; it stays null when the response has no such key and when
     * either constructor is used.
     */
    @Expose
    @SerializedName("toll_breakup")
    private TollBreakUp tollBreakUp;
    public double totalFare;
    /**
     * Both rate card ids are ints, so a missing key reads as 0 and cannot be told apart from an id
     * of 0.
     */
    public int rateCardId;
    public String priorityTagging;
    public int customRateCardId;
    public String customCodeId;
    /**
     * Nothing in this class assigns the three demand factor fields, so their values come from JSON
     * parsing; after either constructor they stay null, 0.0f and null.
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
     * cashBack is public but bound to the key cash_back, the same name the _v1 field uses, so the
     * same key fills both classes.
     */
    @Expose
    @SerializedName("cash_back")
    public double cashBack;
    /**
     * discountType is an int here but a String in the _v3 class, so a non-numeric value in the
     * JSON cannot be parsed into this class.
     */
    public int discountType;
    public int discountCap;
    public float discountRate;
    public boolean isDiscountApplied;


    public CompleteBookingResponse_v2() {
    }

    /**
     * Sets the same sixteen values as the _v1 constructor, takes total_payable_now as an int and
     * stores the cash_back argument in cashBack. The toll, tax, fare, rate card, demand factor and
     * discount fields keep their defaults.
     */
    public CompleteBookingResponse_v2(String status, String request_type, String timestamp, String imei,
                                      String reason, String booking_id, double total_bill, double advance,
                                      double discount, int total_payable_now, double total_payable_later,
                                      double ola_money_deducted, String payment_type, String discountCode,
                                      double surcharge, double cash_back) {
        this.status = status;
        this.request_type = request_type;
        this.timestamp = timestamp;
        this.imei = imei;
        this.reason = reason;
        this.booking_id = booking_id;
        this.total_bill = total_bill;
        this.advance = advance;
        this.discount = discount;
        this.total_payable_now = total_payable_now;
        this.total_payable_later = total_payable_later;
        this.ola_money_deducted = ola_money_deducted;
        this.payment_type = payment_type;
        this.discountCode = discountCode;
        this.surcharge = surcharge;
        this.cashBack = cash_back;
    }

    public String getStatus() {
        return status;
    }

    public String getRequest_type() {
        return request_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getImei() {
        return imei;
    }

    public String getReason() {
        return reason;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public double getTotal_bill() {
        return total_bill;
    }

    /**
     * These payable accessors use camel-case names, while the fields behind them keep their
     * snake_case names.
     */
    public double getTotalPayableLater() {
        return total_payable_later;
    }

    public int getTotalPayableNow() {
        return total_payable_now;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setAdvance(double advance) {
        this.advance = advance;
    }

    public double getAdvance() {
        return advance;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Reads and writes ola_money_deducted under a camel-case method name; the field's JSON key is
     * still ola_money_deducted.
     */
    public void setOlaMoneyDeducted(double ola_money_deducted) {
        this.ola_money_deducted = ola_money_deducted;
    }

    public double getOlaMoneyDeducted() {
        return ola_money_deducted;
    }

    public void setPaymentType(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPaymentType() {
        return payment_type;
    }

    /**
     * There is a getter but no setter, so discountCode is set only through the constructor, direct
     * field access or parsing.
     */
    public String getDiscountCode() {
        return discountCode;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public double getSurcharge() {
        return surcharge;
    }


    public void setTotal_bill(double total_bill) {
        this.total_bill = total_bill;
    }

    public void setTotalPayableLater(double total_payable_later) {
        this.total_payable_later = total_payable_later;
    }

    public void setTotalPayableNow(int total_payable_now) {
        this.total_payable_now = total_payable_now;
    }

    public TaxBreakUp getTaxBreakUp() {
        return taxBreakUp;
    }

    public void setTaxBreakUp(TaxBreakUp taxBreakUp) {
        this.taxBreakUp = taxBreakUp;
    }

    public void setTollBreakUp(TollBreakUp tollBreakUp) {
        this.tollBreakUp = tollBreakUp;
    }

    public TollBreakUp getTollBreakUp() { return tollBreakUp; }

    public int getToll_charges() {
        return toll_charges;
    }

    public void setToll_charges(int toll_charges) {
        this.toll_charges = toll_charges;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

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

    public String getDemandFactorType() {
        return demandFactorType;
    }

    /**
     * Assigns the same field as setTaxBreakUp, with only the case of the p differing, so whichever
     * of the two runs last decides the value.
     */
    public void setTaxBreakup(TaxBreakUp taxBreakup) {
        this.taxBreakUp = taxBreakup;
    }

    public float getDemandFactorValue() {
        return demandFactorValue;
    }

    public String getDemandFactorReason() {
        return demandFactorReason;
    }

    public double getCashBack() {
        return cashBack;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getCustomRateCardId() {
        return customRateCardId;
    }

    public String getCustomCodeId() {
        return customCodeId;
    }

    @Override
    public String toString() {
        // Doubles print in Java's default form, such as 0.0 for an unset totalFare, and a null
        // tollBreakUp or taxBreakUp prints as null.
        return "CompleteResponce [status=" + status + ", request_type=" + request_type + ", timestamp="
                + timestamp + ", imei=" + imei + ", reason=" + reason + ", booking_id=" + booking_id + ", total_bill="
                + total_bill + ", advance=" + advance + ", discount=" + discount + ", total_payable_now="
                + total_payable_now + ", total_payable_later=" + total_payable_later + ", ola_money_deducted="
                + ola_money_deducted + ", payment_type=" + payment_type + ", surcharge=" + surcharge + ", taxBreakUp=" + taxBreakUp
                + ",toll_charges=" + toll_charges + ", totalFare=" + totalFare + ", rateCardId=" + rateCardId + ", priorityTagging="
                + priorityTagging + ", demandFactorType=" + demandFactorType + ", demandFactorValue=" + demandFactorValue + ", demandFactorReason="
                + demandFactorReason + ", cashBack=" + cashBack + ", discountType=" + discountType + ", discountCode=" + discountCode
                + ", customRateCardId=" + customRateCardId + ", customCodeId=" + customCodeId + ", tollBreakUp=" + tollBreakUp + "]";
    }

}
