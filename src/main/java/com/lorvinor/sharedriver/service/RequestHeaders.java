package com.lorvinor.sharedriver.service;

import com.lorvinor.sharedriver.SDApplication;

import java.util.HashMap;

/** Headers of a request about one customer's booking: the session's headers and the customer. */
public class RequestHeaders {

    public static HashMap<String, String> buildHeaders(String userId) {
        HashMap<String, String> headers = new HashMap<>(SDApplication.getInstance().getHeaders());
        if (userId != null) {
            headers.put("user_id", userId);
        }
        return headers;
    }
}
