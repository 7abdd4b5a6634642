package com.lorvinor.oladriver.communication.request;

import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Boundary points arrive as [longitude, latitude] pairs; getLatLngs turns them into LatLng
 * objects.
 */
public class CityZone {

    public int cityId;
    public int id;
    public String type;
    public String zoneName;
    public String zoneId;
    public String cityName;
    public ArrayList<String> tag;
    public String description;
    public String status;
    public CityZoneAttrs attributes;
    public ArrayList<Integer> subZones;
    public String parentZone;
    public ArrayList<ArrayList<Double>> boundary;

    /**
     * Converts a list of [longitude, latitude] pairs to LatLng objects.
     * Entries that are null or do not hold exactly two values are skipped.
     */
    public static ArrayList<LatLng> getLatLngs(ArrayList<ArrayList<Double>> arrayList) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if (arrayList != null && arrayList.size() > 0) {
            for (ArrayList<Double> doubles : arrayList) {
                if (doubles != null && doubles.size() == 2) {
                    // LatLng takes latitude first, so [77.59, 12.97] becomes LatLng(12.97, 77.59).
                    latLngs.add(new LatLng(doubles.get(1), doubles.get(0)));
                }
            }
        }
        return latLngs;
    }

}
