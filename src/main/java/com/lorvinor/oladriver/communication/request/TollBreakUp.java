/*
 * Describes toll charges: an applicable flag, a total amount and a list of TollData records. Each
 * record names a toll, its source and destination, and a time, and holds a TollTaxBreakUp with
 * three charge components. The three top-level fields and each record's breakup have initializers,
 * so a payload that omits those keys gives an empty list, false, 0.0 or an all-zero breakup rather
 * than null. Values are stored as received, and no method sums or checks them.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TollBreakUp implements Serializable {

    /**
     * getTolls hands out this same list, so adding to the returned list changes the object.
     * setTolls replaces the list, and passing null makes later getTolls calls return null.
     */
    @SerializedName("tolls")
    @Expose
    private ArrayList<TollData> tolls = new ArrayList<>();

    @SerializedName("toll_applicable")
    @Expose
    private boolean tollApplicable = false;

    /**
     * This total is kept apart from the records. With two tolls whose totalTax is 50 and 30,
     * tollAmount is still whatever was read or set, not 80, unless a caller stores the sum.
     */
    @SerializedName("toll_amount")
    @Expose
    private double tollAmount = 0.0;

    public double getTollAmount() {
        return tollAmount;
    }

    public ArrayList<TollData> getTolls() {
        return tolls;
    }

    public boolean isTollApplicable() {
        return tollApplicable;
    }

    public void setTollAmount(double tollAmount) {
        this.tollAmount = tollAmount;
    }

    public void setTollApplicable(boolean tollApplicable) {
        this.tollApplicable = tollApplicable;
    }

    public void setTolls(ArrayList<TollData> tolls) {
        this.tolls = tolls;
    }

    @Override
    public String toString() {
        return "TollBreakUp [tollApplicable=" + tollApplicable + ", tollAmount=" + tollAmount + ", tolls=" + tolls
                + "]";
    }

    /**
     * One toll record. tollName is public while the rest are private, so it can be read or written
     * both directly and through its accessors.
     */
    public static class TollData implements Serializable {

        @SerializedName("toll_name")
        @Expose
        public String tollName;

        @SerializedName("source")
        @Expose
        private String source;

        @SerializedName("destination")
        @Expose
        private String destination;

        @SerializedName("total_tax")
        @Expose
        private double totalTax;

        /**
         * Starts as an all-zero breakup, so getBreakUp() is non-null for a payload without
         * "breakup" until setBreakUp stores something else.
         */
        @SerializedName("breakup")
        @Expose
        private TollTaxBreakUp breakUp = new TollTaxBreakUp();

        @SerializedName("time")
        @Expose
        private long time;

        public TollTaxBreakUp getBreakUp() {
            return breakUp;
        }

        public String getDestination() {
            return destination;
        }

        public String getSource() {
            return source;
        }

        public long getTime() {
            return time;
        }

        public String getTollName() {
            return tollName;
        }

        public double getTotalTax() {
            return totalTax;
        }

        public void setBreakUp(TollTaxBreakUp breakUp) {
            this.breakUp = breakUp;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTollName(String tollName) {
            this.tollName = tollName;
        }

        public void setTotalTax(double totalTax) {
            this.totalTax = totalTax;
        }

        @Override
        public String toString() {
            return "TollData [tollName=" + tollName + ", source=" + source + ", destination=" + destination
                    + ", totalTax=" + totalTax + ", breakUp=" + breakUp + ", time=" + time + "]";
        }

    }

    /**
     * The three components are keyed "mcd", "state_tax" and "toll_charges" in JSON.
     */
    public static class TollTaxBreakUp implements Serializable {

        @SerializedName("mcd")
        @Expose
        private double mcd;

        @SerializedName("state_tax")
        @Expose
        private double stateTax;

        @SerializedName("toll_charges")
        @Expose
        private double tollCharges;

        /**
         * Sets all three components at once, for building a breakup in code.
         */
        public TollTaxBreakUp(double mcd, double stateTax, double tollCharges) {
            this.mcd = mcd;
            this.stateTax = stateTax;
            this.tollCharges = tollCharges;
        }

        /**
         * Leaves all three components at 0.0. TollData's initializer calls it, and Gson uses a
         * no-argument constructor like this one when it reads a breakup.
         */
        public TollTaxBreakUp() {

        }

        public double getMcd() {
            return mcd;
        }

        public double getStateTax() {
            return stateTax;
        }

        public double getTollCharges() {
            return tollCharges;
        }

        public void setMcd(double mcd) {
            this.mcd = mcd;
        }

        public void setStateTax(double stateTax) {
            this.stateTax = stateTax;
        }

        public void setTollCharges(double tollCharges) {
            this.tollCharges = tollCharges;
        }

        @Override
        public String toString() {
            return "TollTaxBreakUp [mcd=" + mcd + ", stateTax=" + stateTax + ", tollCharges=" + tollCharges + "]";
        }

    }

}
