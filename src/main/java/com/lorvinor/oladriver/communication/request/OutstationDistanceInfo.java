/*
 * Serializable holder of three distances for an outstation trip: odometer, untravelled and total.
 */
package com.lorvinor.oladriver.communication.request;

import java.io.Serializable;

public class OutstationDistanceInfo implements Serializable{

    
    private double odometerDistance;
    private double untravelledDistance,  totalDistance;
    
    public double getOdometerDistance() {
        return odometerDistance;
    }
    public double getTotalDistance() {
        return totalDistance;
    }
    public double getUntravelledDistance() {
        return untravelledDistance;
    }
    /**
     * Takes an int and widens it to double, so a fractional odometer value cannot pass through
     * this setter; 125 is stored as 125.0.
     */
    public void setOdometerDistance(int  distance) {
        this.odometerDistance = distance;
    }
    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
    public void setUntravelledDistance(double untravelledDistance) {
        this.untravelledDistance = untravelledDistance;
    }
    
    @Override
    public String toString() {
        // totalDistance is printed under the label chargedDistance.
        return "{" + "odometerDistance=" + odometerDistance + ", untravelledDistance="
                + untravelledDistance + ", chargedDistance=" + totalDistance + '}';
    }
    
    
}
