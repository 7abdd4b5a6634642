package com.lorvinor.sharedriver.vos.request;

/**
 * Location model holding lat and lng.
 * 
 */
public class OSLocationModel {

    public double lat;

    public double lng;

    /**
     * Latitude first, then longitude, both in degrees as Location returns them.
     */
    public OSLocationModel(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

}
