/*
 * Gathers credential values and flattens them with toMap into the string map that BaseRequest
 * keeps, and only non-empty fields become keys. The no-arg constructor fills user from
 * DeviceUtils, the mobile constructors set src to "byod", and setImei adds the imei value on
 * demand.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;

import java.util.HashMap;

public class Credential {

    @SerializedName("user")
    @Expose
    private String user;

    @SerializedName("OTP")
    @Expose
    private String OTP;

    /**
     * Defaults to "device_platform", so every constructor yields a client_type key unless
     * setClientType empties it.
     */
    @SerializedName("client_type")
    @Expose
    private String clientType = "device_platform";

    @SerializedName("imei")
    @Expose
    private String imei;

    @SerializedName("mobile_number")
    private String mobileNumber;

    @SerializedName("src")
    private String src;

    Credential() {
        user = DeviceUtils.getDeviceImei();
    }

    /**
     * A key appears only when its value is neither null nor empty. Example: new Credential("m",
     * "o") then setImei() gives client_type, OTP, mobile_number, src and, if DeviceUtils returns a
     * non-empty value, imei, but no user, since only the no-arg constructor sets it.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> credential = new HashMap<>();
        if (!TextUtils.isEmpty(user))
            credential.put("user", user);
        if (!TextUtils.isEmpty(clientType))
            credential.put("client_type", "device_platform");
        if (!TextUtils.isEmpty(OTP))
            credential.put("OTP", OTP);
        if (!TextUtils.isEmpty(mobileNumber))
            credential.put("mobile_number", mobileNumber);
        if (!TextUtils.isEmpty(src))
            credential.put("src", src);
        if (!TextUtils.isEmpty(imei))
            credential.put("imei", imei);
        return credential;
    }

    Credential(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        this.src = "byod";
    }

    Credential(String mobileNumber, String OTP) {
        this.mobileNumber = mobileNumber;
        this.OTP = OTP;
        this.src = "byod";
    }

    public String getClientType() {
        return clientType;
    }

    public String getOtp() {
        return OTP;
    }

    public String getUser() {
        return user;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setImei() {
        imei = DeviceUtils.getDeviceImei();
    }

    public void setOtp(String OTP) {
        this.OTP = OTP;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String toString() {
        return " user : " + user + "; mobile : " + mobileNumber + "OTP : " + OTP + "; client : " + clientType + "; src : " + src + "; imei : " + imei;
    }
}
