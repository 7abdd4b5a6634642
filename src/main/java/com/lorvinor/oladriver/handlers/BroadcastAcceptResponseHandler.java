/*
 * Handles the response to accepting a broadcast booking; run() calls handleResponse(), which sends
 * a progress update first. A SUCCESS status (any case) is passed to delegateSuccess, and then the
 * accepted booking's chat details are stored. Other outcomes map to failure codes 2, 4, 1 or 0.
 */
package com.lorvinor.oladriver.handlers;

import chat.ChatManager;
import app.chat4.ChatPrefs;
import app.util.Logger2;
import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse;
import com.lorvinor.oladriver.model.ResponseHandlerModel;

public class BroadcastAcceptResponseHandler extends BaseResponseHandler {

	public BroadcastAcceptResponseHandler(int api_code, ResponseListener callback) {
		mApiCode = api_code;
		mListener = callback;
	}

	/**
	 * Does nothing unless the response and its booking info are present and chat is enabled; then
	 * it stores the booking id and car category in ChatPrefs and requests chat data.
	 */
	private static void applyAcceptedBooking(BroadcastBookingAcceptResponse response) {
		if (response != null && response.getBookingInfo() != null &&
				response.getBookingInfo().getChatEnabled()) {
			ChatPrefs.setBookingId(response.getBookingInfo().getBookingId());
			if (response.getBookingInfo().getService() != null) {
				ChatPrefs.setCarCategory(response.getBookingInfo().getService().getCarCategory());
			}
			ChatManager.getInstance().requestChatDataIfNeeded();
		}
	}

	@Override
	protected void handleResponse() {
		Logger2.logVerbose("BroadcastAcceptResponseHandler", "BroadcastAcceptResponseHandler");
		try {
			// Update UI with progress
			delegateProgress(new ResponseHandlerModel(2, responseMessage));
			// Report success or failure
			if (success && responseMessage != null) {
				if (responseMessage instanceof BroadcastBookingAcceptResponse) {
					BroadcastBookingAcceptResponse broadcastBookingAcceptResponse =
							(BroadcastBookingAcceptResponse) responseMessage;
					if ("SUCCESS".equalsIgnoreCase(broadcastBookingAcceptResponse.getStatus())) {
						delegateSuccess(broadcastBookingAcceptResponse);
						applyAcceptedBooking(broadcastBookingAcceptResponse);
					} else if (broadcastBookingAcceptResponse.getReason() != null){
						delegateFailure(2, broadcastBookingAcceptResponse);
					} else {
						delegateFailure(4, null);
					}
				} else {
					delegateFailure(4, null);
				}
			} else {
				delegateFailure(1, null);
			}

		} catch (ClassCastException e) {
			e.printStackTrace();
			// Delegate error from call
			delegateFailure(0, null);

		}
	}

	@Override
	public void run() {
		handleResponse();
	}

}
