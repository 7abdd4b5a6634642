/*
 * Gson model of one feature entry: a name, an on/off flag and a string-to-string settings map.
 */
package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Feature {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("config")
    @Expose
    private Map<String, String> config;

    public Map<String, String> getConfig() {
        return config;
    }

    /**
     * A JSON entry without "enabled" reads as false, the primitive default.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    /**
     * Takes a raw Map, so entries of any type can be stored without a compile-time check.
     */
    public void setConfig(Map config) {
        this.config = config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }
}
