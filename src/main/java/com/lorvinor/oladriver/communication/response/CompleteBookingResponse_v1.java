/*
 * Holds the result of completing a booking: identifiers, bill amounts as doubles, payment details
 * and a nested tax breakup. It is filled by the full constructor, by setters, by direct field
 * access or by Gson. Fields without @SerializedName take JSON keys that match their names letter
 * for letter, while taxBreakUp is bound to the key tax_breakup. Getters and setters only read and
 * assign fields, and no amount is computed from or checked against another. toString joins the
 * fields into one line for logging.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.request.TaxBreakUp;

import ui.BaseResponse;

public class CompleteBookingResponse_v1 extends BaseResponse {

    /**
     * The fields are public as well as having accessors, so callers and Gson can set them directly
     * without going through a setter.
     */
    public String status;
    public String request_type;
    public String timestamp;
    public String imei;
    public String reason;
    public String booking_id;
    /**
     * Amounts default to 0.0 when the no-argument constructor is used or a key is missing from
     * parsed JSON, so a real zero cannot be told apart from an absent value.
     */
    public double total_bill;
    public double advance;
    public double discount;
    public double total_payable_now;
    public double total_payable_later;
    public double ola_money_deducted;
    public String payment_type;
    public String discount_code;
    public double surcharge;
    /**
     * Unlike the other amounts this is an int, and the full constructor does not set it, so it
     * stays 0 unless it is assigned directly or parsed.
     */
    public int toll_charges;
    public double cash_back;
    @Expose
    @SerializedName("tax_breakup")
    private TaxBreakUp taxBreakUp;

    /**
     * Gson can use this no-argument constructor to create the object before filling fields from
     * JSON, leaving every field it does not find at its default.
     */
    public CompleteBookingResponse_v1() {
    }

    /**
     * Copies each argument into the field of the same name; toll_charges and taxBreakUp are not
     * among the parameters, so they stay 0 and null until setTaxBreakup or parsing fills them.
     */
    public CompleteBookingResponse_v1(String status, String request_type, String timestamp, String imei,
                                      String reason, String booking_id, double total_bill, double advance,
                                      double discount, double total_payable_now, double total_payable_later,
                                      double ola_money_deducted, String payment_type, String discount_code,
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
        this.discount_code = discount_code;
        this.surcharge = surcharge;
        this.cash_back = cash_back;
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

    public double getTotal_payable_later() {
        return total_payable_later;
    }

    public double getTotal_payable_now() {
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

    public void setOla_money_deducted(double ola_money_deducted) {
        this.ola_money_deducted = ola_money_deducted;
    }

    public double getOla_money_deducted() {
        return ola_money_deducted;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setDiscount_code(String discount_code) {
        this.discount_code = discount_code;
    }

    public String getDiscount_code() {
        return discount_code;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public void setCash_back(double cash_back) {
        this.cash_back = cash_back;
    }

    public double getCash_back() {
        return cash_back;
    }

    public void setTotal_bill(double total_bill) {
        this.total_bill = total_bill;
    }

    public void setTotal_payable_later(double total_payable_later) {
        this.total_payable_later = total_payable_later;
    }

    public void setTotal_payable_now(double total_payable_now) {
        this.total_payable_now = total_payable_now;
    }

    @Override
    public String toString() {
        // Doubles are appended in Java's default form, so a total_bill of 250 prints as 250.0; a
        // null taxBreakUp prints as null, and toll_charges is not included.
        return "CompleteBookingResponse_v1 [status=" + status + ", request_type=" + request_type + ", timestamp="
                + timestamp + ", imei=" + imei + ", reason=" + reason + ", booking_id=" + booking_id + ", total_bill="
                + total_bill + ", advance=" + advance + ", discount=" + discount + ", total_payable_now="
                + total_payable_now + ", total_payable_later=" + total_payable_later + ", ola_money_deducted="
                + ola_money_deducted + ", payment_type=" + payment_type + ", discount_code=" + discount_code
                + ", surcharge=" + surcharge + ", cash_back=" + cash_back + ", taxBreakUp=" + taxBreakUp + "]";
    }

    public TaxBreakUp getTaxBreakUp() {
        return taxBreakUp;
    }

    /**
     * This setter is spelled with a lower-case p, unlike getTaxBreakUp, so callers have to use
     * this exact spelling.
     */
    public void setTaxBreakup(TaxBreakUp taxBreakUp) {
        this.taxBreakUp = taxBreakUp;
    }
}
