/*
 * Holds a customer's outstanding balances as a list of per-booking entries plus one total amount,
 * read from the JSON keys outstandings and total_amount. Each entry carries a booking id, a crn,
 * an amount, a tax-inclusive flag, a commission percentage and an invoice model. The total is
 * stored as received, and nothing here adds up the entries or checks the total against them. Both
 * classes implement Serializable, so the whole object, list included, can be written with Java
 * serialization.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerOutStanding_v1 implements Serializable {

    /**
     * Null when the key is absent, not an empty list, so code that iterates getOutstandingList has
     * to check for null first.
     */
    @Expose
    @SerializedName("outstandings")
    private ArrayList<Outstanding> mOutstandingList;

    @Expose
    @SerializedName("total_amount")
    private double mTotalAmount;

    /**
     * Static, because Gson can build static nested classes but not plain inner ones; Serializable,
     * because serializing the outer list writes every entry.
     */
    public static class Outstanding implements Serializable{

        @Expose
        @SerializedName("booking_id")
        private String mBookingId;

        @Expose
        @SerializedName("crn")
        private String mCrn;

        @Expose
        @SerializedName("amount")
        private double mAmount;

        @Expose
        @SerializedName("is_service_tax_inclusive")
        private boolean mIsTaxInclusive;

        @Expose
        @SerializedName("commission_percentage")
        public double commissionPercentage;

        private String invoice_model;

        @Override
        public String toString() {
            // commissionPercentage is not printed here, so log lines show only id, crn, amount,
            // invoice model and the tax flag.
            return "outstanding:{"   +
                    "booking_id  : "   + mBookingId   +
                    ", crn  : "   + mCrn   +
                    ", amount  : "   + mAmount   +
                    ", invoice_model  : "   + invoice_model   +
                    ", taxInclusicve  : "   + mIsTaxInclusive   +
                    "}";
        }

        public String getInvoiceModel() {
            return invoice_model;
        }

        public double getAmount() {
            return mAmount;
        }

        public String getBookingId() {
            return mBookingId;
        }

        public double getCommissionPercentage() {
            return commissionPercentage;
        }

        public String getmCrn() {
            return mCrn;
        }

        public boolean isTaxInclusive() {
            return mIsTaxInclusive;
        }

        public void setInvoiceModel(String invoice_model) {
            this.invoice_model = invoice_model;
        }

        public void setAmount(double mAmount) {
            this.mAmount = mAmount;
        }

        public void setBookingId(String mBookingId) {
            this.mBookingId = mBookingId;
        }

        public void setCommissionPercentage(double commissionPercentage) {
            this.commissionPercentage = commissionPercentage;
        }

        public void setIsTaxInclusive(boolean mIsTaxInclusive) {
            this.mIsTaxInclusive = mIsTaxInclusive;
        }

        public void setmCrn(String mCrn) {
            this.mCrn = mCrn;
        }
    }

    @Override
    public String toString() {
        return "CustomerOutStandings:{" +
                "outStandingList = " + mOutstandingList +
                ", totalAmount = " + mTotalAmount +
                "}";
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<Outstanding> getOutstandingList() {
        return mOutstandingList;
    }

    public double getTotalAmount() {
        return mTotalAmount;
    }

    public void setOutstandingList(ArrayList<Outstanding> mOutstandingList) {
        this.mOutstandingList = mOutstandingList;
    }

    public void setTotalAmount(double mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }
}
