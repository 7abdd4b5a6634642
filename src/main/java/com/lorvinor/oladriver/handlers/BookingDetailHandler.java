/*
 * Handles the booking-detail API response; run() calls handleResponse(), which always sends a
 * progress update first. A successful BookingDetailResponse with status completed or cancelled is
 * reported through delegateSuccess. Any other status is passed to delegateFailure(2), then merged
 * with the stored booking details, copied into chat preferences and possibly restored. Failed
 * responses and cast errors log a restore-failure instrumentation event. The merge reads and
 * writes BookingPreferences and clears its allow-booking-get flag on every call, so a later
 * response is saved only if that flag is set again.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import app.chat4.ChatPrefs;
import chat.ChatManager;
import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import restore.BookingRestorer;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;
import com.lorvinor.oladriver.instrumentation.model.BookingRestoreInstrumentation;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import ui.BaseResponse;

public class BookingDetailHandler extends BaseResponseHandler {

	public BookingDetailHandler(int api_code, ResponseListener callback) {
		mApiCode = api_code;
		mListener = callback;
	}

	/**
	 * Copies the booking id, and the car category when a service is present, into ChatPrefs, then
	 * requests chat data only when the response has chat enabled; a null response does nothing.
	 */
	private static void updateBookingSession(BookingDetailResponse response) {
		if (response != null) {
			ChatPrefs.setBookingId(response.getBookingId());
			if (response.getService() != null) {
				ChatPrefs.setCarCategory(response.getService().getCarCategory());
			}
			if (response.getChatEnabled()) {
				ChatManager.getInstance().requestChatDataIfNeeded();
			}
		}
	}

	/**
	 * Runs only while the driver state is 3, 4 or 5 and booking-get is allowed; it fills the fresh
	 * response from the stored copy and saves the result in place of the stored details.
	 */
	private void mergeRestoredBooking(BaseResponse responseMessage) {

		if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), 3, 4, 5) && BookingPreferences.getInstance().isAllowBookingGet()) {
			BookingPreferences preference = BookingPreferences.getInstance();

			BookingDetailResponse history = preference.getBookingDetails();
			BookingDetailResponse bookings = (BookingDetailResponse) responseMessage;
			// The auth key comes from the stored copy only when the response has none; with no
			// stored copy the missing data is logged and the key stays null.
			if (bookings.getAuthKey() == null) {
				if (history == null) {
					CommonUtility.logBookingDetailNoData();
				} else {
					bookings.setAuthKey(history.getAuthKey());
				}
			}
			// These allotment fields are copied from the stored copy, overwriting whatever the
			// response holds.
			if (history != null) {
				bookings.setMotivators(history.getMotivators());
				bookings.setShowMotivators(history.getMotivatorsToShow());
				bookings.setAllotmentType(history.getAllotmentType());
				bookings.setSource(history.getSource());
				bookings.setReceivedAt(history.getReceivedAt());
				bookings.setSender(history.getSender());
				bookings.setTocFlag(history.getTocFlag());
				// For allotment type bc (any case), a new BroadcastBookingInfo is built holding
				// just the display position, count shown and motivator order of the stored one.
				if ("bc".equalsIgnoreCase(history.getAllotmentType())){
					if (history.getBroadcastBookingInfo() != null) {
						bookings.setBroadcastBookingInfo(new BroadcastBookingInfo());
						bookings.getBroadcastBookingInfo().setDisplayPosition(history.getBroadcastBookingInfo().getDisplayPosition());
						bookings.getBroadcastBookingInfo().setNumberOfBookingsShown(history.getBroadcastBookingInfo().getNumberOfBookingsShown());
						bookings.getBroadcastBookingInfo().setShowMotivatorOrder(history.getBroadcastBookingInfo().getShowMotivatorOrder());
					}
				}
				// The category display name is copied only when both copies have a service object.
				if(history.getService() != null && bookings.getService() != null){
					bookings.getService().setCategoryDisplayName(history.getService().getCategoryDisplayName());
				}

				// A null stored billing screen value leaves the response's own value in place.
				if (history.getBillingScreenValue() != null)
					bookings.setBillingScreenValue(history.getBillingScreenValue());
			} else {
				// With no stored copy, these fields get a fixed marker string instead of null, so
				// the saved details show that the stored copy was missing.
				bookings.setAllotmentType("history details null");
				bookings.setSource("history details null");
				bookings.setReceivedAt("history details null");
				bookings.setSender("history details null");
			}
			// The allotment timestamp falls back to the response's own timestamp when nothing is
			// stored.
			bookings.setAllotmentTimeStamp(history == null ? bookings.getTimestamp() : history.getAllotmentTimeStamp());
			preference.saveBookingDetails(bookings);
		}
		// Cleared whether or not the merge ran, so each allowance covers one response.
		BookingPreferences.getInstance().setAllowBookingGet(false);
	}

	/**
	 * Skips logging when the stored booking-restore instrumentation data is empty; otherwise it
	 * logs a failure event with the given reason, if an instrumentation instance can be created.
	 */
	private void logRestoreFailure(String failureReason) {
		if (BookingPreferences.getInstance() != null &&  TextUtils.isEmpty(BookingPreferences.getInstance().getBookingRestoreInstrumentData())) {
			return;
		}
		BookingRestoreInstrumentation instrumentation = BookingRestoreInstrumentation.Companion.createInstance();
		if (instrumentation != null) {
			instrumentation.logFailureEvent("booking_restore_booking_get_api_failed", failureReason);
		}
	}

	@Override
	protected void handleResponse() {
		Logger2.logVerbose("BookingDetailHandler", "BookingDetailHandler");
		try {
			// Update UI with progress
			delegateProgress(new ResponseHandlerModel(2, responseMessage));
			// Report success or failure
			if (success && responseMessage != null) {
				if (responseMessage instanceof BookingDetailResponse) {
					// A missing pricing info object is flagged on the booking overview
					// instrumentation.
					if (((BookingDetailResponse) responseMessage).getPricingInfo() == null) {
						BookingOverviewInstrumentation.createInstance().setIsPricingInfoNull("yes");
					}
					// A completed or cancelled booking is logged as a restore failure and reported
					// with delegateSuccess(true), without any merge.
					if ("completed".equalsIgnoreCase(((BookingDetailResponse) responseMessage).getStatus()) || "cancelled".equalsIgnoreCase(((BookingDetailResponse) responseMessage).getStatus())) {
						logRestoreFailure("booking_completed_or_cancelled");
						delegateSuccess(true);
					} else {
						delegateFailure(2, responseMessage);
						// Merge the restored booking details
						mergeRestoredBooking(responseMessage);
						// Called after the merge because the merge changes this same response
						// object in place.
						updateBookingSession((BookingDetailResponse) responseMessage);
						// Restore runs only when the app-level flag is on and the response itself
						// asks for a restore.
						if (AppPreferences.getInstance().isBookingRestoreEnabled() && ((BookingDetailResponse) responseMessage).isRestoreBooking()) {
							BookingRestorer.instance.restoreBooking(((BookingDetailResponse) responseMessage));
						}

					}
				} else {
					// A successful response of another type only gets a second progress update,
					// with code 1.
					delegateProgress(new ResponseHandlerModel(1, responseMessage));
				}
			} else {
				Logger2.logVerbose("BookingDetailHandler", "failure response");
				logRestoreFailure("booking_get_api_failure");
				// Delegate error from call
				delegateFailure(1, responseMessage);
			}
		} catch (ClassCastException e) {
			Logger2.logVerbose("BookingDetailHandler", "ClassCastException");
			e.printStackTrace();
			// Cast errors are logged as restore failures and reported with code 0.
			logRestoreFailure("class_cast_exception");
			delegateFailure(0, responseMessage);
		}
	}

	@Override
	public void run() {
		handleResponse();
	}
}
