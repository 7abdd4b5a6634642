/*
 * Sends login analytics events: failures under login_failure with a reason, and steps under
 * login_step with a code.
 */
package com.lorvinor.sharedriver.network.auth;

import com.lorvinor.volley.model.response.ApiResponse;

/** Analytics of the OTP login steps. */
public class Analytics {

    public static void logFailure(String reason) {
        // String.valueOf turns a null reason into "null".
        com.lorvinor.sharedriver.util.Analytics.newEvent().put("reason", String.valueOf(reason))
                .send("login_failure", "na");
    }

    public static void logEvent(String code, ApiResponse response) {
        com.lorvinor.sharedriver.util.Analytics.newEvent().put("code", code).send("login_step", "na");
    }
}
