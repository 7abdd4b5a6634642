/*
 * Carries the device facts sent when asking for a BYOD config: the Android version as an int, and
 * the manufacturer and model as strings. Gson writes each field under the JSON name given by its
 * @SerializedName, and the @Expose marks keep the fields in output when Gson is built to require
 * that annotation.
 */
package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload for requesting byod config.
 */
public class ByodConfigPayload {

    @Expose
    @SerializedName("androidVersion")
    private int androidVersion;

    @Expose
    @SerializedName("manufacturer")
    private String manufacturer;

    @Expose
    @SerializedName("model")
    private String model;

    /**
     * Nothing is checked here, so a null manufacturer or model stays null, and default Gson then
     * leaves that key out.
     */
    public ByodConfigPayload(int androidVersion, String manufacturer, String model) {
        this.androidVersion = androidVersion;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
