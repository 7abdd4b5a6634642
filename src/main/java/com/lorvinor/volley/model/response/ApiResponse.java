package com.lorvinor.volley.model.response;

/** A parsed reply of an API call, handed to the caller's listener. */
public interface ApiResponse {
}
