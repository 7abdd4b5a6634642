/*
 * Stores a country info response and picks the partner care number for the detected country.
 * handleResponse saves the whole list, then sets the number from each entry whose country code
 * matches the detected code ignoring case, so with duplicates the last match wins. An empty or
 * missing list, or a failed call, reports failure code 1 with the response. A wrong response type
 * reports code 0.
 */
package com.lorvinor.oladriver.handlers;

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
		            for (CountryInfoResponse.CountryInfo mCountryInfo : countryInfoResponse.getCountryInfo()) {
			            if (mCountryInfo.getCountryCode().equalsIgnoreCase(existingCountry)) {
				            AppPreferences.getInstance().setCountrySpecificPcNumber(mCountryInfo.getPartnerCareNumber());
			            }
		            }
		            // Success carries the whole response, not just the matched entry.
		            delegateSuccess(responseMessage);
	            } else {
		            delegateFailure(1, responseMessage);
	            }

            } else {
	            delegateFailure(1, responseMessage);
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
