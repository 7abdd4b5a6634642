/*
 * Holds three raw string settings copied from a feature's config map, with no parsing or defaults.
 * The setters can overwrite each one after construction.
 */
package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DataServerConfig {

    @SerializedName("captureInterval")
    @Expose
    private String captureInterval;

    @SerializedName("smsMonitor")
    @Expose
    private String smsMonitor;

    @SerializedName("sendACK")
    @Expose
    private String sendACK;

    /**
     * There is no null guard here, unlike CommunicationsServerConfig, so a null map throws
     * NullPointerException. An absent key simply leaves its field null.
     */
    public DataServerConfig(Map<String, String> config) {
        captureInterval = config.get("captureInterval");
        smsMonitor = config.get("smsMonitor");
        sendACK = config.get("sendACK");
    }

    public String getCaptureInterval() {
        return captureInterval;
    }

    public String getSendACK() {
        return sendACK;
    }

    public String getSmsMonitor() {
        return smsMonitor;
    }

    public void setCaptureInterval(String captureInterval) {
        this.captureInterval = captureInterval;
    }

    public void setSendACK(String sendACK) {
        this.sendACK = sendACK;
    }

    public void setSmsMonitor(String smsMonitor) {
        this.smsMonitor = smsMonitor;
    }
}
