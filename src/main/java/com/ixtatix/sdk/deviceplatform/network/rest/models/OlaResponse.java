/*
 * Holds the outcome of a network call: status code, headers, raw body bytes, an optional parsed
 * JSON object, and a separate error code and message. Setters fill each field independently.
 * toString decodes the body bytes once, using the charset taken from the headers, and caches the
 * text in stringBody. toJson parses that cached text, and toInputStream wraps the raw bytes.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.models;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OlaResponse {

    private int responseCode;

    private OlaHeaders olaHeaders;

    private byte[] responseBody;

    private String stringBody = "";

    private int code;

    private String message;

    private Object responseJson;

    private OlaData olaData;

    @Override
    public String toString() {
        try {
            // Decoding runs only while the cache is empty, so a body that decodes to an empty
            // string is decoded again on every call.
            if (TextUtils.isEmpty(stringBody))
                stringBody = new String(responseBody,HttpHeaderParser.parseCharset(olaHeaders.getHeaders()));
        } catch (Throwable e) {
            // Missing headers or body end here too, so the caller gets an empty string rather than
            // an exception.
            stringBody = "";
            Logger.e("[OlaVolley]", "error while parsing response");
        }
        return stringBody;
    }

    /**
     * @return error code
     */
    public int getCode() {
        return code;
    }

    public String getKey(String key) {

        // Returns null when the headers object or its map is absent, as well as for an unknown
        // key.
        return olaHeaders != null && olaHeaders.getHeaders() != null ? olaHeaders.getHeaders().get(key) : null;
    }

    /**
     * @return error message in String format
     */
    public String getMessage() {
        return message;
    }

    public OlaData getOlaData() {
        return olaData;
    }

    public OlaHeaders getOlaHeaders() {
        return olaHeaders;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Object getResponseJson() {
        return responseJson;
    }

    public boolean hasKey(String key) {
        return olaHeaders != null && olaHeaders.getHeaders() != null && olaHeaders.getHeaders().containsKey(key);
    }

    public void setCode(int errorCode) {
        this.code = errorCode;
    }

    public void setMessage(String errorMessage) {
        this.message = errorMessage;
    }

    public void setOlaData(OlaData olaData) {
        this.olaData = olaData;
    }

    public void setOlaHeaders(OlaHeaders olaHeaders) {
        this.olaHeaders = olaHeaders;
    }

    public void setResponseBody(byte[] responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseJson(Object responseJson) {
        this.responseJson = responseJson;
    }

    public InputStream toInputStream() {
        return new ByteArrayInputStream(responseBody);
    }

    public JSONObject toJson() throws JSONException {
        // An empty or non-JSON body makes the JSONObject constructor throw JSONException.
        return new JSONObject(this.toString());
    }
}
