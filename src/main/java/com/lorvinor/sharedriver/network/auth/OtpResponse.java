package com.lorvinor.sharedriver.network.auth;

import com.lorvinor.volley.model.response.ApiResponse;

/**
 * The reply of an OTP request or check: its HTTP status, and on refusal (403) the backend's error
 * code (2504 resend limit, 2506 tries limit, 2507 wrong OTP, 2508 expired).
 */
public class OtpResponse implements ApiResponse {
    public int http_code;
    public int errorCode;
    public String message;
    public String access_token;
    public String refresh_token;
}
