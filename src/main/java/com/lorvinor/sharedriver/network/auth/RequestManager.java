/*
 * Sends the two OTP login calls through HttpClient.post and hands each reply to the request's
 * listener. Both go through send, which wraps the phone number and any OTP in a "credential"
 * object. Statuses 200 and 403 reach onSuccess2 as a parsed OtpResponse, and any other status
 * reaches onFailure2 as an ApiError.
 */
package com.lorvinor.sharedriver.network.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.network.ApiError;

import java.util.HashMap;
import java.util.Map;

/**
 * The OTP login against the backend's auth API: preAuth asks for an OTP to be sent to the driver's
 * phone, auth checks the OTP entered and keeps the tokens it gives. One check runs at a time.
 */
public class RequestManager {

    private static final String PRE_AUTH = "/oauth/api/v2/auth/preauth";
    private static final String AUTH = "/oauth/api/v2/auth/authenticate";

    private static RequestManager instance;

    /**
     * Set by auth and cleared by onAuthResponse. On a 200 or 403 reply send leaves it set, so the
     * listener must call onAuthResponse or every later auth is dropped.
     */
    private boolean authRunning;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void preAuth(OtpRequest request) {
        send(PRE_AUTH, request);
    }

    public synchronized void auth(OtpRequest request) {
        // While a check is running this call returns silently, and the listener of the dropped
        // request hears nothing.
        if (authRunning) {
            return;
        }
        authRunning = true;
        send(AUTH, request);
    }

    /** The running check has had its reply. */
    public synchronized void onAuthResponse() {
        authRunning = false;
    }

    private void send(String path, final OtpRequest request) {
        JsonObject credential = new JsonObject();
        credential.addProperty("mobile_number", request.phoneNumber);
        // The OTP is absent for preAuth; the failure path below uses the same null test to tell a
        // check from an OTP request.
        if (request.otp != null) {
            credential.addProperty("OTP", request.otp);
        }
        JsonObject body = new JsonObject();
        body.add("credential", credential);
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            body.addProperty(param.getKey(), param.getValue());
        }
        com.lorvinor.sharedriver.network.HttpClient.post(path, body.toString(), new HashMap<String, String>(),
                (status, headers, reply) -> {
                    if (status != 200 && status != 403) {
                        // Only a request with an OTP clears the flag here, so a failed preAuth
                        // leaves a running check untouched.
                        if (request.otp != null) {
                            onAuthResponse();
                        }
                        request.listener.onFailure2(new ApiError(status, reply));
                        return;
                    }
                    OtpResponse response = new OtpResponse();
                    response.http_code = status;
                    // An empty body gives an empty object, so the response keeps errorCode 0 and
                    // null strings.
                    JsonObject json = reply == null || reply.isEmpty() ? new JsonObject()
                            : JsonParser.parseString(reply).getAsJsonObject();
                    if (json.has("code")) {
                        response.errorCode = json.get("code").getAsInt();
                    }
                    if (json.has("message")) {
                        response.message = json.get("message").getAsString();
                    }
                    if (json.has("access_token")) {
                        response.access_token = json.get("access_token").getAsString();
                    }
                    if (json.has("refresh_token")) {
                        response.refresh_token = json.get("refresh_token").getAsString();
                        // Both tokens are stored only when a refresh token came; if the reply had
                        // no access token, access_token is passed here as null.
                        PreferencesManager.setString("access_token", response.access_token);
                        PreferencesManager.setString("refresh_token", response.refresh_token);
                    }
                    request.listener.onSuccess2(response);
                });
    }
}
