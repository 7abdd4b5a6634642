package com.lorvinor.oladriver.handlers;

import android.os.Handler;
import android.os.Looper;

import app.analytics2.AppEvents;
import app.preferences.AppPreferences;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OfflineModeResponse;
import diagnostic.DiagnosticReporter;
import diagnostic.EventKey;
import onduty.OnDutyEvent;
import onduty.OnDutyEventProcessor;

/**
 * Handles the server's answer to a duty-mode change request, logging the outcome and applying the
 * mode only on SUCCESS.
 */
public class OfflineModeHandler extends BaseResponseHandler {

	/**
	 * One static key shared by every instance, so register and notify always address the same
	 * entry.
	 */
	private static EventKey offlineEventKey = new EventKey() {};
	AppPreferences sessionStore = AppPreferences.getInstance();

	public OfflineModeHandler(int api_code, ResponseListener callback) {
		mApiCode = api_code;
		mListener = callback;
	}

	/**
	 * The requested mode becomes the current mode only here, after the server has accepted it.
	 */
	private void applyOfflineMode(OfflineModeResponse response) {
		String requestedMode = sessionStore.getToRequestedDutyMode();
		sessionStore.setCurrentDutyMode(requestedMode);
		// Posted to the main looper so the diagnostic calls run on the main thread whichever
		// thread this handler runs on.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DiagnosticReporter.getInstance().register(offlineEventKey, 6, OnDutyEventProcessor.OnDutyEventProcessorFactory.create());
				DiagnosticReporter.getInstance().publish(offlineEventKey, 6, OnDutyEvent.OnDutyEventFactory.create());
			}
		});
		((OlaApplication) mContext.getApplicationContext()).isLocationEnabled = false;
		// Any other mode, or a missing home location, clears the saved location so an earlier one
		// is not kept.
		if ("go_home".equals(requestedMode) && response.homeLocation != null) {
			sessionStore.saveGoHomeLocation(response.homeLocation);
		} else {
			sessionStore.saveGoHomeLocation(null);
		}
	}

	/**
	 * When the change came from "exit app", the event records "exit" instead of the requested
	 * mode.
	 */
	private void reportOfflineResult(String status, String reason) {
		String toRequestedMode = AppPreferences.getInstance().getToRequestedDutyMode();
		String currentMode = AppPreferences.getInstance().getCurrentDutyMode();
		String source = AppPreferences.getInstance().getDutyModeChangeSource();
		String movedToMode = "exit app".equalsIgnoreCase(source) ? "exit" : toRequestedMode;
		AppEvents.logDutyModeChange(status, reason ,movedToMode,currentMode,source);
	}

	@Override
	protected void handleResponse() {
		try {
			// Report success or failure
			if (success && responseMessage != null) {
				OfflineModeResponse offlineModeResponse =(OfflineModeResponse) responseMessage;

				if ("SUCCESS".equals(offlineModeResponse.status)) {
					// Logged before applyOfflineMode, so the event's current mode is still the
					// mode being left.
					reportOfflineResult("success", "success");
					applyOfflineMode(offlineModeResponse);
					delegateSuccess(offlineModeResponse);
				} else {
					// Known server reasons are matched exactly and case-sensitively. An unknown
					// reason with an error dialog counts as "driver safety"; anything else counts
					// as "dapi fail".
					if ("No Address Found".equals(offlineModeResponse.errorReason)) {
						reportOfflineResult("failed", "no address");
					} else if ("Quota Finished".equals(offlineModeResponse.errorReason)) {
						reportOfflineResult("failed", "limit reached");
					} else if ("in_airport".equals(offlineModeResponse.errorReason)) {
						reportOfflineResult("failed", "fail in airport");
					} else if ("peak_hours".equals(offlineModeResponse.errorReason)) {
						reportOfflineResult("failed", "peak hours");
					} else if ("toggle_exhaust".equals(offlineModeResponse.errorReason)) {
						reportOfflineResult("failed", "go-home toggle exhaust");
					} else if (offlineModeResponse.errorDialog != null) {
						reportOfflineResult("failed", "driver safety");
					} else {
						reportOfflineResult("failed", "dapi fail");
					}
					((OlaApplication) mContext.getApplicationContext()).isLocationEnabled = false;
					delegateFailure(2, offlineModeResponse);
				}
			} else {
				// A failed call or empty response is logged as a network failure.
				reportOfflineResult("failed", "network");
				((OlaApplication) mContext.getApplicationContext()).isLocationEnabled = false;
				delegateFailure(1, responseMessage);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			reportOfflineResult("failed", "parsing fail");
			// Delegate error from call
			delegateFailure(0, responseMessage);

		}
	}

	@Override
	public void run() {
		handleResponse();
	}

}
