package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the device ack call: a counter or event by key, its value, when it was taken, an
 * optional payload and a retry count.
 */
public class AckRequest {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("data")
    private String data;

    @SerializedName("retry")
    private int retry;

    public AckRequest(String key, String value, long timestamp, String data, int retry) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.data = data;
        this.retry = retry;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
