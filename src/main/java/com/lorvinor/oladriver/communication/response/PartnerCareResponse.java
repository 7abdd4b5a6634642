/*
 * Holds a partner-care contact record: driver ids, a communication id, a phone number and a
 * timestamp. There are only getters, so the values come from deserialization. Only phoneNumber has
 * an explicit key, phone_number; the rest map by their camelCase field names.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *POJO for String value of driver Id,driver sugar id,phone no
 */
public class PartnerCareResponse {
    private String driverId;
    private String driverSugarId;
    private String communicationId;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Kept as a string; this class never parses it into a time.
     */
    private String timestamp;

    public String getCommunicationId() {
        return communicationId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverSugarId() {
        return driverSugarId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
