/*
 * Holds the "expiry" number that AuthUtil.getExpiry reads from a decoded token body; when the
 * field is absent it stays 0.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiryResponse {

    @SerializedName("expiry")
    @Expose
    private long timestamp;

    public long getExpiry() {
        return timestamp;
    }

}
