/*
 * Builds authentication request bodies, either from a token placed under the OTP credential key or
 * from a mobile number and OTP.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

public class AuthRequest extends BaseRequest {

    public AuthRequest(String token) {
        this.getCredential().put("OTP", token);
    }

    public AuthRequest(String mobile, String otp) {
        super(mobile, otp);
    }
}
