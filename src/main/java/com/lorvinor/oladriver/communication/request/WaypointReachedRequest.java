/*
 * Groups reached waypoints under a booking. The constructor sets nothing, so version is 0 and
 * bookingId and waypoints are null until assigned.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ui.ApiRequest;

public class WaypointReachedRequest extends ApiRequest {

    public int version;

    @SerializedName ("booking_id")
    @Expose
    public String bookingId;

    public ArrayList<WaypointReachedObject> waypoints;

    public WaypointReachedRequest(Context context) {

    }

}
