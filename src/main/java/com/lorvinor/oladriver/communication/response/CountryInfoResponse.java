package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import ui.BaseResponse;

/**
 * The countries the app serves, each with its code and partner-care number.
 */
public class CountryInfoResponse extends BaseResponse {

    @SerializedName("country_info")
    private ArrayList<CountryInfo> countryInfo;

    public ArrayList<CountryInfo> getCountryInfo() {
        return countryInfo;
    }

    public static class CountryInfo implements Serializable {
        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("partner_care_number")
        private String partnerCareNumber;

        public String getCountryCode() {
            return countryCode;
        }

        public String getPartnerCareNumber() {
            return partnerCareNumber;
        }
    }
}
