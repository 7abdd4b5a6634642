package com.lorvinor.sharedriver.vos.request;

/** A position sent with share-driver requests. */
public class KPLocation {
    public double lat;
    public double lng;

    public KPLocation() {
    }

    public KPLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
