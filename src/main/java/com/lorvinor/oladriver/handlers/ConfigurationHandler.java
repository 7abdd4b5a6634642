/*
 * Saves a successful configuration response into app preferences and reschedules feeds work when
 * the polling frequency changes. Unlike the other handlers it never calls the listener, and every
 * outcome is only logged. The whole response is stored as JSON along with its hash, URL white
 * list, fraud flags, feeds settings, GPS fraud thresholds and selfie motion settings. The feeds
 * values are raised to minimums before they are compared and saved.
 */
package com.lorvinor.oladriver.handlers;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.SelfieMotionResponse;
import app.preferences.AppPreferences;
import app.util.Logger2;
import feeds.work.FeedsWorkRequestManager;

@Instrumented
public class ConfigurationHandler extends BaseResponseHandler {

	private static final String LOG_TAG = "ConfigurationHandler";

	public ConfigurationHandler(final int apiCode, final ResponseListener mListener) {
		super();
		this.mApiCode = apiCode;
		this.mListener = mListener;
	}

	@Override
	protected void handleResponse() {
		/*
		 * handling the success case for data configuration data
		 */
		if (success && responseMessage != null) {
			// Any exception, including a wrong response type or a null data or feedsConfig, stops
			// the remaining writes and is only logged, so preferences already written stay as they
			// are.
			try {
				GetConfigurationResponse configurationResponse = (GetConfigurationResponse)responseMessage;
				if ("SUCCESS".equalsIgnoreCase(configurationResponse.status)) {
					Gson gson = new Gson();
					// The JSON is written before the feeds minimums are applied below, so the
					// stored JSON keeps the server's original feeds values.
					AppPreferences.getInstance().setConfigurationJson(GsonInstrumentation.toJson(gson, configurationResponse));
					AppPreferences.getInstance().setConfigurationHash(configurationResponse.hash);
					AppPreferences.getInstance().saveUrlWhiteListingData(configurationResponse.data.notificationUrls);

					// Polling frequency is raised to at least 30: a server value of 10 is saved as
					// 30, while 45 is kept.
					if(configurationResponse.data.feedsConfig.getPollingFrequency() < 30){
						configurationResponse.data.feedsConfig.setPollingFrequency(30);
					}
					AppPreferences.getInstance().setFraudDetectionCheckMockApps(configurationResponse.data.enableFraudMock);
					AppPreferences.getInstance().setFraudDetectionCheckCloneApps(configurationResponse.data.enableFraudClone);

					// Same kind of floor for the initial retry delay, which is kept at 10 or more.
					if(configurationResponse.data.feedsConfig.getInitialRetryDelay() < 10){
						configurationResponse.data.feedsConfig.setInitialRetryDelay(10);
					}
					// Compares the stored feeds config with the clamped new value before
					// saveFeedsConfig overwrites it. Only a change, such as stored 30 and new 60,
					// re-enqueues the periodic card polling and notification deletion work.
					if(AppPreferences.getInstance().getFeedsConfig().getPollingFrequency() == configurationResponse.data.feedsConfig.getPollingFrequency()){
					}else {
						FeedsWorkRequestManager mFeedsWorkRequestManager = new FeedsWorkRequestManager();
						mFeedsWorkRequestManager.enqueuePeriodicCardsPolling(true);
						mFeedsWorkRequestManager.enqueuePeriodicDeleteNotification(true);
					}
					AppPreferences.getInstance().saveFeedsConfig(configurationResponse.data.feedsConfig);

					// GPS fraud thresholds are written only when the block is present, so a
					// missing block keeps the previously stored thresholds.
					if(configurationResponse.data.gpsFraudThreshold!=null){
						AppPreferences.getInstance().setActualAndUpfrontRideDistanceDifferenceThreshold(configurationResponse.data.gpsFraudThreshold.getActualAndUpfrontRideDistanceDifferenceThreshold());
						AppPreferences.getInstance().setFraudCountThresholdWithoutSignalsCheck(configurationResponse.data.gpsFraudThreshold.getFraudCountThresholdWithoutSignalsCheck());
						AppPreferences.getInstance().setGoogleAddedDistanceToActualRideDistanceRatioThreshold(configurationResponse.data.gpsFraudThreshold.getGoogleAddedDistanceToActualRideDistanceRatioThreshold());
						AppPreferences.getInstance().setGpsFraudCountThresholdForDriver(configurationResponse.data.gpsFraudThreshold.getGpsFraudCountThresholdForDriver());
						AppPreferences.getInstance().setGpsOffCountDuringRideThreshold(configurationResponse.data.gpsFraudThreshold.getGpsOffCountDuringRideThreshold());
						AppPreferences.getInstance().setRideActualToUpfrontDistanceRatioThreshold(configurationResponse.data.gpsFraudThreshold.getRideActualToUpfrontDistanceRatioThreshold());
						AppPreferences.getInstance().setGoogleAddedDistanceThreshold(configurationResponse.data.gpsFraudThreshold.getGoogleAddedDistanceThreshold());
					}

					SelfieMotionResponse responseSmObj = configurationResponse.data.selfieMotionConfig;
					// Likewise a missing selfie motion block leaves earlier settings unchanged.
					if(null != responseSmObj){
						AppPreferences.getInstance().setSelfieMotionLocationInterval(responseSmObj.getSelfieMotionLocationInterval());
						AppPreferences.getInstance().setSelfieMotionLocationFastestInterval(responseSmObj.getSelfieMotionLocationFastestInterval());
						AppPreferences.getInstance().setSelfieMotionArDetectionInterval(responseSmObj.getSelfieMotionArDetectionInterval());
						AppPreferences.getInstance().setSelfieMotionLocationAccuracy(responseSmObj.getSelfieMotionLocationAccuracy());
						AppPreferences.getInstance().setSelfieMotionLocationSpeed(responseSmObj.getSelfieMotionLocationSpeed());
						AppPreferences.getInstance().setSelfieMotionLoadingInterval(responseSmObj.getSelfieMotionLoadingThreshold());
					}

					Logger2.logVerbose(LOG_TAG, "Configuration updated");

				}
			} catch (Exception e) {
				Logger2.logVerbose(LOG_TAG, "Configuration mapping fail");
			}

		} else {
			Logger2.logVerbose(LOG_TAG, "Configuration API fail");
		}

	}

	@Override
	public void run() {
		handleResponse();
	}
}
