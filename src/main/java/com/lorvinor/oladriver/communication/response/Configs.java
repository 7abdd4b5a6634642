/*
 * Wraps one LocationDetail read from the JSON key location_details; the getter returns null when
 * that key was absent.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configs {

    @Expose
    @SerializedName("location_details")
    private LocationDetail locationDetail;

    public LocationDetail getLocationDetail() {
        return locationDetail;
    }
}
