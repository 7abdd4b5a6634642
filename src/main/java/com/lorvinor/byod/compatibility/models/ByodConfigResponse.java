/*
 * Holds the parsed answer to a BYOD config request: a nested DeviceAdvancedCompatibilityReport
 * plus message and code strings. Gson fills each field from its JSON name, and a key missing from
 * the JSON leaves that field null, so callers should expect a null report.
 */
package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response POJO for byod config
 */
public class ByodConfigResponse {

    /**
     * Parsed as a nested object whose own fields are blacklisted, osCompatible and
     * rootCheckExceptionList.
     */
    @Expose
    @SerializedName("deviceAdvancedCompatibilityReport")
    private DeviceAdvancedCompatibilityReport deviceAdvancedCompatibilityReport;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public DeviceAdvancedCompatibilityReport getDeviceAdvancedCompatibilityReport() {
        return deviceAdvancedCompatibilityReport;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceAdvancedCompatibilityReport(DeviceAdvancedCompatibilityReport deviceAdvancedCompatibilityReport) {
        this.deviceAdvancedCompatibilityReport = deviceAdvancedCompatibilityReport;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
