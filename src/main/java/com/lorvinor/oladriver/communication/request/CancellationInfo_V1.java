/*
 * Holds the billing details of a cancelled booking: the cancellation charge, the base charge and a
 * total, tax breakups for the charge, the ride and the commission, the commission percentage, cash
 * to the driver, the extra amount the customer must pay, the advance, an invoice model and
 * additional bill info. It is Serializable, so the whole object can be passed along as one value.
 * The getters and setters use camelCase names over the snake_case fields. toString dumps every
 * field for logs.
 */
package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.communication.response.AdditionalBillInfo;

import java.io.Serializable;

public class CancellationInfo_V1 implements Serializable {

    private String booking_id;
    /**
     * All amounts are doubles, so totals built from them can carry binary rounding, for example
     * 0.1 + 0.2 giving 0.30000000000000004.
     */
    private double cancellation_charge;
    private double base_charge;
    private TaxBreakUpV3 tax_breakup;
    /**
     * These two fields and commission_percentage are public and also have accessors, so they can
     * be read or changed through either path.
     */
    public TaxBreakUpV3 ride_tax_breakup, commission_tax_breakup;
    public double commission_percentage;
    private double total_charge;
    private double cash_to_driver;
    private double customer_to_pay_more;
    private double advance;
    private String invoice_model;
    private AdditionalBillInfo additional_info;

    public String getBookingId() {
        return booking_id;
    }

    public void setBookingId(String booking_id) {
        this.booking_id = booking_id;
    }

    public double getCancellationCharge() {
        return cancellation_charge;
    }

    public void setCancellationCharge(double cancellation_charge) {
        this.cancellation_charge = cancellation_charge;
    }

    public double getBaseCharge() {
        return base_charge;
    }

    public void setBaseCharge(double base_charge) {
        this.base_charge = base_charge;
    }

    public TaxBreakUpV3 getTaxBreakup() {
        return tax_breakup;
    }

    public void setTaxBreakup(TaxBreakUpV3 tax_breakup) {
        this.tax_breakup = tax_breakup;
    }

    public TaxBreakUpV3 getRideTaxBreakup() {
        return ride_tax_breakup;
    }

    public void setRideTaxBreakup(TaxBreakUpV3 ride_tax_breakup) {
        this.ride_tax_breakup = ride_tax_breakup;
    }

    public TaxBreakUpV3 getCommissionTaxBreakup() {
        return commission_tax_breakup;
    }

    public void setCommissionTaxBreakup(TaxBreakUpV3 commission_tax_breakup) {
        this.commission_tax_breakup = commission_tax_breakup;
    }

    public double getCommissionPercentage() {
        return commission_percentage;
    }

    public void setCommissionPercentage(double commission_percentage) {
        this.commission_percentage = commission_percentage;
    }


    public double getTotalCharge() {
        return total_charge;
    }

    /**
     * Takes an int and widens it to double when storing it, so a fractional total such as 120.5
     * can't be set through this method. The getter still returns a double.
     */
    public void setTotalCharge(int total_charge) {
        this.total_charge = total_charge;
    }

    public double getCashToDdriver() {
        return cash_to_driver;
    }

    public void setCashToDriver(double cash_to_driver) {
        this.cash_to_driver = cash_to_driver;
    }

    public double getCustomerToPayMore() {
        return customer_to_pay_more;
    }

    public void setCustomerToPayMore(double customer_to_pay_more) {
        this.customer_to_pay_more = customer_to_pay_more;
    }

    public double getAdvance() {
        return advance;
    }

    public void setAdvance(double advance) {
        this.advance = advance;
    }

    public String getInvoiceModel() {
        return invoice_model;
    }

    public void setInvoiceModel(String invoice_model) {
        this.invoice_model = invoice_model;
    }

    public AdditionalBillInfo getAdditionalInfo() {
        return additional_info;
    }

    public void setAdditionalInfo(AdditionalBillInfo additional_info) {
        this.additional_info = additional_info;
    }

    /**
     * Builds a brace-wrapped "key : value" string using the snake_case field names, with each tax
     * breakup wrapped in square brackets and commission_percentage placed last.
     */
    @Override
    public String toString() {

        return "{" +
                "booking_id : " + booking_id +
                ", cancellation_charge : " + cancellation_charge +
                ", base_charge : " + base_charge +
                ", toatal_charge : " + total_charge +
                ", tax_beakup : [" + tax_breakup + "]" +
                ", ride_tax_breakup : [" + ride_tax_breakup + "]" +
                ", commission_tax_breakup : [" + commission_tax_breakup + "]" +
                ", cash_to_driver : " + cash_to_driver +
                ", customer_to_pay_more  : " + customer_to_pay_more +
                ", advance  : " + advance +
                ", invoice_model  : " + invoice_model +
                ", additionalInfo  : " + additional_info +
                ", commission_percentage  : " + commission_percentage +
                "}";
    }

}
