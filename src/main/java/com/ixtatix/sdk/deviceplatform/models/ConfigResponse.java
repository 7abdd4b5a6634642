/*
 * Gson model of the config response: a server timestamp, the refresh interval in seconds and the
 * list of Feature entries.
 */
package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigResponse {

    @SerializedName("timeStamp")
    @Expose
    private long serverTimeStamp;


    /**
     * 29 minutes, which is 1740 seconds, remains when the JSON omits this field.
     */
    @SerializedName("configCallInterval")
    @Expose
    private int configCallInterval = (int) TimeUnit.MINUTES.toSeconds(29);


    @SerializedName("features")
    @Expose
    private List<Feature> features = new ArrayList<Feature>();

    /**
     * A missing or non-positive timestamp is replaced by the device clock and stored, so later
     * calls return that same value.
     */
    public long  getServerTimeStamp() {
        if (serverTimeStamp <= 0) {
            serverTimeStamp = System.currentTimeMillis();
        }
        return serverTimeStamp;
    }

    //returns the interval of secs in which config api should be triggered
    public int getConfigCallInterval() {
        return configCallInterval;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
