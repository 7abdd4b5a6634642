/*
 * Builds a reverse-geocoding query by turning a location into a "lat,lng" string, for example
 * "12.97,77.59".
 */
package com.lorvinor.oladriver.communication.request;

import android.location.Location;

import ui.ApiRequest;

public class GoogleReverseGeocoding extends ApiRequest {
    public String latlng;

    public GoogleReverseGeocoding(Location location) {
        // With a null location, latlng stays null.
        if (location != null)
            latlng = location.getLatitude() + "," + location.getLongitude();
    }
}
