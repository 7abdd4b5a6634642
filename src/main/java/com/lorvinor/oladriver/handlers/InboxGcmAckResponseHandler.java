/*
 * Validates an InboxGcmAckResponseMessages body and reports success only when its total is 200 and
 * its requestId equals SUCCESS, ignoring case.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.InboxGcmAckResponseMessages;

public class InboxGcmAckResponseHandler extends BaseResponseHandler {

    public InboxGcmAckResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {

        try {
            // The success flag is not consulted here: a null body fails with code 2, and a body of
            // another type throws ClassCastException and fails with code 0.
            final InboxGcmAckResponseMessages results = (InboxGcmAckResponseMessages) responseMessage;

            if (results == null || results.total != 200 || TextUtils.isEmpty(results.requestId) || !("SUCCESS").equalsIgnoreCase(results.requestId))
                delegateFailure(2, null);
            else
                delegateSuccess(results);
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
