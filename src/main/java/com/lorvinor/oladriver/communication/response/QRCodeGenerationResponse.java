package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

/**
 * The token that the companion QR code encodes and the time it expires (api 90).
 */
public class QRCodeGenerationResponse extends BaseResponse {
    @SerializedName("token_key")
    private String tokenKey;
    @SerializedName("expiry_time")
    private long expiryTime;

    public String getTokenKey() {
        return tokenKey;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
