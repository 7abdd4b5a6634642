/*
 * Extends the common ride-share request with the distances, tagging and toll list sent when a
 * booking completes. The class declares no constructor, so its implicit one runs the no-argument
 * CommonRideShareRequest constructor. That leaves timestamp, location, source and the ids null
 * until they are set through the inherited setters.
 */
package com.lorvinor.sharedriver.vos.request;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.sharedriver.models.ShareTollData;

import java.util.ArrayList;

public class BookingCompleteRequest extends CommonRideShareRequest {

    private String tagging[];

    private double dry_run_distance;

    private double total_trip_distance;

    private float master_dapp_trip_distance;

    private SharingDistance sharing_distance;

    private ArrayList<ShareTollData> toll_details;

    /**
     * When the object is serialized with Gson, this annotation writes the field under the key
     * sc_failed_booking instead of its Java name scFailedBooking.
     */
    @SerializedName("sc_failed_booking")
    private int scFailedBooking;

    public float getMaster_dapp_trip_distance() {
        return master_dapp_trip_distance;
    }

    public SharingDistance getSharing_distance() {
        return sharing_distance;
    }

    public String[] getTagging() {
        return tagging;
    }

    /**
     * getToll and setToll access the toll_details field. The list is stored and returned as the
     * same reference, so later changes to it show up in the request.
     */
    public ArrayList<ShareTollData> getToll() {
        return toll_details;
    }

    public double getTotal_trip_distance() {
        return total_trip_distance;
    }

    public void setDry_run_distance(double dry_run_distance) {
        this.dry_run_distance = dry_run_distance;
    }

    public void setMaster_dapp_trip_distance(float master_dapp_trip_distance) {
        this.master_dapp_trip_distance = master_dapp_trip_distance;
    }

    public void setScFailedBooking(int scFailedBooking) {
        this.scFailedBooking = scFailedBooking;
    }

    public void setSharing_distance(SharingDistance sharing_distance) {
        this.sharing_distance = sharing_distance;
    }

    public void setTagging(String[] tagging) {
        this.tagging = tagging;
    }

    public void setToll(ArrayList<ShareTollData> toll_details) {
        this.toll_details = toll_details;
    }

    public void setTotal_trip_distance(double total_trip_distance) {
        this.total_trip_distance = total_trip_distance;
    }

}
