/*
 * Passes any response straight through with no status check: a failed call or missing body goes to
 * delegateFailure with code 1 and the body itself (which may be null); anything else goes to
 * delegateSuccess unchanged.
 */
package com.lorvinor.oladriver.handlers;

public class GenericResponseHandler extends BaseResponseHandler {

    public GenericResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            if (!success || (responseMessage == null)) {
                delegateFailure(1, responseMessage);
            } else {
                delegateSuccess(responseMessage);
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
