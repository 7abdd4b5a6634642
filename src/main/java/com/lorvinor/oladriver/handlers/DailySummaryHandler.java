/*
 * Writes a daily summary response into app preferences and then reports success with no data. The
 * earnings, server update time, incentive tooltip flag and the local time of handling are stored.
 * A failed call or null response reports failure code 1. A response of another type reports code 0
 * before anything is written.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.DailySummaryResponse;

import app.preferences.AppPreferences;

public class DailySummaryHandler extends BaseResponseHandler {

	public DailySummaryHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		try {

			if (success && responseMessage!=null) {

				DailySummaryResponse dailySummaryResponse = (DailySummaryResponse)responseMessage;
				AppPreferences appPreferences = AppPreferences.getInstance();

				appPreferences.saveDailyEarnings(dailySummaryResponse.getEarnings());
				appPreferences.setSummaryLastUpdated(dailySummaryResponse.getUpdatedAt());
				appPreferences.setLastUpdatedTimestamp(System.currentTimeMillis());

				appPreferences.setIncentiveTooltipEnabled(dailySummaryResponse.getIncentiveToolTipVisibility());
				delegateSuccess(null);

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
