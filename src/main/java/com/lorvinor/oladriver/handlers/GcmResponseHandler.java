/*
 * Interprets the response to a push-token registration call, logging one registration event per
 * outcome before notifying the listener. A "SUCCESS" status, or a "FAILURE" whose reason marks the
 * flag as already updated, both count as success. Any other status fails with code 2 and the
 * message, an unsuccessful call or null message fails with code 1, and a wrong response type fails
 * with code 0.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.GcmResponse;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;
import app.util.Logger2;

public class GcmResponseHandler extends BaseResponseHandler {

    private static final String TAG = Logger2.buildTag("GCMInitializer");

    public GcmResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            GcmResponse message;
            if (success && (message = (GcmResponse) responseMessage) != null) {
                if ("SUCCESS".equalsIgnoreCase(message.status)) {
                    OlaFirebaseMessagingService.Companion.logRegistrationEvent("success", "empty", "api_status");
                    delegateSuccess(responseMessage);
                } else if ("FAILURE".equalsIgnoreCase(message.status) &&
                        "CITYTAXI_FLAG_ALREADY_UPDATED".equalsIgnoreCase(message.reason)) {
                    // Treating an already-updated registration as success keeps a repeated
                    // registration from reaching the listener as an error.
                    OlaFirebaseMessagingService.Companion.logRegistrationEvent("already_registered", "empty", "api_status");
                    delegateSuccess(responseMessage);
                } else {
                    // The server's reason string itself is logged as the event name, so each
                    // distinct rejection reason shows up separately in the logs.
                    OlaFirebaseMessagingService.Companion.logRegistrationEvent(message.reason, "empty", "api_status");
                    delegateFailure(2, responseMessage);
                }
            } else {
                OlaFirebaseMessagingService.Companion.logRegistrationEvent("dapi_failed", "empty", "api_status");
                delegateFailure(1, null);
            }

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
