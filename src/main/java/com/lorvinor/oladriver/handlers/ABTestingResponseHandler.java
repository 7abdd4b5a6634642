/*
 * Applies the settings returned by an A/B-testing call to the app's stored preferences.
 * handleResponse rejects a failed call or a non-SUCCESS status first. It then writes flags and
 * thresholds into the Analytics, AppPreferences, BillingPreferences and MapsPrefs singletons, and
 * starts or restarts a download of an awareness audio file when needed. After that it records the
 * response through AppEvents, clears the pending A/B flag, and only then reports success. Many
 * values are written only when present (non-null, non-empty or positive), so an absent value keeps
 * the one stored earlier, while the rest are overwritten on every response.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import app.analytics2.AppEvents;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.MapsPrefs;
import app.util.CommonUtility;
import app.util.DownloadManagerWrapper;
import app.util.Logger2;
import app.util.StoragePaths;

import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.communication.response.BookingScreenWebView;

import java.io.File;
import java.util.List;

public class ABTestingResponseHandler extends BaseResponseHandler {
    /**
     * Log tag for the per-flag log lines in applyAbTestingConfig.
     */
    private static final String TAG = ABTestingResponseHandler.class.getSimpleName();

    /**
     * Only stores the API code and listener in inherited fields; the response is read later from
     * the inherited success and responseMessage fields when handleResponse runs.
     */
    public ABTestingResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    @Override
    protected void handleResponse() {
        try {
            // Failure codes used here: 1 for a failed call or empty body, 2 for a body whose
            // status is not SUCCESS, and 0 for a body of the wrong type.
            if (!success || (responseMessage == null)) {
                delegateFailure(1, null);
            } else {
                // The cast throws ClassCastException when the body is another response type; the
                // outer catch turns that into failure code 0 and nothing is stored.
                final ABTestingResponse results = (ABTestingResponse) responseMessage;

                // The status is compared ignoring case, so "success" also passes; a missing or
                // empty status fails with code 2 before any preference is touched.
                if (results == null || TextUtils.isEmpty(results.status) || !("SUCCESS").equalsIgnoreCase(results.status))
                    delegateFailure(2, null);
                else {
                    Analytics analytics = Analytics.getInstance();
                    // Set before the try below, so the navigation flow is stored even if one of
                    // the numeric values fails to parse.
                    analytics.setNavigationFlow(results.getNavigationFlow());
                    // The six numeric settings arrive as strings, and Integer.parseInt throws
                    // NumberFormatException on null, empty or non-numeric text such as "10s". All
                    // six share one try, so a bad value for, say, the stop-trip distance leaves
                    // that setting and every later one in the block unchanged, while the earlier
                    // ones keep their new values.
                    try {
                        analytics.setMapUpdateInterval(Integer.parseInt(results.getMapUpdateInterval()));
                        analytics.setMapAutoLaunchTimeNoInternet(Integer.parseInt(results.getMapAutoLaunchTimeNoInternet()));
                        analytics.setMapAutoLaunchDistanceStopTrip(Integer.parseInt(results.getMapAutoLaunchDistanceStopTrip()));
                        analytics.setMapAutoLaunchTimeStopTrip(Integer.parseInt(results.getMapAutoLaunchTimeStopTrip()));
                        analytics.setMapAutoLaunchTimeClientLocated(Integer.parseInt(results.getMapAutoLaunchTimeClientLocated()));
                        analytics.setDeviationDistance(Integer.parseInt(results.getDeviationDistance()));
                    } catch (NumberFormatException e) {
                        /* Do nothing here */
                    }
                    // pref and billingPref are fetched once here; later statements also call
                    // AppPreferences.getInstance() directly.
                    AppPreferences pref = AppPreferences.getInstance();
                    BillingPreferences billingPref = BillingPreferences.getInstance();

                    // Boxed optional values: null means the response left the field out, so the
                    // stored reminder setting is kept.
                    if (results.getStartTripReminder() != null) {
                        pref.setStartTripReminderEnabled(results.getStartTripReminder());
                    }
                    // These flags are written unconditionally, so each response overwrites them
                    // with whatever its getters return.
                    pref.setFindingPlatformEnabled(results.isEnableFindingPlatform());
                    pref.setMapEnabled(results.isOlaMapsEnabled());
                    // The three map flags are logged under a fixed tag with the same values that
                    // were just stored.
                    Logger2.logInfo("OlaMapsABFlags", "isOlaMapsEnabled() : " + results.isOlaMapsEnabled());
                    pref.setNavigationEnabled(results.isOlaMapNavigationEnabled());
                    Logger2.logInfo("OlaMapsABFlags", "isOlaMapNavigationEnabled() : " + results.isOlaMapNavigationEnabled());
                    pref.setAutoStartNavigationEnabled(results.isOlaMapAutoStartTbtNavigationEnabled());
                    Logger2.logInfo("OlaMapsABFlags", "isOlaMapAutoStartTbtNavigationEnabled() : " + results.isOlaMapAutoStartTbtNavigationEnabled());
                    pref.setBookingRestoreEnabled(results.isEnableBookingRestore());
                    pref.setStartTripReminderDistance(results.getStartTripDistance());
                    pref.setOtpMaxLimit(results.getOTPMaxLimit());
                    pref.setStartTripType(results.getStartTripType());
                    pref.setMotivatorsToShow(results.getShowMotivators());
                    // save partner care number
                    pref.setImeiSpecificPcNumber(results.getPartnerCareNumber());
                    pref.setOverspeedAlertingEnabled(results.isOverspeedingAlertEnabled());
                    pref.setOverspeedToneEnabled(results.isOverspeedingToneEnabled());
                    pref.setOtpVerificationToneEnabled(results.isOtpVerificationToneEnabled());
                    pref.setNewRelicsHandledExceptionEnabled(results.isNewRelicsHandledExceptionEnable());
                    // enable/disable signal detection
                    pref.setPelteRelEnabled(results.isPelteRelEnabled());
                    //Enable/disable offline billing fraud detection
                    pref.setShouldApplyFraudCheck(results.isEnableOfflineBillingFraudDetection());
                    //Enable/disable feeds in off duty
                    pref.setFeedsEnabledInOffDuty(results.isFeedsEnabledInOffDuty());
                    pref.setDisableBillingScreenAudio(results.disableBillingScreenAudio());

                    // Billing screen type configuration
                    String billingType = results.getBillingScreenType();
                    // A null or empty billing type keeps the previously stored billing screen
                    // type.
                    if (!TextUtils.isEmpty(billingType)) {
                        billingPref.setBillingScreenType(billingType);
                    }

                    //save web click to call flag
                    if (results.isWebClickToCall() != null) {
                        pref.setClickToCall(results.isWebClickToCall());
                    }

                    //Enable disable setting for WEB_HEATMAP and url in preferences
                    if (results.getWebPeakMap() != null) {
                        // Eligibility and URL are saved independently; a response with eligibility
                        // but an empty webUrl updates only the flag and keeps the old URL.
                        if (results.getWebPeakMap().eligibility != null) {
                            pref.setWebHeatMap(results.getWebPeakMap().eligibility);
                        }
                        if (!TextUtils.isEmpty(results.getWebPeakMap().webUrl)) {
                            pref.setWebHeatMapUrl(results.getWebPeakMap().webUrl);
                        }
                    }

                    // check if batch count is present for instrumentation
                    if (results.getInstrumentationBatchCount() > 0) {
                        // A count of zero or less is treated as absent, so the earlier batch count
                        // stays.
                        pref.setInstrumentationBatchCount(results.getInstrumentationBatchCount());
                    }

                    // save user awareness status
                    if (results.isRegionalAwarenessRequired() != null) {
                        // Saved whenever present, true or false; the audio download below runs
                        // only when the value is true and an audio URL is given.
                        pref.setPrimeAwarenessStatus(results.isRegionalAwarenessRequired());
                    }

                    // cancel and enqueue awareness audio
                    if ((results.isRegionalAwarenessRequired() != null && results.isRegionalAwarenessRequired()) &&
                            !TextUtils.isEmpty(results.getRegionalAwarenessAudioUrl())) {
                        // Two cases follow: if this URL is the one already stored, the file is
                        // fetched again only when it is missing on disk; if the URL is new, it is
                        // stored and the download is left to CommonUtility.ensureAwarenessAudio.
                        final String newUrl = results.getRegionalAwarenessAudioUrl();
                        final StoragePaths storagePaths = new StoragePaths();
                        // mContext is the inherited context that the download wrapper is built
                        // with.
                        final DownloadManagerWrapper manager = new DownloadManagerWrapper(mContext);
                        // The URLs are compared ignoring case, so a URL that differs only in
                        // letter case is treated as unchanged.
                        if (newUrl.equalsIgnoreCase(pref.getPrimeAwarenessUrl())) {
                            String fileName = storagePaths.getPrimeAwarenessAudioFile();
                            // A null path from getPrimeAwarenessAudioFile skips the re-download
                            // entirely.
                            if (fileName != null && !new File(fileName).exists()) {
                                // The previously enqueued download is cancelled by its stored id
                                // before a new one is queued for the same file path.
                                manager.cancelDownload(pref.getPrimeAwarenessEnq());
                                // The id returned by enqueueDownload is stored so a later response
                                // can cancel this download in turn.
                                pref.setPrimeAwarenessEnq(manager.enqueueDownload(results.getRegionalAwarenessAudioUrl(), storagePaths.getPrimeAwarenessAudioFile()));
                            }
                        } else {
                            pref.setPrimeAwarenessUrl(results.getRegionalAwarenessAudioUrl());
                            // The new URL is saved first, so preferences already hold it while
                            // ensureAwarenessAudio runs.
                            CommonUtility.ensureAwarenessAudio(storagePaths, manager, mContext);
                        }
                    }

                    //save isDistanceCorrectionEnabled
                    if (results.isDistanceCorrectionEnabled() != null) {
                        pref.setDistanceCorrectionEnabled(results.isDistanceCorrectionEnabled());
                    }

                    //save Distance Correction parameters
                    if(results.getDistanceCorrectionFactor() > 0) {
                        // Only a positive factor is stored; zero or a negative value keeps the old
                        // factor.
                        pref.setDistanceCorrectionFactor(results.getDistanceCorrectionFactor());
                    }

                    // Unlike the factor, zero is accepted here: 0 is stored, while -1 is ignored
                    // and the old value kept.
                    if(results.getDistanceReferenceValue() >= 0) {
                        pref.setDistanceReferenceValue(results.getDistanceReferenceValue());
                    }

                    //Persist offline billing through sms flag
                    if (results.isOfflineBillingSmsFlag() != null) {
                        pref.setOfflineBillingSmsFlag(results.isOfflineBillingSmsFlag());
                    }

                    //save stall config values to prefs
                    if (results.enableStallComm != null){
                        // Stall, go-home and walk-in flags are public boxed fields, each ignored
                        // when null.
                        AppPreferences.getInstance().setStallEnabled(results.enableStallComm);
                    }

                    //save go to home config values to prefs
                    if (results.goHomeFlag != null){
                        AppPreferences.getInstance().setGoHomeEnabled(results.goHomeFlag);
                    }

                    //save cust walkin banner config to prefs
                    if (results.custWalkInVer2Enabled != null){
                        AppPreferences.getInstance().setCustWalkinEnabled(results.custWalkInVer2Enabled);
                    }

                    //save drop location for unicast flag
                    if(results.isEnableDropLocationForUnicast() != null){
                        pref.setUnicastDropLocationFlag(results.isEnableDropLocationForUnicast());
                    }

                    //save offline booking sync flag
                    AppPreferences.getInstance().setOfflineValsaRioEnabled(results.offlineValsaRio);

                    //save offline billing enabled
                    if (results.isOfflineBillingEnabled() != null) {
                        // Offline billing and daily summary follow the same rule: null keeps the
                        // stored value.
                        AppPreferences.getInstance().setOfflineBillEnabled(results.isOfflineBillingEnabled());
                    }

                    //save daily summary enabled
                    if (results.isDailySummaryEnabled() != null) {
                        AppPreferences.getInstance().setDailySummaryEnabled(results.isDailySummaryEnabled());
                    }

                    //save state for app diagnostics
                    AppPreferences.getInstance().setAppDiagnosticEnabled(results.isAppDiagnosticsEnabled);


                    //save outstation sound flag
                    AppPreferences.getInstance().setOutstationSoundEnabled(results.getOutstationSoundEnabled());

                    //save distance to apply filter
                    AppPreferences.getInstance().setDistanceToApplyMinSpeed(results.getDistanceToApplyMinSpeed());

                    //Intrip outstation audio
                    if(results.getIntripOutstationAudio()!=null) {
                        // Count and TTL are checked separately, and each is applied only when
                        // positive, so a count of 3 with a TTL of 0 updates only the count.
                        if (results.getIntripOutstationAudio().count > 0)
                            AppPreferences.getInstance().setIntripOutstationAudioToneCount(results.getIntripOutstationAudio().count);
                        if (results.getIntripOutstationAudio().ttl > 0)
                            AppPreferences.getInstance().setIntripOutstationBookingTtl(results.getIntripOutstationAudio().ttl);
                    }

                    //save foreground update interval
                    pref.setForegroundAppUpdateInterval(results.foregroundAppUpdateInterval);

                    //save in app navigation enabled or not
                    pref.setGoogleNavEnabled(results.isInAppNavigationEnabled());

                    //save notification enabled or not
                    pref.setNotificationEnabled(results.isNotificationEnabled());

                    // Written unconditionally from a public field, like the foreground interval,
                    // navigation and notification values above.
                    pref.setSmsBookingEnabled(results.isSMSBookingEnabled);

                    //save category switch
                    String cat_switch = results.getCategorySwitch();
                    // An empty or null category switch keeps the stored one.
                    if(!TextUtils.isEmpty(cat_switch))
                        pref.setCategorySwitch(cat_switch);

                    //save media volume config parameters
                    if(results.getMediaVolumeConfig()!=null) {
                        // The minimum and maximum thresholds are each applied only when positive
                        // and independently of each other.
                        if (results.getMediaVolumeConfig().getMinThreshold() > 0)
                            AppPreferences.getInstance().setMinVolumeThreshold(results.getMediaVolumeConfig().getMinThreshold());
                        if (results.getMediaVolumeConfig().getMaxThreshold() > 0)
                            AppPreferences.getInstance().setMaxVolumeThreshold(results.getMediaVolumeConfig().getMaxThreshold());
                    }


                    //save distance conversion parameters
                    if(results.getDistanceConversion()!=null) {
                        // The conversion factor needs to be positive and the unit non-null; each
                        // is stored on its own.
                        if (results.getDistanceConversion().getConversionFactor() > 0)
                            pref.setDistanceConversion(results.getDistanceConversion().getConversionFactor());
                        if (results.getDistanceConversion().getDistanceUnit() != null) {
                            pref.setDistanceConversionUnit(results.getDistanceConversion().getDistanceUnit());
                        }
                    }

                    // A dismiss interval of zero or less keeps the previous interval.
                    if (results.getTopSheetDismissInterval() > 0) {
                        pref.setTopsheetDismissInterval(results.getTopSheetDismissInterval());
                    }

                    // Both mock-location settings are overwritten on every successful response.
                    AppPreferences.getInstance().setAllowMockLocation(results.allowMockLocationUpdate());
                    AppPreferences.getInstance().setMockLocationDialogType(results.getMockLocationDialogType());

                    pref.setCheckPlayServiceAvailability(results.googlePlayServiceAvailability);

                    BookingScreenWebView bookingScreenWebView = results.getBookingScreenWebView();
                    // The web view id and enabled flag change only when the object is present;
                    // otherwise both keep their old values.
                    if (bookingScreenWebView != null) {
                        pref.setBookingWebviewEnabled(bookingScreenWebView.isEnabled());
                        pref.setBookingWebviewId(bookingScreenWebView.getId());
                    }

                    pref.setHideMapInBookingReceived(results.isHideMapInBookingReceived());

                    if(results.getCompanionMode() != null) {
                        // Mobile mode is stored whenever the companion object exists; the booking
                        // show time is stored only when positive.
                        pref.setMobileMode(results.getCompanionMode().isMobileMode());
                        if (results.getCompanionMode().getBookingShowTime() > 0) {
                            pref.setCompanionBookingShowTime(results.getCompanionMode().getBookingShowTime());
                        }
                    }

                    // The three confidence cutoffs and the cancellable flag are written
                    // unconditionally.
                    pref.saveDistanceConfidenceDistanceCutOff(results.getDistanceConfidenceDistanceCutOff());
                    pref.saveDistanceConfidenceTimeCutOff(results.getDistanceConfidenceTimeCutOff());
                    pref.saveTollConfidenceTimeCutOff(results.getTollConfidenceTimeCutOff());
                    pref.setBookingCancellable(results.isBookingCancellable());

                    pref.setQrPaymentAllowed(results.isQrPaymentAllowed());

                    pref.setQrPollingFrequency(results.getQrCodePollingFrequency());

                    // Bike food
                    pref.setBikeFoodDestGeofenceEnabled(results.isBikeFoodDestGeofenceEnabled());
                    pref.setQrCodeFlow(results.getQrCodeFlow());

                    if (results.clThreshold != null) {
                        // The time and distance go under literal preference keys, so any code that
                        // reads them must use the same key strings.
                        AppPreferences.getInstance().setClientLocatedConfirmation(results.clThreshold.isEnabled);
                        AppPreferences.getInstance().setIntPreference("client_located_confirmation_time_key", results.clThreshold.time);
                        AppPreferences.getInstance().setIntPreference("client_located_confirmation_distance_key", results.clThreshold.distance);
                    }

                    if (results.stThreshold != null) {
                        // Same pattern as the client-located threshold, using the stop-trip keys.
                        AppPreferences.getInstance().setStopTripConfirmation(results.stThreshold.isEnabled);
                        AppPreferences.getInstance().setIntPreference("stop_trip_confirmation_time_key", results.stThreshold.time);
                        AppPreferences.getInstance().setIntPreference("stop_trip_confirmation_distance_key", results.stThreshold.distance);
                    }

                    if (results.getBillingConfig() != null) {
                        // Both billing-hidden values are replaced together whenever the billing
                        // config is present.
                        AppPreferences.getInstance().setBillingHidden(results.getBillingConfig().isBillingHidden);
                        AppPreferences.getInstance().setBillingHiddenText(results.getBillingConfig().billingHiddenText);
                    }

                    ABTestingResponse.InAppUpdateInfo inAppUpdateInfo = results.getInAppUpdateInfo();
                    if (inAppUpdateInfo != null){
                        AppPreferences.getInstance().setInAppUpdateType(inAppUpdateInfo.getInAppUpdateType());
                        AppPreferences.getInstance().setInAppUpdateMinDays(inAppUpdateInfo.getInAppUpdateMinDays());
                        List<String> screenList = inAppUpdateInfo.getInAppUpdateEnableScreens();
                        // The type and minimum days are replaced whenever the update info is
                        // present, but the screen list only when it is non-null.
                        if (screenList != null) {
                            AppPreferences.getInstance().saveInAppUpdateEnableScreens(screenList);
                        }
                    }

                    // Stored in BillingPreferences and logged with the value just written.
                    billingPref.setIsDeveloperModeBillingEnabled(results.enableBillingInDeveloperMode());
                    Logger2.logInfo("DAPPEvent:BILL","enableBillingInDeveloperMode : "  + results.enableBillingInDeveloperMode());

                    // Ola Maps flags go to the separate MapsPrefs store, not AppPreferences.
                    applyAbTestingConfig(results, MapsPrefs.INSTANCE);

                    // save newhome screen status
                    AppPreferences.getInstance().setNewUiHomeScreen(results.isNewHomeScreenUiEnabled());

                    // save food geofence status
                    AppPreferences.getInstance().setBikeFoodGeofenceEnabled(results.getIsBikeFoodGeofenceEnabled());
                    // These food geofence and cancel-screen values are overwritten on every
                    // successful response.
                    AppPreferences.getInstance().setBikeFoodStopTripGeofenceEnabled(results.getIsBikeFoodStopTripGeofenceEnabled());
                    AppPreferences.getInstance().setBikeFoodGeofenceCustomerConfig(results.getBikeFoodGeofenceCustomerConfig());
                    AppPreferences.getInstance().setBikeFoodCancelScreenEnabled(results.isBikeFoodCancelScreenEnabled());
                    AppPreferences.getInstance().setBikeFoodCancelCharge(results.getBikeFoodCancelCharge());

                    // Written unconditionally from the response getter.
                    pref.setFallbackThresholdForUpfrontDistance(results.getFallbackThresholdForUpfrontDistance());

                    // The response is recorded only after every setting above has been written.
                    AppEvents.trackApiResponse(27, results);

                    // Reached only on the full success path, so a status failure, or an exception
                    // other than ClassCastException thrown by a setter, leaves the pending flag
                    // set.
                    pref.setAbTestingPending(false);
                    // The listener receives the parsed response after all preferences are updated.
                    delegateSuccess(results);
                }
            }
        } catch (ClassCastException e) {
            // Only a failed cast is caught here; it is reported as failure code 0 with no payload.
            e.printStackTrace();
            delegateFailure(0, null);
        }
    }

    /**
     * Writes the six map-related experiment values to the store it is given and logs each one
     * under TAG; handleResponse passes the MapsPrefs singleton, and the response is only read.
     */
    private void applyAbTestingConfig(ABTestingResponse results, final MapsPrefs olaMapsPrefs) {
        olaMapsPrefs.setToggleEnabled(results.isOlaMapsToggleEnabled());
        Logger2.logInfo(TAG, "isOlaMapsToggleEnabled() : " + results.isOlaMapsToggleEnabled());
        // Feedback and incident reporting go through the FromValue setters, which take the raw
        // response value.
        olaMapsPrefs.setFeedbackEnabledFromValue(results.getOlaMapsFeedbackStatus());
        Logger2.logInfo(TAG, "setOlaMapsFeedbackStatusInABTest() : " + results.getOlaMapsFeedbackStatus());
        olaMapsPrefs.setFeedbackMandatory(results.getIsOlaMapsFeedbackMandatory());
        Logger2.logInfo(TAG, "isOlaMapsFeedbackMandatory() : " + results.getIsOlaMapsFeedbackMandatory());
        olaMapsPrefs.setIncidentReportingFromValue(results.getIncidentReportingStatus());
        Logger2.logInfo(TAG, "getIncidentReportingStatus() : " + results.getIncidentReportingStatus());
        olaMapsPrefs.setVoicePreferenceToggleEnabled(results.isOlaMapsVoicePreferenceToggleEnabled());
        Logger2.logInfo(TAG, "isOlaMapsVoicePreferenceToggleEnabled() : " + results.isOlaMapsVoicePreferenceToggleEnabled());
        olaMapsPrefs.setVoiceInstructionEnabledInAb(results.isVoiceInstructionEnabled());
        Logger2.logInfo(TAG, "isVoiceInstructionEnabled() : " + results.isVoiceInstructionEnabled());
    }

    @Override
    public void run() {
        // run only calls handleResponse, so whatever runs this handler triggers the parsing and
        // the preference writes.
        handleResponse();
    }
}
