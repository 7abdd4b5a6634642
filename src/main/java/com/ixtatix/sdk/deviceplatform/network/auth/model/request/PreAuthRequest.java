/*
 * Pre-auth request body, built from a device-derived user or from a mobile number.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

public class PreAuthRequest extends BaseRequest {

    public PreAuthRequest() {
    }

    public PreAuthRequest(String mobile) {
        super(mobile);
    }

}
