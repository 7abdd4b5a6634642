package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

import ui.BaseResponse;

/**
 * The in-booking flags: the last trip's status and state, go-home and KYC verification.
 */
public class FlagStatusResponse extends BaseResponse {
    public String status;
    public Flag last_trip;
    public Flag go_home;
    public Flag verify_kyc;

    public static class Flag implements Serializable {
        private String status;
        private String state;

        public String getStatus() {
            return status;
        }

        public String getState() {
            return state;
        }
    }
}
