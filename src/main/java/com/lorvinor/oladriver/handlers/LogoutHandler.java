/*
 * Turns the server's reply to a logout request into one listener callback, logging each branch
 * under the SYNC_LOGOUT tag. A LogoutResponse with SUCCESS status is passed to delegateSuccess,
 * and any other status fails with code 2.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.LogoutResponse;

import app.util.Logger2;

/**
 * Handler for response of logout request.
 */
public class LogoutHandler extends BaseResponseHandler {
    public LogoutHandler(int api_code, ResponseListener responseListener){
        this.mApiCode = api_code;
        this.mListener = responseListener;
    }

    @Override
    protected void handleResponse() {
        Logger2.logDebug("SYNC_LOGOUT", "LogoutHandler handleResponse");
        try{
            // The instanceof test sends a reply of another type to code 1, together with failed or
            // null replies, instead of to the cast exception path. Unlike the booking handlers, a
            // 401 gets no separate code here.
            if (success && responseMessage != null && responseMessage instanceof LogoutResponse) {
                if("SUCCESS".equalsIgnoreCase(((LogoutResponse) responseMessage).status)){
                    Logger2.logDebug("SYNC_LOGOUT", "calling delegateSuccess");
                    delegateSuccess(responseMessage);
                }else {
                    Logger2.logDebug("SYNC_LOGOUT", "calling delegateFailure: dapi failed");
                    delegateFailure(2, responseMessage);
                }
            }else {
                Logger2.logDebug("SYNC_LOGOUT", "calling delegateFailure: response failed");
                delegateFailure(1, responseMessage);
            }
        }catch (ClassCastException e){
            Logger2.logDebug("SYNC_LOGOUT", "calling delegateFailure: class cast exception");
            e.printStackTrace();
            delegateFailure(0, responseMessage);
        }
    }


    @Override
    public void run() {
        this.handleResponse();
    }
}
