/*
 * Reports a soft lock accept response. It sends success with the response when its status equals
 * SUCCESS exactly, since equals here is case sensitive, unlike the ignore-case checks in other
 * handlers. Otherwise it sends failure code 2 with the response, code 1 for a failed call and code
 * 0 for a wrong type.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.SoftLockUcAcceptResponse;

public class SoftLockAcceptHandler extends BaseResponseHandler {

	public SoftLockAcceptHandler(int apiCode, ResponseListener mListener) {
        this.mApiCode = apiCode;
        this.mListener = mListener;
    }

    @Override
    protected void handleResponse() {
        try {
            if (success && responseMessage!=null) {
                SoftLockUcAcceptResponse response = (SoftLockUcAcceptResponse)responseMessage;
                if ("SUCCESS".equals(response.getStatus())) {
	                delegateSuccess(response);
                } else {
	                delegateFailure(2, response);
                }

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
