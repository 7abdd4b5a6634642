/*
 * Completes a login. On a SUCCESS response it stores the session, duty mode, city, category,
 * profile and driver id in AppPreferences, applies the profile language, and sends a login event
 * and city/category attributes. It then sends offline billing info, starts feeds when enabled, and
 * reports success with no payload. A non-SUCCESS status fails with code 2 and the raw response; a
 * failed call fails with code 1 and an array of HTTP code, title and message; a wrong body type
 * fails with code 0.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.LoginResponse;

import app.feeds.FeedsRepository;
import app.moengage.MoEngageHelper;
import analytics3.InstrumentationManager;
import app.preferences.AppPreferences;
import app.socket.SocketUpdater;
import app.util.CommonUtility;
import app.util.LocaleManager;

import java.util.HashMap;
import java.util.Map;

public class LoginResponseHandler extends BaseResponseHandler {
    /**
     * Captured when the handler is built and used by handleResponse and
     * trackCityAndDeviceCategories; trackLoginEvent calls AppPreferences.getInstance() itself.
     */
    AppPreferences prefs = AppPreferences.getInstance();


    public LoginResponseHandler(int apiCode, ResponseListener listener) {
        this.mApiCode = apiCode;
        this.mListener = listener;
    }

    /**
     * Builds the PartnerLogin event with fixed status, source and reason values and the given duty
     * status, which may be null or empty if the response had none. An empty detected country is
     * sent as "undefined".
     */
    private void trackLoginEvent(String dutyStatus){
        Map<String, String> event = new HashMap<>();
        event.put("mode", dutyStatus);
        event.put("status", "SUCCESS");
        event.put("source", "login activity");
        event.put("reason", "SUCCESS");
        event.put("country_code", AppPreferences.getInstance().getCountryCode());
        String countryCodeDetected = AppPreferences.getInstance().getCountryCodeDetected();
        event.put("country_detected", TextUtils.isEmpty(countryCodeDetected) ?  "undefined" : countryCodeDetected  );
        event.put("timezone_id", CommonUtility.getTimeZoneId());
        event.put("timezone_name", CommonUtility.getTimeZoneName());
        InstrumentationManager.getInstance().sendEvent(1, "PartnerLogin", event);
    }

    /**
     * Reads city and category back from prefs, so it must run after handleResponse has stored
     * them; the category is sent under two keys.
     */
    private void trackCityAndDeviceCategories(){
        HashMap<String, String> moEngageAttrs = new HashMap<>();
        moEngageAttrs.put("city", prefs.getDriverCity());
        moEngageAttrs.put("device_category", prefs.getBusinessCategory());
        moEngageAttrs.put("device_categories", prefs.getBusinessCategory());
        SocketUpdater.getInstance().updateSocketConfig(moEngageAttrs);
    }

    @Override
    protected void handleResponse() {
        try {
            if (success && (responseMessage != null)) {
                final LoginResponse results = (LoginResponse) responseMessage;

                if (results == null || TextUtils.isEmpty(results.status) || !("SUCCESS").equalsIgnoreCase(results.status))
                    delegateFailure(2, responseMessage);
                else {
                    // The session id is stored before the application is marked active.
                    prefs.updateLastLocSentTime();
                    prefs.setSessionId(results.attendance_id);
                    OlaApplication.setSessionActive(true);

                    // The duty mode changes only when the response carries one, while the go-home
                    // flag and load state are reset to fixed values on every login.
                    if(!TextUtils.isEmpty(results.duty_status)) {
                        prefs.setCurrentDutyMode(results.duty_status);
                    }
                    prefs.setGoHomeFlag("disabled");
                    prefs.setLoadDutyState("na");
                    if(results.getServiceCity() != null) {
                        prefs.setDriverCity(results.getServiceCity());
                    }
                    if (results.getBusinessCategory() != null) {
                        prefs.setBusinessCategory(results.getBusinessCategory());
                    }
                    if (results.data != null && results.data.getSkipOperatorOTP() != null) {
                        prefs.setSkipOperatorOtp(results.data.getSkipOperatorOTP());
                    }
                    // Stored unconditionally, so a null registration number overwrites the old
                    // one.
                    prefs.setLicenseNumber(results.getCarRegistrationNumber());
                    // Uses the raw duty_status, which may be empty even though the stored duty
                    // mode was kept.
                    trackLoginEvent(results.duty_status);
                    // The profile is saved even when null; the language and profile updates below
                    // run only when it is present.
                    prefs.saveDriverProfile(results.getProfile());
                    if(results.getProfile() != null) {
                        LocaleManager.trackLoginLanguage(results.getProfile().getLangCode());
                        LocaleManager.applyLocaleTag(results.getProfile().getLangCode());
                        LocaleManager.trackCommLanguage(results.getProfile().getCommLanguage());
                    }
                    prefs.setGoToTooltipShown(false);
                    // The encrypted driver id is both stored and used as the user id for the
                    // engagement helper.
                    prefs.setEncryptedDriverSugarId(results.encryptedDriverId);
                    MoEngageHelper.INSTANCE.setUuid(results.encryptedDriverId);
                    if(results.getProfile() != null){
                        MoEngageHelper.INSTANCE.updateProfile(results.getProfile());
                    }
                    // Placed after setDriverCity and setBusinessCategory so the socket update
                    // sends the new values.
                    trackCityAndDeviceCategories();
                    CommonUtility.sendOfflineBillingInfo(null);
                    if(AppPreferences.getInstance().isFeedsEnabled()) {
                        FeedsRepository.initialiseFeeds();
                    }
                    // Success carries no payload; listeners read the stored preferences instead.
                    delegateSuccess(null);
                }
            } else {

                // Defaults apply when there is no body: code 500 with the connection error text. A
                // body with http_code 401 and message "x" gives {401, error title, "x"}; the title
                // is always the generic error string.
                int errorCode = 500;
                String errorTitle = OlaApplication.getContext().getString(R.string.error);
                String errorMsg = OlaApplication.getContext().getString(R.string.error_internet_connection);

                if(responseMessage != null){
                    errorCode = responseMessage.http_code;
                    errorMsg = responseMessage.message;
                }
                Object[] errorInfoArray = {errorCode, errorTitle, errorMsg};
                delegateFailure(1, errorInfoArray);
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
