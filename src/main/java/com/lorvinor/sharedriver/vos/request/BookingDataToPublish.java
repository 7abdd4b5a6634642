/*
 * Serializable value holding the address, distance, ETA, and the from and to coordinate lists for
 * one booking. All five values come in through the only constructor, so every instance starts from
 * explicit values, though any of them may be null. Each value can later be replaced through its
 * setter.
 */
package com.lorvinor.sharedriver.vos.request;

import com.lorvinor.sharedriver.vos.distancetime.DistanceTime;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingDataToPublish implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private DistanceTime distance;
    private DistanceTime eta;
    /**
     * The coordinate lists are kept as the references passed in, not copied. A caller that edits
     * its list after construction therefore changes the stored data too.
     */
    private ArrayList<Double> from_loc;
    private ArrayList<Double> to_loc;

    public BookingDataToPublish(String address, DistanceTime distance,
                                DistanceTime eta, ArrayList<Double> from_loc,
                                ArrayList<Double> to_loc) {
        super();
        this.address = address;
        this.distance = distance;
        this.eta = eta;
        this.from_loc = from_loc;
        this.to_loc = to_loc;
    }

    public String getAddress() {
        return address;
    }

    public DistanceTime getDistance() {
        return distance;
    }

    public DistanceTime getEta() {
        return eta;
    }

    public ArrayList<Double> getFrom_loc() {
        return from_loc;
    }

    public ArrayList<Double> getTo_loc() {
        return to_loc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(DistanceTime distance) {
        this.distance = distance;
    }

    public void setEta(DistanceTime eta) {
        this.eta = eta;
    }

    public void setFrom_loc(ArrayList<Double> from_loc) {
        this.from_loc = from_loc;
    }

    public void setTo_loc(ArrayList<Double> to_loc) {
        this.to_loc = to_loc;
    }

}
