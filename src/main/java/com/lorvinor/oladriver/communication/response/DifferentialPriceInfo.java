/*
 * Holds a list of threshold entries, each an id with a threshold value and a rate, together with a
 * comparator that orders them. Sorting with DifferentialComparator puts every entry with a
 * positive threshold value first, in ascending id order. All entries with a zero or negative value
 * come after them and are treated as equal to one another.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class DifferentialPriceInfo implements Serializable {
    private ArrayList<ThresholdInfo> thresholdInfo;

    public ArrayList<ThresholdInfo> getThresholdInfo() {
        return thresholdInfo;
    }

    public void setThresholdInfo(ArrayList<ThresholdInfo> thresholdInfo) {
        this.thresholdInfo = thresholdInfo;
    }

    @Override
    public String toString() {
        return "DifferentialPriceInfo{" +
                ", thresholdInfo=" + thresholdInfo +
                '}';
    }


    public static class ThresholdInfo implements Serializable {
        private int id;
        private double thresholdRate;
        private double thresholdValue;
        public int getId() {
            return id;
        }

        public double getThresholdRate() {
            return thresholdRate;
        }

        public double getThresholdValue() {
            return thresholdValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThresholdRate(double thresholdRate) {
            this.thresholdRate = thresholdRate;
        }

        public void setThresholdValue(double thresholdValue) {
            this.thresholdValue = thresholdValue;
        }

        @Override
        public String toString() {
            return "{" +
                    "id=" + id +
                    ", thresholdValue=" + thresholdValue +
                    ", thresholdRate=" + thresholdRate +
                    '}';
        }
    }

    /**
     * Example: (id 2, value 5), (id 1, value 0) and (id 1, value 3) sort to (id 1, value 3), (id
     * 2, value 5), (id 1, value 0); a stable sort such as Collections.sort keeps the non-positive
     * entries in their input order.
     */
    public static class DifferentialComparator implements Comparator<ThresholdInfo> {

        @Override
        public int compare(ThresholdInfo lhs, ThresholdInfo rhs) {
            if((lhs.thresholdValue <= 0) && (rhs.thresholdValue > 0))
                return 1;
            if((lhs.thresholdValue > 0) && (rhs.thresholdValue <= 0))
                return -1;
            // When both values are non-positive the entries are reported equal, so their ids are
            // never compared.
            if((lhs.thresholdValue <= 0) && (rhs.thresholdValue <= 0))
                return 0;

            if(lhs.id > rhs.id)
                return 1;
            if(lhs.id < rhs.id)
                return -1;
            return 0;
        }
    }
}
