/*
 * Processes the main config response; run() calls handleResponse(). A successful OlaConfigResponse
 * first starts side fetches whenever its hashes differ from the stored ones (API hash billing
 * info, media config, selfie transaction, full configuration, chat templates). If it carries a
 * config and no status, the config is then applied: many settings are written to AppPreferences,
 * the application's cached configResponse is replaced, offline sync may start, an apps-config
 * request is queued, and numbered progress updates are sent for location, logout, restore and
 * feeds changes. A failure status, other non-success cases, HTTP 401 and cast errors each map to
 * their own failure code.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import analytics3.InstrumentationManager;
import analytics3.OfflineDataSyncManager;
import app.analytics2.AppEvents;
import app.config2.DriverStateMachine;
import app.external.ExternalAppLauncher;
import app.feeds.FeedsCommPropertyManager;
import app.feeds3.FeedsRepository;
import app.moengage.MoEngageHelper;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import chat.ChatManager;
import restore.BookingRestorer;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.ApiHash;
import com.lorvinor.oladriver.communication.request.GetConfigurationRequest;
import com.lorvinor.oladriver.communication.request.GetSelfieTxnRequest;
import com.lorvinor.oladriver.communication.request.MediaConfigRequest;
import com.lorvinor.oladriver.communication.request.OlaAppsConfigRequest;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.communication.response.GetSelfieTxnResponse;
import com.lorvinor.oladriver.communication.response.MediaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigSubResonse;
import com.lorvinor.oladriver.model.ResponseHandlerModel;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import java.util.HashMap;

import feeds.work.FeedsWorkRequestManager;

@Instrumented
public class ConfigHandler extends BaseResponseHandler {
	// default used when the server sends no daily account summary interval
	protected int dailyAccSummaryInterval = 60;
	public ConfigHandler(int api_code, ResponseListener callback) {
		mApiCode = api_code;
		mListener = callback;
	}

	/**
	 * Requests the full configuration for the stored driver city; the VolleyCommunicationService
	 * is created and not kept, so this method never sees the response.
	 */
	private void fetchConfiguration() {
		String city = AppPreferences.getInstance().getDriverCity();
		GetConfigurationRequest getConfigurationRequest = new GetConfigurationRequest();
		getConfigurationRequest.city = city;
		new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(getConfigurationRequest).setResponseModel(new GetConfigurationResponse()).build());
	}

	/**
	 * Skipped entirely in driver states 105 and 55, when outstation sound is disabled, or when the
	 * city is the NA default.
	 */
	private void fetchMediaConfig(String mediaHash) {
		if (!CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
				105, 55)) {
			if (AppPreferences.getInstance().isOutstationSoundEnabled()) {
				Logger2.logVerbose("ConfigHandler", "outstation sound feature enabled");
				AppPreferences appPreferences = AppPreferences.getInstance();
				String city = appPreferences.getDriverCity();
				if(!"NA".equals(city)) {
					Logger2.logVerbose("ConfigHandler", "fetchMediaConfigInfo is not default city");
					MediaConfigRequest mediaConfigRequest = buildMediaConfigRequest(mediaHash);
					// A null request means the stored media hash already matches; the in-progress
					// flag, set right after sending, blocks further requests while it stays true.
					if (mediaConfigRequest != null && !appPreferences.isMediaConfigApiInProgress()) {
						mediaConfigRequest.setCity(city);
						Logger2.logVerbose("ConfigHandler", "fetchMediaConfigInfo sending request -->");
						Logger2.logVerbose("ConfigHandler", "fetchMediaConfigInfo request:" + GsonInstrumentation.toJson(new Gson(), mediaConfigRequest));
						new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(mediaConfigRequest).setResponseModel(new MediaConfigResponse()).build());
						appPreferences.setMediaConfigApiInProgress(true);
					}
				}
			}else{
				Logger2.logVerbose("ConfigHandler","outstation sound feature disabled");
				
			}
		}

	}

	/**
	 * Sends a selfie transaction request; no request fields are set here.
	 */
	private void fetchSelfieTxn() {
		HashMap<String, String> requestParams = new HashMap<>();
		GetSelfieTxnRequest getSelfieTxnRequest = new GetSelfieTxnRequest();
		new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(getSelfieTxnRequest).setResponseModel(new GetSelfieTxnResponse()).build());
	}

	/**
	 * Compares the stored media hash with the server's. An empty or different stored hash returns
	 * a new request and sends an offlineBookingInfoChange event; an equal hash returns null. For
	 * example, with stored abc and server xyz, the event holds api_hash_name MEDIA_CONFIG,
	 * stored_hash abc and server_hash xyz, each followed by a comma.
	 */
	private MediaConfigRequest buildMediaConfigRequest(String media_config_hash) {
		MediaConfigRequest mediaConfigRequestData;
		boolean shouldSendRequest = false;
		String eventStoresHash = "";
		String eventHashName = "";
		String eventServerHash = "";
		String storedHash = AppPreferences.getInstance().getMediaHash();
		// TextUtils.isEmpty also covers null, so a hash that was never saved takes this first-call
		// branch.
		if (TextUtils.isEmpty(storedHash)) {
			shouldSendRequest = true;
			Logger2.logVerbose("ConfigHandler", "storesHash = null");
			eventStoresHash = "NOT_STORED";
			eventHashName = "ALL";
			eventServerHash = "FIRST_TIME_CALL";
		} else if (!storedHash.equals(media_config_hash)) {
			Logger2.logVerbose("ConfigHandler", "mediaHashConfig: true");
			shouldSendRequest = true;
			eventHashName = eventHashName + "" + "MEDIA_CONFIG" + ",";
			eventStoresHash = storedHash + ",";
			eventServerHash = media_config_hash + ",";
		} else {
			Logger2.logVerbose("ApiHash", "getMediaConfigReqParam same hash:storedHash" + storedHash + " mediaHash:" + media_config_hash);
		}
		if (shouldSendRequest) {
			Logger2.logVerbose("ConfigHandler", "MediaConfig hash data changed sending request");
			HashMap<String, String> instrumentationEventData = new HashMap();
			instrumentationEventData.put("api_hash_name", eventHashName);
			instrumentationEventData.put("server_hash", eventServerHash);
			instrumentationEventData.put("stored_hash", eventStoresHash);
			Logger2.logVerbose("ConfigHandler", "sending event:");
			Logger2.logVerbose("ConfigHandler", "eventHashName:" + eventHashName);
			Logger2.logVerbose("ConfigHandler", "eventServerHash:" + eventServerHash);
			Logger2.logVerbose("ConfigHandler", "eventStoredHash:" + eventStoresHash);
			InstrumentationManager.getInstance().sendEvent(3, "offlineBookingInfoChange", instrumentationEventData);

			mediaConfigRequestData = new MediaConfigRequest(OlaApplication.getBaseAppContext());
			// The server hash is set on the request only when storedHash is not null, so a first
			// call with a null stored hash sends the request without it.
			if (storedHash != null) {
				mediaConfigRequestData.media_config_hash = media_config_hash;
			}
		} else {
			Logger2.logVerbose("ConfigHandler", "Offline hash data NOT changed");
			mediaConfigRequestData = null;
		}
		return mediaConfigRequestData;
	}

	/**
	 * Runs with the freshly fetched push token; when that token differs, ignoring case, from the
	 * config's registration id, offline sync request 3 is triggered.
	 */
	private static void checkRegistrationId(OlaConfigResponse olaConfigResponse, String s) {
		if (!s.equalsIgnoreCase(olaConfigResponse.config.getRegistrationId())) {
			OfflineDataSyncManager.getInstance().triggerRequest(3);
		}
	}

	/**
	 * Logs a server logout event only if a session id is stored; the label depends on whether the
	 * logout came from the db status or from the force_logout duty status.
	 */
	private void reportForceLogout(boolean isDbStatus) {
		if (AppPreferences.getInstance().hasSessionId()) {
			AppEvents.trackLogout("server", isDbStatus ? "db logout" : "flag force logout", "success", "success");
		}
	}

	/**
	 * Offline billing info is sent for the new API hash in every driver state except 5 and 55.
	 */
	private void saveApiHash(ApiHash apiHash) {
		if (!CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), 5, 55))
			CommonUtility.sendOfflineBillingInfo(apiHash);
	}

	@Override
	protected void handleResponse() {
		Logger2.logVerbose("ConfigHandler", "handleResponse");
		// The application object holds the cached config that the location change check compares
		// against below.
		OlaApplication app = (OlaApplication) OlaApplication.getBaseAppContext();
		AppPreferences preferences = AppPreferences.getInstance();
		try {
			// Report success or failure
			if (success && responseMessage != null) {
				Logger2.logDebug("ConfigHandler", "BookingDisplayConfig: success");
				OlaConfigResponse olaConfigResponse = (OlaConfigResponse) responseMessage;

				if (olaConfigResponse.hash != null) {
					Logger2.logVerbose("ApiHash", "got hash:" + GsonInstrumentation.toJson(new Gson(), olaConfigResponse.hash));
					saveApiHash(olaConfigResponse.hash);
				}
				if (!TextUtils.isEmpty(olaConfigResponse.mediaHash)) {
					Logger2.logVerbose("ConfigHandler", "media hash received");
					fetchMediaConfig(olaConfigResponse.mediaHash);
				}
				// The new selfie transaction id differs from the stored one (ignoring case), so it
				// is stored as the next id before the fetch.
				if(!TextUtils.isEmpty(olaConfigResponse.selfieTxnId) &&
						!preferences.getSelfieTxnId().equalsIgnoreCase(olaConfigResponse.selfieTxnId)){
					Logger2.logVerbose("ConfigHandler", "Stored selfie txn id is different");
					AppPreferences.getInstance().setNextSelfieTxnId(olaConfigResponse.selfieTxnId);
					fetchSelfieTxn();
				}
				if (!TextUtils.isEmpty(olaConfigResponse.configurationHash)) {
					Logger2.logVerbose("ConfigHandler", "configuration hash received");
					// This equality check is case-sensitive, unlike the chat hash check below.
					if (!AppPreferences.getInstance().getConfigurationHash().equals(olaConfigResponse.configurationHash)) {
						Logger2.logVerbose("ConfigHandler", "Configuration hash change");
						fetchConfiguration();
					}
				}
				if (!TextUtils.isEmpty(olaConfigResponse.chatHash)) {
					Logger2.logVerbose("ConfigHandler", "chat hash received");
					if (!preferences.getChatHash().equalsIgnoreCase(olaConfigResponse.chatHash)) {
						Logger2.logVerbose("ConfigHandler", "chat hash change");
						// The new chat hash is kept as a temporary hash before the template
						// request is made.
						preferences.setChatTemporaryHash(olaConfigResponse.chatHash);
						ChatManager.getInstance().requestSuggestionsTemplate();
					}
				}
				// A config with no status counts as success; delegateSuccess fires before the
				// settings below are written, so listeners get the response before the preferences
				// change.
				if (olaConfigResponse.config != null && olaConfigResponse.status == null) {
					delegateSuccess(responseMessage);
					if (preferences.isBookingRestoreEnabled()) {
						BookingRestorer.instance.restoreConfig(olaConfigResponse);
					}
					preferences.setBillingType(olaConfigResponse.config.billing_screen_type);
					preferences.setDriverSos(olaConfigResponse.config.driver_sos);
					preferences.setDiagnosticTimer(olaConfigResponse.config.appDiagnosticTime);
					preferences.setDiagnosticRetryCount(olaConfigResponse.config.appDiagnosticRetryCount);
					// A frequency of 0 leaves the stored value unchanged.
					if(olaConfigResponse.config.pelteRelFrequency != 0) {
						preferences.setPelteRelFrequency(olaConfigResponse.config.pelteRelFrequency);
					}

					// The encrypted driver id is saved before the helper's init call, which
					// follows it.
					if (olaConfigResponse.config.encryptedDriverId != null) {
						preferences.setEncryptedDriverSugarId(olaConfigResponse.config.encryptedDriverId);
						MoEngageHelper.INSTANCE.initMoEngage2();
					}
					preferences.setLocalizationEnabled(olaConfigResponse.config.localizationEnabled);

					// Progress 2 is sent only when a previous config exists and any of the five
					// location or GPS interval fields differ; this check has to run before
					// configResponse is replaced on the next line.
					if (app.configResponse != null
							&& hasLocationConfigChanged(app.configResponse.config,olaConfigResponse.config)) {
						delegateProgress(new ResponseHandlerModel(2, responseMessage));
					}
					app.configResponse = olaConfigResponse;
					// Sync starts unless the previously stored config has the same
					// booking_sync_interval; a missing stored config or sub-config also starts it.
					// The old config is read before saveConfig further down.
					boolean shouldTriggerSync = true;
					OlaConfigResponse oldConfig = AppPreferences.getInstance().getOlaConfig();
					if (oldConfig != null) {
						OlaConfigSubResonse oldConfigResponse = oldConfig.config;
						if (oldConfigResponse != null) {
							if (oldConfigResponse.booking_sync_interval == olaConfigResponse.config.booking_sync_interval) {
								shouldTriggerSync = false;
							}
						}
					}
					if (shouldTriggerSync) {
						OfflineDataSyncManager.getInstance().startSync();
					}
					// The apps config (the apps the menus list) is asked for with each config.
					OlaAppsConfigRequest appsConfigRequest = new OlaAppsConfigRequest(app);
					appsConfigRequest.appInfo = ExternalAppLauncher.getExternalDutyApps(app);
					OfflineDataSyncManager.getInstance().addAppsConfig(appsConfigRequest);
					preferences.saveConfig(olaConfigResponse);
					// The default of 60 is applied to this object after saveConfig has already
					// been called with it; app.configResponse refers to the same object.
					if (olaConfigResponse.config.daily_acc_summary_interval == null) {
						olaConfigResponse.config.daily_acc_summary_interval = dailyAccSummaryInterval;
					}

					String dutyStatus = olaConfigResponse.config.duty_status;
					// Progress 10 is sent when location is off and the duty status is on_duty,
					// off_duty or go_home, ignoring case.
					if (!app.isLocationEnabled && ("on_duty".equalsIgnoreCase(dutyStatus) || "off_duty".equalsIgnoreCase(dutyStatus)
							|| "go_home".equalsIgnoreCase(dutyStatus))) {
						delegateProgress(new ResponseHandlerModel(10, responseMessage));
					}
					int statusChangeCount = olaConfigResponse.config.statusUpdateRetryCount;
					// A retry count of zero or less keeps the stored value.
					if (statusChangeCount > 0) {
						preferences.setStatusUpdateRetryCount(statusChangeCount);
					}
					
					// Either logout condition sends progress 13 and a logout event; when both
					// hold, isServerLogout decides the event label.
					boolean isServerLogout = CommonUtility.isServerLogout(olaConfigResponse.config.dbStatus, olaConfigResponse.config.duty_status);
					boolean isForceLogout = "force_logout".equalsIgnoreCase(olaConfigResponse.config.duty_status);
					if (isServerLogout || isForceLogout) {
						delegateProgress(new ResponseHandlerModel(13, responseMessage));
						reportForceLogout(isServerLogout);
					}
					delegateProgress(new ResponseHandlerModel(4, responseMessage));
					// When the server does not ask for a restore and the driver state is not 5, 55
					// or 6, the stored booking is marked cancelled and progress 5 is sent.
					if (!olaConfigResponse.config.should_restore && !CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState()
							, 5, 55, 6)) {
						BookingPreferences.getInstance().markBookingCancelled(true);
						delegateProgress(new ResponseHandlerModel(5, responseMessage));
					}

					// The token arrives through a callback, so checkRegistrationId may run after
					// this method returns.
					OlaFirebaseMessagingService.Companion.fetchToken(s -> checkRegistrationId(olaConfigResponse, s));

					// The new feedsEnabled flag is compared with the stored one before
					// setFeedsEnabled overwrites it below. Turning feeds off outside the new home
					// UI deletes cards, property data, work requests and stored feed data, then
					// sends progress 17. Turning feeds on sends progress 16.
					if(!olaConfigResponse.config.feedsEnabled && preferences.isFeedsEnabled() && !preferences.isNewUiHomeScreen()){
						new FeedsRepository().deleteAllCards();
						FeedsCommPropertyManager.getInstance().clear();
						new FeedsWorkRequestManager().deleteAllRequests();
						preferences.clearFeedsData();
						delegateProgress(new ResponseHandlerModel(17, responseMessage));
					}else if(olaConfigResponse.config.feedsEnabled && !preferences.isFeedsEnabled()){
						delegateProgress(new ResponseHandlerModel(16, responseMessage));
					} else if(!olaConfigResponse.config.feedsEnabled && !preferences.isFeedsEnabled() && !preferences.isNewUiHomeScreen()){
						// clear leftover feeds when feeds are disabled
						FeedsRepository.CountCallback cb = count -> {
							// Runs when the count arrives, possibly after setFeedsEnabled below;
							// leftover feed data is removed only if at least one card remains.
							if(count > 0){
								new FeedsRepository().deleteAllCards();
								new FeedsWorkRequestManager().deleteAllRequests();
								AppPreferences.getInstance().clearFeedsData();
							}
						};
						FeedsRepository.getInstance().getTotalCardsCount(cb);
					}
					preferences.setFeedsEnabled(olaConfigResponse.config.feedsEnabled);
				} else if (olaConfigResponse.status != null && olaConfigResponse.status.equalsIgnoreCase("failure")) {
					// Delegate error from call
					delegateFailure(2, responseMessage);
				} else {
					// Any other status, including a config that is missing with no status, is
					// reported with code 1.
					delegateFailure(1, responseMessage);
				}
				Logger2.logVerbose("ConfigHandler", "config end");
			} else if (responseMessage != null && responseMessage.http_code == 401) {
				// HTTP 401 gets failure code 3 with no payload.
				delegateFailure(3, null);
			} else {
				Logger2.logDebug("ConfigHandler", "BookingDisplayConfig: failed");
				delegateFailure(1, responseMessage);
			}
		} catch (ClassCastException e) {
			Logger2.logError("ConfigHandler", "ClassCastException in ConfigHandler", e);
			// Delegate error from call
			delegateFailure(0, responseMessage);

		}
	}

	/**
	 * Returns true when any of the five location-update or check interval fields differ between
	 * the two sub-configs; both must be non-null because their fields are read directly.
	 */
	boolean hasLocationConfigChanged(OlaConfigSubResonse prevConfig,OlaConfigSubResonse config){
		return (
				prevConfig.loc_update_freq_logged_out_http != config.loc_update_freq_logged_out_http
				|| prevConfig.loc_update_freq_idle_http != config.loc_update_freq_idle_http
				|| prevConfig.loc_update_freq_engaged_http != config.loc_update_freq_engaged_http
				|| prevConfig.network_gps_check_interval != config.network_gps_check_interval
				|| prevConfig.pos_update_check_interval!=config.pos_update_check_interval
		);
	}

	@Override
	public void run() {
		handleResponse();
	}


}
