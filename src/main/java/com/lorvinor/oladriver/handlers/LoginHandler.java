/*
 * Applies a successful login response to the stored session and driver settings, reports it to
 * analytics and the socket, then tells the listener. Progress is always sent first with the raw
 * response. On a SUCCESS status the session id, duty mode, city, business category, registration
 * number, profile and languages are saved before the login event and user traits go out, because
 * both read values saved here. Another status reports failure code 2. A failed call reports code 1
 * with an array holding an HTTP code, a title and a message.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;
import app.preferences.AppPreferences;
import app.socket.SocketUpdater;
import app.util.CommonUtility;
import app.util.LocaleManager;

public class LoginHandler extends BaseResponseHandler {

    /**
     * Taken once in the constructor and reused by handleResponse and sendUserTraits.
     */
    AppPreferences preferences;

    public LoginHandler(int apiCode, ResponseListener mListener) {
        this.preferences = AppPreferences.getInstance();
        this.mApiCode = apiCode;
        this.mListener = mListener;
    }

    /**
     * Builds the login analytics event; an empty detected country is sent as undefined.
     */
    private void reportLoginEvent(String dutyStatus) {
        Map<String, String> loginAttributes = new HashMap<>();
        loginAttributes.put("mode", dutyStatus);
        loginAttributes.put("status", "SUCCESS");
        loginAttributes.put("source", "companion");
        loginAttributes.put("reason", "SUCCESS");
        loginAttributes.put("country_code", AppPreferences.getInstance().getCountryCode());
        String countryCodeDetected = AppPreferences.getInstance().getCountryCodeDetected();
        loginAttributes.put("country_detected", TextUtils.isEmpty(countryCodeDetected) ? "undefined" : countryCodeDetected);
        loginAttributes.put("timezone_id", CommonUtility.getTimeZoneId());
        loginAttributes.put("timezone_name", CommonUtility.getTimeZoneName());
        InstrumentationManager.getInstance().sendEvent(1, "PartnerLogin", loginAttributes);
    }

    /**
     * Reads city and business category after handleResponse has saved them, and sends the same
     * category under two keys.
     */
    private void sendUserTraits() {
        final HashMap<String, String> traits = new HashMap<>();
        traits.put("city", preferences.getDriverCity());
        traits.put("device_category", preferences.getBusinessCategory());
        traits.put("device_categories", preferences.getBusinessCategory());
        SocketUpdater.getInstance().updateSocketConfig(traits);
    }

    @Override
    protected void handleResponse() {
        delegateProgress(responseMessage);
        if (success && responseMessage!=null) {
            LoginResponse loginResponse = (LoginResponse)responseMessage;
            if ("SUCCESS".equalsIgnoreCase(loginResponse.status)) {
                preferences.updateLastLocSentTime();
                preferences.setSessionId(loginResponse.attendance_id);

                OlaApplication.setSessionActive(true);
                if (!TextUtils.isEmpty(loginResponse.duty_status)) {
                    preferences.setCurrentDutyMode(loginResponse.duty_status);
                }

                // Each login resets the go home flag and the load duty state, whatever they were
                // before.
                preferences.setGoHomeFlag("disabled");
                preferences.setLoadDutyState("na");

                // A missing city or category keeps the stored value, while the registration number
                // below is always overwritten.
                if(loginResponse.getServiceCity()!=null)
                {
                    preferences.setDriverCity(loginResponse.getServiceCity());
                }
				if(loginResponse.getBusinessCategory()!=null)
				{
					preferences.setBusinessCategory(loginResponse.getBusinessCategory());
				}

				preferences.setLicenseNumber(loginResponse.getCarRegistrationNumber());

                reportLoginEvent(loginResponse.duty_status);
                preferences.saveDriverProfile(loginResponse.getProfile());
                // Language tracking and the locale change happen only with a profile, though
                // saveDriverProfile runs either way.
                if(loginResponse.getProfile()!=null){
                    LocaleManager.trackLoginLanguage(loginResponse.getProfile().getLangCode());
                    LocaleManager.applyLocaleTag(loginResponse.getProfile().getLangCode());
	                LocaleManager.trackCommLanguage(loginResponse.getProfile().getCommLanguage());
                }

                preferences.setCompanionMobileModeLogin(true);
                sendUserTraits();
                CommonUtility.sendOfflineBillingInfo(null);
                delegateSuccess(responseMessage);

            } else {
                delegateFailure(2,responseMessage);
            }
        } else {
            // Defaults are code 500 with generic error strings. When a response exists, its HTTP
            // code and message replace the first and third entries, and the error title is kept.
            Object[] parameters = new Object[3];
            parameters[0] = 500;
            parameters[1] = OlaApplication.getContext().getString(R.string.error);
            parameters[2] = OlaApplication.getContext().getString(R.string.error_internet_connection);

            if(responseMessage!=null){
                parameters[0] = responseMessage.http_code;
                parameters[2] = responseMessage.message;
            }
            delegateFailure(1, parameters);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }
}
