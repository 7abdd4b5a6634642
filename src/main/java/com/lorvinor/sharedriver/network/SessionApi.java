/*
 * Calls the session endpoints through HttpClient and turns each reply into a ResponseListener
 * callback. Any status other than 200 is a failure carrying the status and the raw body, and a 200
 * body is parsed with Gson. Login stores the reply's attendance id under the session_id
 * preference, which endDuty then sends as a header.
 */
package com.lorvinor.sharedriver.network;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.vos.request.SessionLoginRequest;
import com.lorvinor.sharedriver.vos.response.SessionLoginResponse;

import java.util.HashMap;

/**
 * The driver's session on the backend: login with the access token of the OTP check; a successful
 * login keeps its attendance id as the app's session id.
 */
public class SessionApi {

    private static final String LOGIN = "/api/v3/session/login";
    private static final String END_DUTY = "/api/v3/session/end_duty";

    private static SessionApi instance;

    public static synchronized SessionApi getInstance() {
        if (instance == null) {
            instance = new SessionApi();
        }
        return instance;
    }

    public void login(SessionLoginRequest request, final ResponseListener listener) {
        HashMap<String, String> headers = new HashMap<>();
        // Without a stored access token, the login is sent without this header.
        String token = PreferencesManager.getString("access_token", null);
        if (token != null) {
            headers.put("X-ACCESS-TOKEN", token);
        }
        HttpClient.post(LOGIN, new Gson().toJson(request), headers, (status, replyHeaders, body) -> {
            if (status != 200) {
                listener.onFailure2(new ApiError(status, body));
                return;
            }
            SessionLoginResponse response = new Gson().fromJson(body, SessionLoginResponse.class);
            // Only a SUCCESS status, case ignored, stores the session, but other 200 replies still
            // reach onSuccess2.
            if (response != null && "SUCCESS".equalsIgnoreCase(response.status)) {
                PreferencesManager.setString("session_id", response.attendance_id);
            }
            // The response may be null when the body is empty, since Gson returns null for empty
            // input.
            listener.onSuccess2(response);
        });
    }

    /** Ends the driver's duty for the session held; the listener hears the reply. */
    public void endDuty(final ResponseListener listener) {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = PreferencesManager.getString("session_id", null);
        if (sessionId != null) {
            headers.put("session_id", sessionId);
        }
        // The end-duty reply body is read with the login response type.
        HttpClient.post(END_DUTY, "{}", headers, (status, replyHeaders, body) -> {
            if (status != 200) {
                listener.onFailure2(new ApiError(status, body));
                return;
            }
            listener.onSuccess2(new Gson().fromJson(body, SessionLoginResponse.class));
        });
    }
}
