/*
 * Holds the JSON body shared by the pre-auth and auth requests: a credential map built once from a
 * Credential, with auth_scheme "OTP" and provider "byod". Each constructor chooses which
 * Credential fields reach the map.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BaseRequest {

    @SerializedName("credential")
    @Expose
    private HashMap<String, String> credential;

    @SerializedName("auth_scheme")
    @Expose
    private String authScheme;

    @SerializedName("provider")
    @Expose
    private String provider;

    BaseRequest() {
        credential = (new Credential()).toMap();
        authScheme = "OTP";
        provider = "byod";
    }

    BaseRequest(String mobile) {
        Credential credential = new Credential(mobile);
        this.credential = credential.toMap();
        authScheme = "OTP";
        provider = "byod";
    }

    /**
     * setImei must run before toMap because the map is a snapshot, so a later setImei on the
     * Credential would not reach this request.
     */
    BaseRequest(String mobile, String otp) {
        Credential credential = new Credential(mobile, otp);
        credential.setImei();
        this.credential = credential.toMap();
        authScheme = "OTP";
        provider = "byod";
    }

    public String getAuthScheme() {
        return authScheme;
    }

    /**
     * Returns the live map, not a copy, which is how AuthRequest adds its OTP key after
     * construction.
     */
    public HashMap<String, String> getCredential() {
        return credential;
    }

    public String getProvider() {
        return provider;
    }

    public void setAuthScheme(String authScheme) {
        this.authScheme = authScheme;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String toString() {
        return "auth_scheme : " + authScheme + "; provider : " + provider + "; credential : " + credential.toString();
    }

}
