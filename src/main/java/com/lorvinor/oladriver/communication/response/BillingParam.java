/*
 * Holds the fare parameters behind a bill: extra hours and their charge, hub pickup and drop fees
 * with their recipients, night fare, compliance fare and flag, tariff adjustment and discount, the
 * applicable booking fees, and a reason text for an offline bill failure. Accessors only get and
 * set these values; no fare is computed here.
 */
package com.lorvinor.oladriver.communication.response;

import com.lorvinor.oladriver.communication.request.CommissionFeeParams;

import java.io.Serializable;
import java.util.ArrayList;

public class BillingParam implements Serializable{
    /**
     * Amounts typed Double stay null when absent, and unboxing one, as in double d =
     * getHubDropFee(), then throws NullPointerException; the primitive double fields fall back to
     * 0.0 instead.
     */
    private Double additional_hrs;
    private Double additional_time_charge;
    /**
     * The list reference is stored and returned as is, so callers share one list with this object.
     */
    private ArrayList<CommissionFeeParams> applicable_booking_fees;
    private double compliance_fare;
    /**
     * This flag defaults to false and compliance_fare to 0.0 when never set.
     */
    private boolean govt_compliance_applicable;
    private Double hub_drop_fee;
    private String hub_drop_fee_recipient;
    private Double hub_pickup_fee;
    private String hub_pickup_fee_recipient;
    private double night_time_fare;
    private String offline_bill_failure_reason;
    private double tariff_adjustment;
    private double tariff_discount;

    /**
     * Builds a debug string of night fare, tariff adjustment, compliance flag, both hub fees with
     * their recipients, and the booking fee list; a null Double or String prints as "null".
     */
    public String toString(){
        return "BillingParam:{"
                + "night_time_fare  : "+night_time_fare
                +", tariff_adjustment  : "+tariff_adjustment
                + ", govt_compliance_applicable  : "+govt_compliance_applicable
                + ", hub_pickup_fee  : "+hub_pickup_fee
                + ", hub_pickup_fee_recipient  : "+hub_pickup_fee_recipient
                + ", hub_drop_fee  : "+hub_drop_fee
                + ", hub_drop_fee_recipient  : "+hub_drop_fee_recipient
                + ", applicable_booking_fee  : "+applicable_booking_fees
                + "}";

    }

    public Double getAdditional_hrs() {
        return this.additional_hrs;
    }

    public Double getAdditional_time_charge() {
        return this.additional_time_charge;
    }

    /**
     * Accessor names mix camelCase and snake_case, for example getApplicableBookingFees against
     * getTariff_discount, so check the exact spelling when calling.
     */
    public ArrayList<CommissionFeeParams> getApplicableBookingFees() {
        return this.applicable_booking_fees;
    }

    public double getCompliance_fare() {
        return this.compliance_fare;
    }

    public Double getHubDropFee() {
        return this.hub_drop_fee;
    }

    public String getHubDropFeeRecipient() {
        return this.hub_drop_fee_recipient;
    }

    public Double getHubPickupFee() {
        return this.hub_pickup_fee;
    }

    public String getHubPickupFeeRecipient() {
        return this.hub_pickup_fee_recipient;
    }

    public double getNightTimeFare() {
        return this.night_time_fare;
    }

    public String getOffline_bill_failure_reason() {
        return this.offline_bill_failure_reason;
    }

    public double getTariffAdjustment() {
        return this.tariff_adjustment;
    }

    public double getTariff_discount() {
        return this.tariff_discount;
    }

    public boolean isGovtComplianceApplicable() {
        return this.govt_compliance_applicable;
    }

    public void setAdditional_hrs(Double additional_hrs) {
        this.additional_hrs = additional_hrs;
    }

    public void setAdditional_time_charge(Double additional_time_charge) {
        this.additional_time_charge = additional_time_charge;
    }

    public void setApplicableBookingFees(ArrayList<CommissionFeeParams> applicable_booking_fees) {
        this.applicable_booking_fees = applicable_booking_fees;
    }

    public void setCompliance_fare(double compliance_fare) {
        this.compliance_fare = compliance_fare;
    }

    public void setGovtComplianceApplicable(boolean govt_compliance_applicable) {
        this.govt_compliance_applicable = govt_compliance_applicable;
    }

    public void setHubDropFee(Double hub_drop_fee) {
        this.hub_drop_fee = hub_drop_fee;
    }

    public void setHubDropFeeRecipient(String hub_drop_fee_recipient) {
        this.hub_drop_fee_recipient = hub_drop_fee_recipient;
    }

    public void setHubPickupFee(Double hub_pickup_fee) {
        this.hub_pickup_fee = hub_pickup_fee;
    }

    public void setHubPickupFeeRecipient(String hub_pickup_fee_recipient) {
        this.hub_pickup_fee_recipient = hub_pickup_fee_recipient;
    }

    public void setNightTimeFare(double night_time_fare) {
        this.night_time_fare = night_time_fare;
    }

    public void setOffline_bill_failure_reason(String offline_bill_failure_reason) {
        this.offline_bill_failure_reason = offline_bill_failure_reason;
    }

    public void setTariffAdjustment(double tariff_adjustment) {
        this.tariff_adjustment = tariff_adjustment;
    }

    public void setTariff_discount(double tariff_discount) {
        this.tariff_discount = tariff_discount;
    }
}
