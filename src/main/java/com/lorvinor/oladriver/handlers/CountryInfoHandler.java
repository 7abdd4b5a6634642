/*
 * Processes a country-info reply: when it succeeded and holds a non-empty country list, the list
 * is saved to AppPreferences and the detected country code is read, or detected first if none is
 * stored. The matching entry's partner care number is then stored. After that the listener is told
 * of success. A failed or empty reply reports failure code 1, and a reply of the wrong type
 * reports code 0.
 */
package com.lorvinor.oladriver.handlers;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.CountryInfoResponse;
import app.preferences.AppPreferences;

public class CountryInfoHandler extends BaseResponseHandler {

    public CountryInfoHandler(int apiCode, ResponseListener mListener) {
        this.mApiCode = apiCode;
        this.mListener = mListener;
    }

    @Override
    protected void handleResponse() {
        try {
            if(success && responseMessage!=null) {
	            CountryInfoResponse countryInfoResponse = (CountryInfoResponse)responseMessage;
	            if(countryInfoResponse.getCountryInfo() != null && countryInfoResponse.getCountryInfo().size()>0) {
		            AppPreferences.getInstance().saveCountryInfo(countryInfoResponse);
		            String existingCountry = AppPreferences.getInstance().getCountryCodeDetected();
		            // The country is detected once, from the mobile network the phone is on.
		            if (TextUtils.isEmpty(existingCountry)) {
			            TelephonyManager telephonyManager = (TelephonyManager) OlaApplication.getBaseAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			            // Without a telephony service the code is null and is still saved; a null
			            // or empty code stays empty, so detection runs again on the next reply.
			            existingCountry = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
			            AppPreferences.getInstance().setCountryCodeDetected(existingCountry);
		            }
		            // The loop has no break, so if several entries match, the last one's number is
		            // kept; case is ignored, so a network ISO of "in" matches "IN".
		            for (CountryInfoResponse.CountryInfo mCountryInfo : countryInfoResponse.getCountryInfo()) {
			            if (mCountryInfo.getCountryCode().equalsIgnoreCase(existingCountry)) {
				            AppPreferences.getInstance().setCountrySpecificPcNumber(mCountryInfo.getPartnerCareNumber());
			            }
		            }
		            delegateSuccess(responseMessage);
	            } else {
		            delegateFailure(1, responseMessage);
	            }

            } else {
	            delegateFailure(1, responseMessage);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
	        // A reply that is not a CountryInfoResponse ends up here and reports code 0 with no
	        // message.
	        delegateFailure(0, null);
        }
    }

    @Override
    public void run() {
        handleResponse();
    }
}
