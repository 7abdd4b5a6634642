/*
 * Turns a step-out reply into a callback: success with the reply only when the call succeeded and
 * the status reads SUCCESS in any case; otherwise failure code 1 with the reply, or code 0 when
 * the reply is not a StepOutResponse.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.StepOutResponse;

public class StepOutResponseHandler extends BaseResponseHandler {


    public StepOutResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            if (success && responseMessage != null) {
                StepOutResponse message = (StepOutResponse) responseMessage;
                // A null status lands in the failure branch, because equalsIgnoreCase on a literal
                // returns false for null.
                if ("SUCCESS".equalsIgnoreCase(message.getStatus())) {
                    delegateSuccess(responseMessage);
                } else {
                    delegateFailure(1, responseMessage);
                }
            } else delegateFailure(1, responseMessage);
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
