package com.ixtatix.sdk.deviceplatform.network.rest.util;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns a request payload into a body or query: JSON for the POST and PUT bodies (a String payload
 * is taken as already serialized), key=value pairs for form bodies and URL queries (a Map payload;
 * any other payload adds nothing).
 */
public final class JSONUtil {

    private static final Gson GSON = new Gson();

    private JSONUtil() {
    }

    private static String toJson(Object payload) {
        if (payload == null) {
            return "";
        }
        if (payload instanceof String) {
            return (String) payload;
        }
        return GSON.toJson(payload);
    }

    public static String createPostBodyOla(Object payload) {
        return toJson(payload);
    }

    public static String createPostBodyJson(Object payload) {
        return toJson(payload);
    }

    public static String createPutRequest(Object payload) {
        return toJson(payload);
    }

    public static String createGetRequest(String url, Object payload) {
        return appendQuery(url, payload);
    }

    public static String createDeleteRequest(String url, Object payload) {
        return appendQuery(url, payload);
    }

    /**
     * URL-encoded key=value pairs of a Map payload joined by the separator, e.g. "a=1&b=x%20y".
     */
    public static String createStringParam(Object payload, String separator) {
        StringBuilder builder = new StringBuilder();
        if (payload instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) payload).entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(Uri.encode(String.valueOf(entry.getKey()))).append('=')
                        .append(entry.getValue() == null ? "" : Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        return builder.toString();
    }

    private static String appendQuery(String url, Object payload) {
        String query = createStringParam(payload, "&");
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
