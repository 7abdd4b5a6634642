/*
 * Finishes a customer rating upload. On a SUCCESS status it deletes the local ratings whose
 * timestamps the server returned, then reports success with no data.
 */
package com.lorvinor.oladriver.handlers;

import com.lorvinor.oladriver.communication.response.DriverRatingCustomerUploadResponse;
import com.lorvinor.oladriver.dashboard.RatingUploader;

import app.database.DriverDatabaseHelper;

public class DriverRatingUploadHandler extends BaseResponseHandler {

	public DriverRatingUploadHandler(int apiCode, ResponseListener mListener) {
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		try {

			if (success && responseMessage!=null) {
				DriverRatingCustomerUploadResponse ratingResponse = (DriverRatingCustomerUploadResponse)responseMessage;

				if ("SUCCESS".equalsIgnoreCase(ratingResponse.status)) {
					// An empty or missing timestamp list skips the delete but still counts as
					// success.
					if(null != ratingResponse.timestamps && ratingResponse.timestamps.size() > 0) {
						DriverDatabaseHelper.getInstance(mContext).deleteCustomerRatingsByTimestamps(ratingResponse.timestamps);
					}
					delegateSuccess(null);
				} else {
					delegateFailure(2, null);
				}
			} else {
				delegateFailure(1, null);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			delegateFailure(0, null);
		} finally {
			// Runs on every outcome, so RatingUploader.isUploading is reset to false even after a
			// failure or a wrong response type.
			RatingUploader.isUploading = false;
		}
	}

	@Override
	public void run() {
		handleResponse();
	}
}
