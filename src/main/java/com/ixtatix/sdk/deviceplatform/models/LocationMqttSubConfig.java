package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "location" part of the connectionStack feature config (a JSON string), e.g. {"batch": 5}.
 */
public class LocationMqttSubConfig {

    @SerializedName("batch")
    private Integer batch;

    public Integer getBatch() {
        return batch;
    }
}
