package com.ixtatix.sdk.deviceplatform.network.auth.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the token refresh call: status code, message and the new access token. A body without "code" reads as -1.
 */
public class RefreshResponse {

    @SerializedName("code")
    @Expose
    private int code = -1;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
