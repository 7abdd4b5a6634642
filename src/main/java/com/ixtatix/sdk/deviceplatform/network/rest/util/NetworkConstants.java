/*
 * Shared integer codes: an auth-in-progress status with its message, request method types, an auth
 * type, next-action values and device auth states.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.util;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Constants;

public class NetworkConstants implements Constants {

    public static final String AUTH_IN_PROGRESS_MESSAGE = "Auth in progress.. The device is not Authenticated";
    /**
     * Uses the HTTP 401 Unauthorized value.
     */
    public static final int AUTH_IN_PROGRESS = 401;

    public interface OlaVolleyMethodTypes {
        int GET = 1;
        /**
         * The values do not follow declaration order (POST_OLA is 3, POST_STRING is 2), so compare
         * constants by name.
         */
        int POST_OLA = 3;
        int POST_STRING = 2;
        int POST_JSON = 4;
        int POST_BYTES = 5;
        int PUT = 6;
        int DELETE = 7;
    }

    public interface AuthType {
        int USER = 1;
    }

    public interface NextAuthAction {
        int NO_ACTION = 0;
        int DO_PREAUTH = 1;
    }

    public interface DeviceAuthStates {
        int AUTH_DISABLED = 1;
        int AUTHENTICATED = 2;
        int NOT_AUTHENTICATED = 3;
    }
}
