package com.lorvinor.oladriver.handlers;

import app.preferences.AppPreferences;
import com.lorvinor.oladriver.communication.response.CancelReasonResponse;

public class CancelReasonHandler extends BaseResponseHandler {

	public CancelReasonHandler(int api_code, ResponseListener callback) {
		mApiCode = api_code;
		mListener = callback;
	}
	@Override
	protected void handleResponse() {
		try {
			if (success && responseMessage!=null) {
				CancelReasonResponse response =(CancelReasonResponse) responseMessage;
				// Reasons are saved only on SUCCESS. Any other status is not saved and is
				// reported to the listener as a failure.
				if("SUCCESS".equalsIgnoreCase(response.status)) {
					AppPreferences.getInstance().saveCancelReasons(response);
					// The listener gets null; the reasons go only to preferences.
					delegateSuccess(null);
				} else {
					delegateFailure(1, null);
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
