package com.lorvinor.volley.network.response;

/**
 * Base of the share-driver app's Gson responses: the server's failure text, null when the call
 * succeeded.
 */
public class ErrorResponse {
    public String message;
}
