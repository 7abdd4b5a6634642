package com.ixtatix.sdk.deviceplatform.network.manager;

import com.ixtatix.sdk.deviceplatform.network.common.callback.AuthCallback;

/**
 * Hands a caller of the SDK's own packages the auth provider: the account status and the start of
 * sign-in (pre-auth with the phone number), both served by the authentication facade.
 */
public final class AuthProviderRegistry {

    private AuthProviderRegistry() {
    }

    /**
     * Null for a class the authentication facade does not serve.
     */
    public static AuthProvider forClass(Class<?> classType) {
        try {
            return new AuthProvider(AuthenticationFacade.getInstance(classType));
        } catch (IllegalAccessError e) {
            return null;
        }
    }

    public static final class AuthProvider {

        private final AuthenticationFacade mFacade;

        AuthProvider(AuthenticationFacade facade) {
            mFacade = facade;
        }

        /**
         * The account status code, "1" to "5".
         */
        public String getStatus() {
            return mFacade.getAccountStatus();
        }

        public void startAuth(String accountName, String authType, String accountType, String phoneNumber, AuthCallback callback) {
            mFacade.doPreAuth(phoneNumber, callback.asNetworkListener(), null, null);
        }
    }
}
