package com.lorvinor.sharedriver.network;

import com.lorvinor.volley.model.response.ApiResponse;

/** Told the parsed reply of a call, or why there is none. */
public interface ResponseListener {

    void onSuccess2(ApiResponse response);

    void onFailure2(ApiError apiError);
}
