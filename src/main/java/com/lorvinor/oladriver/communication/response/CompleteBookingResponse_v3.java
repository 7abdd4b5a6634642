/*
 * Holds the result of completing a booking with the same wider set of fields as the _v2 class. It
 * differs in two places: the tax breakup is read into TaxBreakUpV3, and discountType is a String.
 * It is filled by the full constructor, by setters or by Gson, with annotated fields bound to
 * snake_case keys such as tax_breakup, toll_breakup and cash_back, and the rest bound to their own
 * names. Accessors only read and assign, no amount is worked out from another, and toString
 * gathers most fields into one line for logs.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.request.TollBreakUp;

import ui.BaseResponse;

public class CompleteBookingResponse_v3 extends BaseResponse {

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
     * Parsing accepts only whole numbers for this int; a fractional payable amount such as 99.5
     * makes Gson fail instead of truncating, while total_payable_later accepts fractions.
     */
    public int total_payable_now;
    public double total_payable_later;
    public double ola_money_deducted;
    public String payment_type;
    public String discountCode;
    public double surcharge;
    /**
     * The key tax_breakup is parsed into TaxBreakUpV3 here, so the JSON under that key has to fit
     * that type rather than the TaxBreakUp used by the other two response classes.
     */
    @Expose
    @SerializedName("tax_breakup")
    private TaxBreakUpV3 taxBreakUp;
    /**
     * Whole-number toll amount with its own accessors; it stays 0 when the key is missing.
     */
    public int toll_charges;
    @Expose
    @SerializedName("toll_breakup")
    private TollBreakUp tollBreakUp;
    /**
     * totalFare and the rate card fields are not set by the full constructor and stay 0 until a
     * setter or parsing fills them.
     */
    public double totalFare;
    public int rateCardId;
    public String priorityTagging;
    public int customRateCardId;
    public String customCodeId;
    /**
     * Nothing in this class writes the demand factor fields, so they hold parsed values or stay
     * null, 0.0f and null.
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
     * Public, yet bound to the JSON key cash_back, which the constructor's cash_back argument also
     * fills.
     */
    @Expose
    @SerializedName("cash_back")
    public double cashBack;
    /**
     * A String here, so quoted or unquoted discount types both parse; an absent key leaves it null
     * rather than 0.
     */
    public String discountType;
    public int discountCap;
    public float discountRate;
    public boolean isDiscountApplied;


    /**
     * Gson can create the object through this constructor and then fill fields from the JSON keys
     * it finds.
     */
    public CompleteBookingResponse_v3() {
    }

    /**
     * Fills the sixteen basic booking and bill values, storing cash_back in cashBack; everything
     * else keeps its default until set.
     */
    public CompleteBookingResponse_v3(String status, String request_type, String timestamp, String imei,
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

    public double getTotalPayableLater() {
        return total_payable_later;
    }

    /**
     * Returns the int amount, so callers get whole units and cannot see a fraction.
     */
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
     * Camel-case accessors over the snake_case field ola_money_deducted, whose JSON key keeps the
     * snake_case form.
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
     * Read-only through methods; it is assigned only by the constructor, direct field access or
     * parsing.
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

    /**
     * Returns the TaxBreakUpV3 object itself, or null when no tax_breakup key was parsed and no
     * setter was called.
     */
    public TaxBreakUpV3 getTaxBreakUp() {
        return taxBreakUp;
    }

    public void setTaxBreakUp(TaxBreakUpV3 taxBreakUp) {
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

    public float getDemandFactorValue() {
        return demandFactorValue;
    }

    public String getDemandFactorReason() {
        return demandFactorReason;
    }

    public double getCashBack() {
        return cashBack;
    }

    /**
     * Returns the String form, which is null when the response has no discountType key.
     */
    public String getDiscountType() {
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
        // Doubles appear in Java's default form, such as 0.0, and null nested breakups print as
        // null.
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
