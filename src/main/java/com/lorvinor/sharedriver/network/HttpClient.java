/*
 * Sends JSON POSTs through one lazily created Volley queue and hands every outcome to a single
 * Reply callback. Success and HTTP error replies both arrive as status, headers and UTF-8 body, so
 * the caller decides by status alone what counts as failure. When no response exists at all, the
 * callback gets 408 with null headers and body.
 */
package com.lorvinor.sharedriver.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * JSON posts of the share-driver app to the backend (host: the backend_base_url setting). Each reply,
 * whatever its status, goes to the caller with its status and headers; no answer at all is 408.
 */
public class HttpClient {

    public interface Reply {
        void onReply(int status, Map<String, String> headers, String body);
    }

    private static RequestQueue queue;

    /**
     * Synchronized so that concurrent first calls create only one queue; the queue is built on the
     * application's context.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(SDApplication.getContext());
        }
        return queue;
    }

    public static void post(String path, final String json, final Map<String, String> headers, final Reply reply) {
        // The full URL is the backend_base_url string followed by path as given, for example that
        // base plus /api/v3/session/login.
        String url = SDApplication.getContext().getString(R.string.backend_base_url) + path;
        Request<NetworkResponse> request = new Request<NetworkResponse>(Request.Method.POST, url,
                error -> {
                    // Volley sends non-2xx statuses here with their response, while timeouts and
                    // connection failures carry none.
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        reply.onReply(response.statusCode, response.headers, body(response));
                    } else {
                        reply.onReply(408, null, null);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                // The raw response is passed through unparsed, and its body is decoded in
                // deliverResponse.
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                reply.onReply(response.statusCode, response.headers, body(response));
            }
        };
        // A 15-second timeout with zero retries, so each post is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        request.setShouldCache(false);
        queue().add(request);
    }

    private static String body(NetworkResponse response) {
        // Null data becomes an empty body rather than null.
        return response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
    }
}
