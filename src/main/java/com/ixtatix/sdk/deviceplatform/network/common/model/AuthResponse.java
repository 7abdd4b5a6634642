package com.ixtatix.sdk.deviceplatform.network.common.model;

import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

/**
 * Outcome of an account sign-in step as the sign-in screen shows it: HTTP status and message.
 */
public class AuthResponse {

    private int statusCode;
    private String message;

    public AuthResponse() {
    }

    AuthResponse(OlaResponse response) {
        if (response != null) {
            statusCode = response.getResponseCode();
            message = response.getMessage();
        }
    }

    /**
     * The sign-in step's result from the network layer's response.
     */
    public static AuthResponse from(OlaResponse response) {
        return new AuthResponse(response);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
