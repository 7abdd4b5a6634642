/*
 * Read-only latitude and longitude pair; with no setters, both read 0.0 unless filled
 * reflectively.
 */
package com.lorvinor.oladriver.communication.response;

public class LatitudeLongitude {

    private double lat; // holds latitude

    private double lon; // holds longitude

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return lon;
    }

}
