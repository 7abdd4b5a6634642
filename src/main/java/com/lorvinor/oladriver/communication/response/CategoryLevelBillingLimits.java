/*
 * Holds four maps from string keys to Double limits, with accessors whose names differ from some
 * of the fields they touch.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.HashMap;

public class CategoryLevelBillingLimits implements Serializable{
    private HashMap<String, Double> kpauto;
    private HashMap<String, Double> local;
    private HashMap<String, Double> outstation;
    private HashMap<String, Double> p2p;

    /**
     * getCityTaxiLimit and setCityTaxiLimit use p2p, and getRentalLimit and setRentalLimit use
     * local, while kpauto and outstation keep matching names.
     */
    public HashMap<String, Double> getCityTaxiLimit() {
        return this.p2p;
    }

    public HashMap<String, Double> getKpautoLimit() {
        return this.kpauto;
    }

    public HashMap<String, Double> getOutstationLimit() {
        return this.outstation;
    }

    public HashMap<String, Double> getRentalLimit() {
        return this.local;
    }

    public void setCityTaxiLimit(HashMap<String, Double> p2p) {
        this.p2p = p2p;
    }

    public void setKpautoLimit(HashMap<String, Double> kpauto) {
        this.kpauto = kpauto;
    }

    public void setOutstationLimit(HashMap<String, Double> outstation) {
        this.outstation = outstation;
    }

    public void setRentalLimit(HashMap<String, Double> local) {
        this.local = local;
    }

    /**
     * The text uses field names, not accessor names, so the p2p shown there is what
     * getCityTaxiLimit returns.
     */
    public String toString() {
        return "CategoryLevelBillingLimits{p2p=" + this.p2p + ", local=" + this.local + ", outstation=" + this.outstation + ", kpauto=" + this.kpauto + '}';
    }
}
