/*
 * Turns the server's reply to a booking completion into one listener callback. A SUCCESS status
 * hands the whole response to delegateSuccess. A non-success reply that reports itself recoverable
 * goes to delegateProgress instead, and other non-success replies fail with code 2. Failed
 * requests are split by HTTP status, and a reply of the wrong type fails with code 0.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;

import app.util.Logger2;

/**
 * Handler for response of request for booking completion.
 */
public class BookingCompleteHandler extends BaseResponseHandler {

    private static final String LOG_TAG = Logger2.buildTag("BookingCompleteHandler");

    public BookingCompleteHandler(int api_code, ResponseListener responseListener) {

        this.mApiCode = api_code;
        this.mListener = responseListener;
    }

    @Override
    protected void handleResponse() {

        try{
            if (success && responseMessage != null) {
                CompleteBookingResponse_v4 response = (CompleteBookingResponse_v4) responseMessage;

                Logger2.logDebug(LOG_TAG, "SM: Completed Billing details, Id: " + success + " "+ response.toString());

                if("SUCCESS".equalsIgnoreCase(response.getStatus())) {
                    delegateSuccess(response);
                } else {
                    // A recoverable reply never reaches delegateFailure, so the listener receives
                    // it through the progress callback rather than as a failure code.
                    if(response.isRecoverable()) {
                        delegateProgress(response);
                    }else{
                        delegateFailure(2, responseMessage);
                    }
                }
            } else {
                // 408 is checked before 401. A null responseMessage skips both checks and fails
                // with code 1 and its null payload.
                if(responseMessage != null && responseMessage.http_code == 408)
                    // request timed out
                    delegateFailure(5, null);
                else if(responseMessage != null && responseMessage.http_code == 401)
                    delegateFailure(3, null);
                else
                    delegateFailure(1, responseMessage);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            delegateFailure(0, responseMessage);
        }
    }

    @Override
    public void run() {
        this.handleResponse();
    }
}
