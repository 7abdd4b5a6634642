/*
 * Reports only whether the call succeeded. A non-null successful response gives success with no
 * data, and anything else gives failure code 1 with no data, so the listener never sees the
 * response itself.
 */
package com.lorvinor.oladriver.handlers;

public class SuccessOnlyHandler extends BaseResponseHandler {

    public SuccessOnlyHandler(int apiCode, ResponseListener mListener) {
        this.mApiCode = apiCode;
        this.mListener = mListener;
    }

    @Override
    protected void handleResponse() {
        try {
            if (success && responseMessage!=null) {
                delegateSuccess(null);
            } else {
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
