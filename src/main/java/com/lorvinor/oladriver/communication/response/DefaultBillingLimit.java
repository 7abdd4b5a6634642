/*
 * Holds four billing limits as doubles, each 0.0 until set. The accessors use different names from
 * the fields they read and write: getCityTaxiLimit and setCityTaxiLimit work on p2p, the Kp pair
 * on kpauto, the rental pair on local, and the outstation pair on outstation. toString prints the
 * field names, not the accessor names.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class DefaultBillingLimit implements Serializable {

    private double p2p;
    private double kpauto;
    private double local;
    private double outstation;

    public DefaultBillingLimit() {

    }

    public double getCityTaxiLimit() {
        return p2p;
    }

    public double getKpLimit() {
        return kpauto;
    }

    public double getOutstationLimit() {
        return outstation;
    }

    public double getRentalLimit() {
        return local;
    }

    public void setCityTaxiLimit(double cityTaxiLimit) {
        this.p2p = cityTaxiLimit;
    }

    public void setKpLimit(double kpauto) {
        this.kpauto = kpauto;
    }

    public void setOutstationLimit(double outstation) {
        this.outstation = outstation;
    }

    public void setRentalLimit(double local) {
        this.local = local;
    }

    @Override
    public String toString() {
        return "DefaultBillingLimit{" +
                "p2p=" + p2p +
                ", local=" + local +
                ", outstation=" + outstation +
                ", kpauto=" + kpauto +
                '}';
    }
}
