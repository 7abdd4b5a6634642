/*
 * Maps a soft-unlock response to a callback by its status field. Exactly "SUCCESS" gives success
 * with the message, and another status gives failure code 2 with the message. An unsuccessful call
 * or null message gives code 1 with no payload, and a type mismatch gives code 0.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.SoftUnlockResponse;

public class SoftUnlockResponseHandler extends BaseResponseHandler {


    public SoftUnlockResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            SoftUnlockResponse message;
            if (success && (message = (SoftUnlockResponse) responseMessage) != null) {
                // Case-sensitive match: "Success" or "success" is reported as failure code 2.
                if ("SUCCESS".equals(message.status))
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
