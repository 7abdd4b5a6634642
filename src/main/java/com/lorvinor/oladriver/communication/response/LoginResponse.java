/*
 * Models the login reply: status fields, the driver's profile, an encrypted driver id, a numeric
 * code and a LoginData block listing available and disabled cars. Three private fields read from
 * service_category, license_number and service_city sit behind accessors with different Java
 * names.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.model.DriverProfile;

import java.util.List;

import ui.BaseResponse;

/**
 * Response mode of user Login
 */
public class LoginResponse extends BaseResponse {

    public String status;
    public String imei;
    public String request_type;
    public String attendance_id;
    public String reason;
    public String header;
    public DriverProfile driver;
    public String duty_status;
    /**
     * Reads the JSON key encDriverId into a field with a longer name.
     */
    @SerializedName("encDriverId")
    public String encryptedDriverId;
    public int code;
    public LoginData data;

    @Expose
    @SerializedName("service_category")
    private String businessCategory;

    @Expose
    @SerializedName("license_number")
    private String mCarRegistrationNumber;

    @Expose
    @SerializedName("service_city")
    private String serviceCity;

    public String getBusinessCategory() {
        return businessCategory;
    }

    public String getCarRegistrationNumber() {
        return mCarRegistrationNumber;
    }

    /**
     * getProfile and setProfile read and write the public driver field, so both routes reach the
     * same DriverProfile.
     */
    public DriverProfile getProfile() {
        return driver;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public void setCarRegistrationNumber(String carRegistrationNumber) {
        this.mCarRegistrationNumber = carRegistrationNumber;
    }

    public void setProfile(DriverProfile profile) {
        driver = profile;
    }

    public void setServiceCity(String city) {
        this.serviceCity = city;
    }

    public LoginResponse() {
    }

    /**
     * Logs only the identification and status fields; driver, code, data and the private fields
     * are left out.
     */
    @Override
    public String toString() {
        return "LoginResponse [imei=" + imei + ", status=" + status
                + ", request_type=" + request_type + ", attendance_id="
                + attendance_id + ", reason=" + reason + "heading=" + header + "]";
    }

    public class LoginData {

        boolean skipOperatorOTP;
        List<CarItem> availableCars;
        List<CarItem> disabledCars;

        public List<CarItem> getAvailableCars() {
            return availableCars;
        }

        public List<CarItem> getDisabledCars() {
            return disabledCars;
        }

        /**
         * Boxes the primitive flag, so it never returns null and gives false when the key was
         * absent.
         */
        public Boolean getSkipOperatorOTP() {
            return skipOperatorOTP;
        }
    }
}
