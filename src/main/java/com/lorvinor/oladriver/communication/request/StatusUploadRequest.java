/*
 * Uploads a batch of AppStatusRequest entries; the list is stored as passed, not copied.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatusUploadRequest extends BaseRequestMessagePostLogin {


    public ArrayList<AppStatusRequest> statuses;

    /**
     * Neither the constructor nor any method sets this, so it stays 0 unless the caller assigns
     * it.
     */
    @Expose
    @SerializedName("request_timestamp")
    public long request_timestamp;

    public StatusUploadRequest(ArrayList<AppStatusRequest> statuses, Context context) {
        super(context);
        this.statuses = statuses;
    }
}
