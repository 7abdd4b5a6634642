/*
 * Reports a booking reject response to the listener. It sends success with the whole response when
 * the call succeeded, the response is a SoftAllotmentBookingRejectResponse and its status matches
 * SUCCESS ignoring case. Another type or status gives failure code 2, and a failed call or null
 * response gives code 1.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;

/**
 * Handles booking reject response
 *
 */

public class BookingRejectHandler extends BaseResponseHandler {


	public BookingRejectHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		try {
			if (success && responseMessage!=null) {
				if (responseMessage instanceof SoftAllotmentBookingRejectResponse) {
					SoftAllotmentBookingRejectResponse bookingRejectResponse =
							(SoftAllotmentBookingRejectResponse)responseMessage;

					if ("SUCCESS".equalsIgnoreCase(bookingRejectResponse.getStatus())) {
						delegateSuccess(bookingRejectResponse);
					} else {
						delegateFailure(2, null);
					}
				} else {
					delegateFailure(2, null);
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
