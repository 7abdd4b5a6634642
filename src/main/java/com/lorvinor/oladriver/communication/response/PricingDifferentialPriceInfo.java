/*
 * Holds the threshold list of a rate card's differential pricing; each entry carries a value, a
 * rate and an id, read through getters only, since no setter or constructor here assigns them.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PricingDifferentialPriceInfo implements Serializable {

    public static class ThresholdInfo implements Serializable{

        private double threshold_value;
        private double threshold_rate;
        private int id;

        public int getId() {
            return id;
        }

        public double getThresholdRate() {
            return threshold_rate;
        }

        public double getThresholdValue() {
            return threshold_value;
        }
    }

    private ArrayList<ThresholdInfo> threshold_info;

    public ArrayList<ThresholdInfo> getThresholdInfo() {
        return threshold_info;
    }

}
