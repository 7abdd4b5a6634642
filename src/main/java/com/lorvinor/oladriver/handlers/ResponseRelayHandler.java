/*
 * Passes the response through unchanged. Progress is always sent first, then success with the
 * response, or failure code 1 with it when the call failed or returned nothing.
 */
package com.lorvinor.oladriver.handlers;

/**
 * Forwards the response to the listener.
 */
public class ResponseRelayHandler extends BaseResponseHandler {


	public ResponseRelayHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		delegateProgress(responseMessage);
		if (success && responseMessage!=null) {
			delegateSuccess(responseMessage);
		} else {
			delegateFailure(1, responseMessage);
		}
	}

	@Override
	public void run() {
		handleResponse();
	}
}
