package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

import ui.BaseResponse;

/**
 * The countries the app serves, each with its code and partner-care number.
 */
public class CountryInfoResponse extends BaseResponse {

    private ArrayList<CountryInfo> countryInfo;

    public ArrayList<CountryInfo> getCountryInfo() {
        return countryInfo;
    }

    public static class CountryInfo implements Serializable {
        private String countryCode;

        private String partnerCareNumber;

        public String getCountryCode() {
            return countryCode;
        }

        public String getPartnerCareNumber() {
            return partnerCareNumber;
        }
    }
}
