/*
 * Holds a tax split into three parts, each with an amount and a percentage, plus an inclusive flag
 * and two totals, and maps them to snake_case JSON keys through Gson annotations. The accessors
 * only read and write fields, and no method derives a total from the parts, so whoever fills the
 * object must set totalPercent and totalTax itself.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxBreakUp {

    @SerializedName("service_tax_amount")
    @Expose
    private double serviceTaxAmount;

    @SerializedName("education_cess_amount")
    @Expose
    private double educationCessAmount;

    @SerializedName("she_cess_amount")
    @Expose
    private double sheCessAmount;

    @SerializedName("service_tax_percentage")
    @Expose
    private double serviceTaxPercent;

    @SerializedName("education_cess_percentage")
    @Expose
    private double educationCessPercent;

    @SerializedName("she_cess_percentage")
    @Expose
    private double sheCessPercent;

    /**
     * Starts as true, so when Gson reads a payload without "is_service_tax_inclusive" the value
     * stays true: Gson runs the implicit no-argument constructor and its initializers. An explicit
     * false in the JSON still overrides it.
     */
    @SerializedName("is_service_tax_inclusive")
    @Expose
    private boolean isServiceTaxInclusive = true;

    private double totalPercent;
    private double totalTax;

    public double getEducationCessAmount() {
        return educationCessAmount;
    }

    public double getEducationCessPercent() {
        return educationCessPercent;
    }

    public double getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    public double getServiceTaxPercent() {
        return serviceTaxPercent;
    }

    public double getSheCessAmount() {
        return sheCessAmount;
    }

    public double getSheCessPercent() {
        return sheCessPercent;
    }

    public double getTotalPercent() {
        return totalPercent;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public boolean isServiceTaxInclusive() {
        return isServiceTaxInclusive;
    }

    public void setEducationCessAmount(double educationCessAmount) {
        this.educationCessAmount = educationCessAmount;
    }

    public void setEducationCessPercent(double educationCessPercent) {
        this.educationCessPercent = educationCessPercent;
    }

    public void setServiceTaxAmount(double serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
    }

    public void setServiceTaxInclusive(boolean isServiceTaxInclusive) {
        this.isServiceTaxInclusive = isServiceTaxInclusive;
    }

    public void setServiceTaxPercent(double serviceTaxPercent) {
        this.serviceTaxPercent = serviceTaxPercent;
    }

    public void setSheCessAmount(double sheCessAmount) {
        this.sheCessAmount = sheCessAmount;
    }

    public void setSheCessPercent(double sheCessPercent) {
        this.sheCessPercent = sheCessPercent;
    }

    public void setTotalPercent(double totalPercent) {
        this.totalPercent = totalPercent;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, with doubles in Java's default decimal
        // form.
        return "TaxBreakUp [serviceTaxAmount=" + serviceTaxAmount + ", educationCessAmount=" + educationCessAmount
                + ", sheCessAmount=" + sheCessAmount + ", serviceTaxPercent=" + serviceTaxPercent
                + ", educationCessPercent=" + educationCessPercent + ", sheCessPercent=" + sheCessPercent
                + ", isServiceTaxInclusive=" + isServiceTaxInclusive + ", totalPercent=" + totalPercent + ", totalTax="
                + totalTax + "]";
    }

}
