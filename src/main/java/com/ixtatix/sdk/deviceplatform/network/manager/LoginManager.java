/*
 * Runs the second sign-in step by passing the phone number, OTP, request data and headers to the
 * authentication facade's doAuth. The AuthCallback is adapted into a network listener, so success
 * and failure arrive as AuthResponse values.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import com.ixtatix.sdk.deviceplatform.network.common.callback.AuthCallback;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;

import java.util.HashMap;

/**
 * Second sign-in step: the phone number and the OTP it received, through the authentication
 * facade.
 */
public final class LoginManager {

    private static LoginManager ourInstance;

    public static synchronized LoginManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new LoginManager();
        }
        return ourInstance;
    }

    private LoginManager() {
    }

    public void login(String phoneNumber, String otp, AuthCallback callback, OlaData olaData, HashMap<String, String> headers) {
        // callback must not be null, since it is converted to a listener before the facade is
        // called. The facade is looked up with LoginManager.class as the caller's class.
        AuthenticationFacade.getInstance(LoginManager.class).doAuth(phoneNumber, otp, callback.asNetworkListener(), olaData, headers);
    }
}
