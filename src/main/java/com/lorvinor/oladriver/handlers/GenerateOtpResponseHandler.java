/*
 * Turns an OTP-generation response into a success or failure callback, passing the response object
 * through when it has the right type. When the status is not "SUCCESS" or the call failed, a
 * non-empty reason is copied into the message field so listeners need to read only one field.
 * Every failure path here uses code 2 except a cast error, which uses code 0.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.GenerateOtpResponse;

public class GenerateOtpResponseHandler extends BaseResponseHandler {


    public GenerateOtpResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            GenerateOtpResponse message;
            // Because of the instanceof check, a response of another type goes to the else branch
            // instead of throwing at the cast.
            if (success && responseMessage != null && responseMessage instanceof GenerateOtpResponse) {
                message = (GenerateOtpResponse) responseMessage;
                if ("SUCCESS".equalsIgnoreCase(message.status)) {
                    delegateSuccess(message);
                } else {
                    if (!TextUtils.isEmpty(message.reason)) {
                        message.message = message.reason;
                    }
                    delegateFailure(2, message);
                }
            } else {
                if (responseMessage != null && responseMessage instanceof GenerateOtpResponse) {
                    message = (GenerateOtpResponse) responseMessage;
                    if (!TextUtils.isEmpty(message.reason)) {
                        message.message = message.reason;
                    }
                    delegateFailure(2, message);
                } else {
                    // A null response or one of another type is passed on as-is, without the
                    // reason copy.
                    delegateFailure(2, responseMessage);
                }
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
