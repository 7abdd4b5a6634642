/*
 * Holds one pricing zone from a response: its id (from the JSON key pricing_zone_id), its Configs
 * and a boundary of LatitudeLongitude points. A static helper turns such a boundary into map
 * LatLng points.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PricingTagZones {
    @SerializedName ("pricing_zone_id")
    @Expose
    private long pricingZoneId;

    private Configs configs;

    private ArrayList<LatitudeLongitude> boundary;

    public ArrayList<LatitudeLongitude> getBoundary() {
        return boundary;
    }

    public Configs getConfigs() {
        return configs;
    }

    public long getPricingZoneId() {
        return pricingZoneId;
    }


    /**
     * Works on the list it is given, not on this object's own boundary. It always returns a new,
     * non-null list. A null or empty boundary gives an empty list, and null points are skipped, so
     * three points with one null give two LatLngs in the same order.
     */
    public static ArrayList<LatLng> getLatLngs(ArrayList<LatitudeLongitude> boundary){
        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (boundary != null && boundary.size() > 0) {
            for (LatitudeLongitude latitudeLongitude : boundary) {
                if(latitudeLongitude != null){
                    LatLng latLng = new LatLng(latitudeLongitude.getLat(),latitudeLongitude.getLong());
                    latLngs.add(latLng);
                }
            }
        }
        return latLngs;
    }
}
