/*
 * Validates an OTP verification response. Before any failure with a VerifyOtpResponse, a non-empty
 * reason is copied into message so the listener finds the server's reason there. Every failure
 * uses code 2 except a caught ClassCastException (code 0), and only a VerifyOtpResponse with
 * SUCCESS status reaches delegateSuccess.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.VerifyOtpResponse;

public class VerifyOtpResponseHandler extends BaseResponseHandler {

    public VerifyOtpResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }
    @Override
    protected void handleResponse() {
        try {
            if (!success || responseMessage == null) {
                // A failed call may still carry a typed body; a body of another type, or none, is
                // passed on unchanged.
                if(responseMessage!=null && responseMessage instanceof VerifyOtpResponse) {
                    VerifyOtpResponse verifyOtpResponse = (VerifyOtpResponse) responseMessage;
                    if(!TextUtils.isEmpty(verifyOtpResponse.reason)){
                        verifyOtpResponse.message = verifyOtpResponse.reason;
                    }
                    delegateFailure(2, verifyOtpResponse);
                }
                else
                    delegateFailure(2, responseMessage);
            } else {
                // The instanceof check keeps the cast below from throwing, so a body of another
                // type fails with code 2 rather than code 0.
                if (responseMessage instanceof VerifyOtpResponse) {
                    VerifyOtpResponse results = (VerifyOtpResponse) responseMessage;

                    // Status is compared ignoring case; an empty status also counts as failure.
                    if (TextUtils.isEmpty(results.status) || !("SUCCESS").equalsIgnoreCase(results.status)) {
                        if(!TextUtils.isEmpty(results.reason)){
                            results.message = results.reason;
                        }
                        delegateFailure(2, results);
                    }
                    else
                        delegateSuccess(results);
                }
                else
                    delegateFailure(2, responseMessage);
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
