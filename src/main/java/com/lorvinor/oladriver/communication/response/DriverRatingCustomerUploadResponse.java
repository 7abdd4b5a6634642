/*
 * Carries a status, a request type, a rating timestamp and a list of timestamps, with request_type
 * and rating_timestamp mapped by Gson from those JSON keys.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ui.BaseResponse;

/**
 * Container class for parsing response of driver rating customer uploads
 */
public class DriverRatingCustomerUploadResponse extends BaseResponse {

    public String status;

    @Expose
    @SerializedName("request_type")
    public String requestType;

    @Expose
    @SerializedName("rating_timestamp")
    public long ratingTimestamp;

    public ArrayList<Long> timestamps;
}
