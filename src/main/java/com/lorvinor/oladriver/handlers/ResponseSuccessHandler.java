/*
 * Passes the response to the listener without any progress call. It sends success with the
 * response, or failure code 1 with the possibly null response when the call failed or returned
 * nothing.
 */
package com.lorvinor.oladriver.handlers;

/**
 * Only delegate
 */
public class ResponseSuccessHandler extends BaseResponseHandler {


	public ResponseSuccessHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		try {
			if (success && responseMessage!=null) {
				delegateSuccess(responseMessage);
			} else {
				delegateFailure(1, responseMessage);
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
