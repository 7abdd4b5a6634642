/*
 * Reports success with the inbox-feedback message only when the message is non-null and its status
 * equals "SUCCESS" ignoring case, and failure code 2 otherwise.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.InboxFeedbackResponseMessage;

public class InboxFeedbackResponseHandler extends BaseResponseHandler {



    public InboxFeedbackResponseHandler(int apiCode, ResponseListener listener) {
        mApiCode = apiCode;
        mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            // The inherited success flag is not checked; only the message's own status decides,
            // and a null response also ends in code 2.
            InboxFeedbackResponseMessage message = (InboxFeedbackResponseMessage) responseMessage;
            if (message != null && !TextUtils.isEmpty(message.status) && "SUCCESS".equalsIgnoreCase(message.status))
                delegateSuccess(message);
            else
                delegateFailure(2, null);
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
