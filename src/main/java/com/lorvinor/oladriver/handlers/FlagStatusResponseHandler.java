/*
 * Copies the flag sections of a successful flag-status reply into the shared app preferences and
 * then reports success with no payload. A failed or empty reply is reported as failure code 1, and
 * a reply of the wrong type as code 0. Each section is optional and only the sections present are
 * written, so an absent section leaves the values stored earlier unchanged.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.FlagStatusResponse;
import app.preferences.AppPreferences;

/**
 * Updated flag status in preference if api call was successful
 * of fails it will just delegate failure to caller.
 */
public class FlagStatusResponseHandler extends BaseResponseHandler {


    public FlagStatusResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            FlagStatusResponse message;
            // Short-circuiting means the cast only runs when the call succeeded, and a reply of
            // another type throws the ClassCastException caught below.
            if (success && (message = (FlagStatusResponse) responseMessage) != null) {

                AppPreferences preferences = AppPreferences.getInstance();
                if (message.last_trip != null) {
                    preferences.setLastTripStatus(message.last_trip.getStatus());
                    preferences.setLastTripState(message.last_trip.getState());
                }

                if (message.go_home != null) {
                    preferences.setGoHomeStatus(message.go_home.getStatus());
                    // Any state other than exactly "on", including null, stores "disabled"; this
                    // check is case-sensitive, unlike the KYC check.
                    if ("on".equals(message.go_home.getState()))
                        preferences.setGoHomeFlag("enabled");
                    else
                        preferences.setGoHomeFlag("disabled");

                }

                if (message.verify_kyc != null) {
                    // Only ever turns KYC verification on; a disabled or missing status writes
                    // nothing, so a true stored earlier stays true.
                    if ("enabled".equalsIgnoreCase(message.verify_kyc.getStatus())) {
                        preferences.setVerifyKycEnabled(true);
                    }
                }

                delegateSuccess(null);
            } else delegateFailure(1, null);
        } catch (ClassCastException e) {
            e.printStackTrace();
            delegateFailure(0, null);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }
}
