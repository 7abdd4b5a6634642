package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for response of compatibility request
 */
public class DeviceCompatibilityReport {

    @Expose
    @SerializedName("failureReasons")
    private List<String> failureReasons;

    @Expose
    @SerializedName("isCompatible")
    private boolean isCompatible;


    /**
     * The list is kept by reference, so later changes by the caller show up here.
     */
    public DeviceCompatibilityReport(boolean isCompatible, List<String> failureReasons) {
        this.isCompatible = isCompatible;
        this.failureReasons = failureReasons;
    }

    public List<String> getFailureReasons() {
        return failureReasons;
    }

    public boolean isCompatible() {
        return isCompatible;
    }

    public void setCompatible(boolean isCompatible) {
        this.isCompatible = isCompatible;
    }

    public void setFailureReasons(List<String> failureReasons) {
        this.failureReasons = failureReasons;
    }

}
