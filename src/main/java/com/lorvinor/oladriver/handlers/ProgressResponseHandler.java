/*
 * Forwards every response as a progress update first, then as success when the call succeeded with
 * a non-null message, or as failure code 1 with the message otherwise.
 */
package com.lorvinor.oladriver.handlers;

public class ProgressResponseHandler extends BaseResponseHandler {


    public ProgressResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {

        // Progress is delegated on both paths, including failures and null messages.
        delegateProgress(responseMessage);

        if (success && responseMessage != null) {

            delegateSuccess(responseMessage);
        } else delegateFailure(1, responseMessage);
    }

    @Override
    public void run() {
        handleResponse();
    }
}
