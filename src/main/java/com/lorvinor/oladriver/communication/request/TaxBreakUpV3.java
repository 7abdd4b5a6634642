/*
 * Holds a tax breakdown as a list of named entries instead of fixed tax fields, together with an
 * inclusive flag, two totals, and taxable amounts before and with tax. Only the list and the flag
 * are mapped to JSON keys. The other four values are plain fields that callers fill, and no method
 * here computes one from another. Both this class and Tax implement Serializable, so an instance
 * with its list can go through Java serialization.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxBreakUpV3 implements Serializable {

    /**
     * There is no initializer, so the list is null until it is set or Gson reads "tax_list". Code
     * that iterates it must handle null as well as an empty list.
     */
    @SerializedName("tax_list")
    @Expose
    private ArrayList<Tax> taxList;

    private double taxableAmount;

    private double taxableAmountWithTax;

    /**
     * Defaults to true when the payload omits the key, as in TaxBreakUp.
     */
    @SerializedName("is_service_tax_inclusive")
    @Expose
    private boolean isServiceTaxInclusive = true;

    private double totalPercent;
    private double totalTax;

    public ArrayList<Tax> getTaxList() {
        return taxList;
    }

    public double getTaxableAmount() {
        return taxableAmount;
    }

    public double getTaxableAmountWithTax() {
        return taxableAmountWithTax;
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

    public void setServiceTaxInclusive(boolean isServiceTaxInclusive) {
        this.isServiceTaxInclusive = isServiceTaxInclusive;
    }

    public void setTaxList(ArrayList<Tax> taxList) {
        this.taxList = taxList;
    }

    public void setTaxableAmount(double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public void setTaxableAmountWithTax(double taxableAmountWithTax) {
        this.taxableAmountWithTax = taxableAmountWithTax;
    }

    public void setTotalPercent(double totalPercent) {
        this.totalPercent = totalPercent;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    @Override
    public String toString() {
        // Each Tax in the list prints through its own toString. The two taxable amounts are not
        // included.
        return "TaxBreakUp{" +
                "taxList=" + taxList +
                ", isServiceTaxInclusive=" + isServiceTaxInclusive +
                ", totalTax=" + totalTax +
                ", totalPercent=" + totalPercent+
                '}';
    }

    /**
     * One entry of the list, read from the keys id, name, amt and per. Nothing checks amt against
     * per or against any base amount.
     */
    public static class Tax implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("amt")
        @Expose
        private double amt;
        @SerializedName("per")
        @Expose
        private double per;

        public double getAmt() {
            return amt;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPer() {
            return per;
        }

        public void setAmt(double amt) {
            this.amt = amt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPer(double per) {
            this.per = per;
        }

        @Override
        public String toString() {
            return "Tax{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", amt=" + amt +
                    ", per=" + per +
                    '}';
        }
    }

}
