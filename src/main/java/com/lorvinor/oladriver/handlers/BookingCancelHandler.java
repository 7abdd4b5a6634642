/*
 * Turns the server's reply to a booking cancellation into one listener callback. A SUCCESS status
 * marks the stored booking as cancelled and reports success with a one-element array holding a
 * Boolean, which is true only when the cancelled id matches the locally stored booking id. Every
 * other outcome goes to delegateFailure with a code chosen by the branch that caught it.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingCancelResponse;

import app.preferences.BookingPreferences;

/**
 * Handler for response of request for booking cancellation.
 */
public class BookingCancelHandler extends BaseResponseHandler {

    public BookingCancelHandler(int api_code, ResponseListener responseListener){
        this.mApiCode = api_code;
        this.mListener = responseListener;
    }

    @Override
    protected void handleResponse() {
        try{
            if (success && responseMessage != null) {
                BookingCancelResponse response = (BookingCancelResponse) responseMessage;
                if("SUCCESS".equalsIgnoreCase(response.status)){
                    // The cancelled flag set below is written whether or not the ids match; only
                    // the Boolean payload tells the two cases apart.
                    String localBookingID = BookingPreferences.getInstance().getBookingId();
                    Object[] sendData = new Object[1];
                    // The comparison ignores case, so stored 'ab12' and returned 'AB12' give true,
                    // while an empty stored id always gives false.
                    if(!TextUtils.isEmpty(localBookingID) &&
                            localBookingID.equalsIgnoreCase(response.booking_id)) {
                        sendData[0] = true;
                    }else {
                        sendData[0] = false;
                    }
                    // mark booking cancelled
                    BookingPreferences.getInstance().markBookingCancelled(true);
                    delegateSuccess(sendData);
                }else {
                    delegateFailure(2, responseMessage);
                }
            } else {
                // HTTP 401 is reported as code 3 with no payload; any other failed or null reply
                // is reported as code 1.
                if(responseMessage != null && responseMessage.http_code == 401) {
                    delegateFailure(3, null);
                }
                else
                    delegateFailure(1, responseMessage);
            }
        }catch (ClassCastException e){
            // Reached when responseMessage is not a BookingCancelResponse.
            delegateFailure(0, responseMessage);
        }
    }

    @Override
    public void run() {
        this.handleResponse();
    }
}
