/*
 * Holds the values of one OTP call, filled in through OtpRequestBuilder's chained setters. Its
 * fields are package-private and are set once from the builder.
 */
package com.lorvinor.sharedriver.network.auth;

import com.lorvinor.sharedriver.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/** One OTP request (phone only) or OTP check (phone and OTP), with who hears the reply. */
public class OtpRequest {

    final String phoneNumber;
    final String otp;
    final Map<String, String> params;
    final ResponseListener listener;

    private OtpRequest(OtpRequestBuilder builder) {
        phoneNumber = builder.phoneNumber;
        otp = builder.otp;
        // The builder's map itself is kept, not copied, so later changes made through the
        // builder's map show through here.
        params = builder.params;
        listener = builder.listener;
    }

    public static class OtpRequestBuilder {
        private String phoneNumber;
        private String otp;
        /**
         * Starts empty, so a request built without setParams has a non-null map; setParams may
         * still replace it with null.
         */
        private Map<String, String> params = new HashMap<>();
        private ResponseListener listener;

        public OtpRequestBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public OtpRequestBuilder setOtp(String otp) {
            this.otp = otp;
            return this;
        }

        public OtpRequestBuilder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public OtpRequestBuilder setListener(ResponseListener listener) {
            this.listener = listener;
            return this;
        }

        public OtpRequest build() {
            return new OtpRequest(this);
        }
    }
}
