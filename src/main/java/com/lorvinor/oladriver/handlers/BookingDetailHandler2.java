/*
 * Turns a soft allocation booking detail response into a listener outcome and, for a usable
 * booking, sets up booking chat. handleResponse first reports progress with a model wrapping the
 * raw response. It sends success with the booking info only when the call succeeded, the status is
 * SUCCESS and the booking is neither completed nor cancelled. Other cases report failure code 2,
 * or code 1 for a failed call.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.model.ResponseHandlerModel;

import app.chat4.ChatPrefs;
import chat.ChatManager;
import app.util.Logger2;

/**
 *This class handles response for soft allocation booking detail api.
 */
public class BookingDetailHandler2 extends BaseResponseHandler {

	public BookingDetailHandler2(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	/**
	 * Stores the booking id, and the car category when a service is present, before asking the
	 * chat manager for data, so chat setup sees the current booking; does nothing unless chat is
	 * enabled.
	 */
	private static void enableBookingChat(SoftAllotmentBookingDetailResponse detailResponse){
		if((null != detailResponse) && (null != detailResponse.getBookingInfo()) && detailResponse.getBookingInfo().getChatEnabled()){
			ChatPrefs.setBookingId(detailResponse.getBookingInfo().getBookingId());
			if(null != detailResponse.getBookingInfo().getService()) {
				ChatPrefs.setCarCategory(detailResponse.getBookingInfo().getService().getCarCategory());
			}
			ChatManager.getInstance().requestChatDataIfNeeded();
		}
	}


	@Override
	protected void handleResponse() {
		Logger2.logVerbose("BookingDetailHandler", "BookingDetailHandler");
		try {
			delegateProgress(new ResponseHandlerModel(2, responseMessage));
			if (success && responseMessage != null) {
				if (responseMessage instanceof SoftAllotmentBookingDetailResponse) {
					SoftAllotmentBookingDetailResponse detailResponse = ((SoftAllotmentBookingDetailResponse) responseMessage);

					if ("SUCCESS".equalsIgnoreCase(detailResponse.getStatus())) {
						BookingDetailResponse bookingDetails = detailResponse.getBookingInfo();
						if (null != bookingDetails) {
							// A completed or cancelled booking is reported as failure code 2 and
							// returns early, so chat is never enabled for it.
							if (("completed".equalsIgnoreCase(bookingDetails.getStatus())) ||
									"cancelled".equalsIgnoreCase(bookingDetails.getStatus())) {
								delegateFailure(2, null);
								return;
							}
							delegateSuccess(bookingDetails);
							enableBookingChat(detailResponse);
						} else {
							delegateFailure(2, null);
						}
					} else {
						delegateFailure(2, detailResponse.getErrorData());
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
