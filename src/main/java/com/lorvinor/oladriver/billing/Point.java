package com.lorvinor.oladriver.billing;

import java.io.Serializable;

/**
 * A geographic point (or its projected pixel position) of a toll or tag line.
 */
public class Point implements Serializable {
    private double lat;
    private double lng;

    public Point(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
