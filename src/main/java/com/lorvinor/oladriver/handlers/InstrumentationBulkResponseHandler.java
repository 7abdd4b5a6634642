/*
 * Checks the reply to a bulk instrumentation call. A failed call or missing body fails with code
 * 1, a body whose status is not SUCCESS (ignoring case) fails with code 2, and otherwise the
 * parsed InstrumentationResponseBulk goes to delegateSuccess.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.InstrumentationResponseBulk;

import app.util.Logger2;

public class InstrumentationBulkResponseHandler extends BaseResponseHandler {


    public InstrumentationBulkResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {
        // Logged on every call before any check, so each handled response leaves a verbose trace.
        Logger2.logVerbose("InstrumentationBulkHandler", "InstrumentationBulkHandler");
        try {
            if (!success || (responseMessage == null)) {
                delegateFailure(1, null);
            } else {
                // A body of another type throws here and the catch reports failure code 0.
                final InstrumentationResponseBulk results = (InstrumentationResponseBulk) responseMessage;

                if (results == null || TextUtils.isEmpty(results.status) || !("SUCCESS").equalsIgnoreCase(results.status))
                    delegateFailure(2, null);
                else
                    delegateSuccess(results);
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
