/*
 * Handles an OTP validation response by installing the returned booking as the active one and
 * moving the booking flow on. handleResponse accepts the response only while the driver state
 * machine is in state 115. The first SUCCESS with data saves the booking, sets the OTP validated
 * flag, turns off booking fetches and runs handleBookingReceived. That method fills defaults,
 * stores the booking and notifies BookingFlowRouter. Later successes with the flag already set
 * report nothing to the listener.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OtpValidationResponse;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import app.config2.DriverStateMachine;
import com.lorvinor.oladriver.bookingflow.BookingFlowRouter;

public class OtpValidationHandler extends BaseResponseHandler {

	public OtpValidationHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}


	/**
	 * Reads the booking back from BookingPreferences rather than using the response directly, and
	 * stops without notifying the router if none is stored.
	 */
	private void handleBookingReceived() {
		BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
		Logger2.logInfo("BOOKING", "bookingSms " + bookingDetails);

		if (null == bookingDetails) {
			return;
		}

		// set customer name
		if (bookingDetails.getCustomer() != null) {
			AppPreferences.getInstance().setCustomerName(bookingDetails.getCustomer().getName());
		} else {
			// A booking without a customer clears the stored name, so a previous customer's name
			// is not kept.
			AppPreferences.getInstance().setCustomerName(null);
		}
		CommonUtility.logSoftAllocationOverview(mContext,"booking received","booking via api","NA");

		fillBookingDefaults(bookingDetails);

		//setting service type
		BookingPreferences.getInstance().setServiceType(bookingDetails.getServiceType());

		BookingPreferences.getInstance().updateBookingData(bookingDetails);

		// Clears pending bookings and records the stored timestamp as the last handled one.
		BookingPreferences.getInstance().clearPendingBookings();
		long timestamp = BookingPreferences.getInstance().getTimeStamp();
		BookingPreferences.getInstance().setTimeStamp(timestamp);
		BookingPreferences.getInstance().setLastHandledBookingTimestamp(timestamp);

		AppPreferences.getInstance().setBookingReceivedTime(System.currentTimeMillis());

		BookingFlowRouter.onBookingStateChanged(mContext, null, null, null);
	}

	/**
	 * Source, receive time and allotment type keep their stored values only when the stored
	 * booking has the same non-empty id. Otherwise they default to api, the current time in
	 * seconds and soft allocation. For example, a stored booking with the same id and source sms
	 * keeps sms, while a different id gets api. The sender is always set to dapi.
	 */
	private void fillBookingDefaults(BookingDetailResponse bookingDetails) {
		String source = "api";
		String receivedAt = Long.toString(System.currentTimeMillis() / 1000);
		BookingDetailResponse activeBooking = BookingPreferences.getInstance().getBookingDetails();

		String allocationType = "soft allocation";
		// keep the stored values when they belong to the same booking
		if (null != activeBooking && !TextUtils.isEmpty(activeBooking.getBookingId()) &&
				activeBooking.getBookingId().equals(bookingDetails.getBookingId())) {
			if (!TextUtils.isEmpty(activeBooking.getSource())) {
				source = activeBooking.getSource();
			}
			if (!TextUtils.isEmpty(activeBooking.getReceivedAt())) {
				receivedAt = activeBooking.getReceivedAt();
			}
			if (!TextUtils.isEmpty(activeBooking.getAllotmentType())) {
				allocationType = activeBooking.getAllotmentType();
			}
		}
		bookingDetails.setSource(source);
		bookingDetails.setReceivedAt(receivedAt);
		bookingDetails.setSender("dapi");
		bookingDetails.setAllotmentType(allocationType);
		BookingPreferences.getInstance().saveBookingDetails(bookingDetails);
	}

	@Override
	protected void handleResponse() {
		// A response arriving in any other state falls to the failure branch even when the call
		// succeeded.
		if (success && responseMessage!=null && (DriverStateMachine.getInstance().getCurrentState() == 115)) {
			try {
				OtpValidationResponse response = (OtpValidationResponse)responseMessage;
				if ("SUCCESS".equals(response.status)) {
					BookingPreferences bookingPreferences = BookingPreferences.getInstance();
					if (response.data != null) {
						if (!bookingPreferences.isOtpValidation()) {
							BookingPreferences.getInstance().saveBookingDetails(response.data);
							BookingPreferences.getInstance().setOtpValidation(true);
							BookingPreferences.getInstance().setAllowBookingGet(false);

							handleBookingReceived();
							delegateSuccess(null);
						}
					} else {
						delegateFailure(2, responseMessage);
					}
				} else {
					delegateFailure(2, responseMessage);
				}

			} catch (Exception e) {
				e.printStackTrace();
				delegateFailure(0, responseMessage);
			}

		} else {
			// A response with a non-empty reason reports failure code 2 with it. A response of
			// another type reports code 0 and returns. Anything else reports code 1.
			try {
				if (responseMessage != null && !TextUtils.isEmpty(((OtpValidationResponse)responseMessage).reason)) {
					delegateFailure(2, (OtpValidationResponse)responseMessage);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				delegateFailure(0, responseMessage);
				return;
			}
			delegateFailure(1, responseMessage);
		}
	}

	@Override
	public void run() {
		handleResponse();
	}
}
