/*
 * Contract for the server calls behind account authentication: a pre-auth step that returns
 * several strings and may throw PreAuthException, OTP and QR auth that return a token, token
 * refresh with an optional force flag, and logout.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import com.ixtatix.sdk.deviceplatform.network.exceptions.PreAuthException;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;

import java.util.HashMap;

public interface ServerAuthenticate {

    String[] preAuthUser(String userName, String password, String authTokenType, NetworkCallbackListener listener, OlaData response, HashMap<String, String> headers)
        throws PreAuthException;

    String auth(String userName, String preAuthToken, String password, String otp, String authTokenType,
                NetworkCallbackListener listener, OlaData response, HashMap<String, String> headers);

    String qrAuth(String userName, String preAuthToken, String password, String otp, String authTokenType,
                  NetworkCallbackListener listener, OlaData response, HashMap<String, String> headers);

    /**
     * OlaAccountAuthenticator passes isForced as true only when the forced-refresh option is set.
     */
    String refresh(String userName, String password, String authTokenType, boolean isForced);

    void logout();

}
