/*
 * Maps a soft-lock reject response to a callback. A status of exactly "SUCCESS" gives success with
 * the message, and any other status gives failure code 2 with the message. An unsuccessful call or
 * null message gives code 1 with no payload, and a type mismatch gives code 0.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.SoftLockUcRejectResponse;

public class SoftLockUcRejectResponseHandler extends BaseResponseHandler {


    public SoftLockUcRejectResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            SoftLockUcRejectResponse message;
            if (success && (message = (SoftLockUcRejectResponse) responseMessage) != null) {
                // The comparison is case-sensitive, so "success" in lower case takes the failure
                // path.
                if ("SUCCESS".equals(message.getStatus()))
                    delegateSuccess(message);
                else
                    delegateFailure(2, message);
            } else delegateFailure(1, null);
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
