package com.lorvinor.oladriver.handlers;

/**
 * Forwards the response to the listener.
 */
public class ResponseForwardHandler extends BaseResponseHandler {


	public ResponseForwardHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		// every response is reported as progress before success or failure
		delegateProgress(responseMessage);

		// A successful call with no body still counts as a failure, reported with error code 1.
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
