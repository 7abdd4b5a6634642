package com.lorvinor.oladriver.handlers;

/**
 * Simple handler for generic responses.
 * Reports progress, then success or failure depending upon whether a response was received.
 */
public class SimpleResponseHandler extends BaseResponseHandler {

    public SimpleResponseHandler(int api_code, ResponseListener responseListener){
        this.mApiCode = api_code;
        this.mListener = responseListener;
    }

    @Override
    protected void handleResponse() {
        // Progress is reported before the outcome, so the listener gets a progress call on both
        // success and failure.
        delegateProgress(responseMessage);
        if (success && responseMessage != null) {
            delegateSuccess(responseMessage);
        }else {
            // Failure code 1 covers both an unsuccessful call and a null response.
            delegateFailure(1, responseMessage);
        }
    }

    @Override
    public void run() {
        this.handleResponse();
    }
}
