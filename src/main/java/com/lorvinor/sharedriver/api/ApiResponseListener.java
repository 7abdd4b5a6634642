package com.lorvinor.sharedriver.api;

import com.lorvinor.sharedriver.network.ApiError;
import com.lorvinor.volley.network.response.ErrorResponse;

/** Told the parsed reply of a booking API call, or why there is none. */
public interface ApiResponseListener {

    void onSuccess(ErrorResponse result);

    void onError(ApiError error);
}
