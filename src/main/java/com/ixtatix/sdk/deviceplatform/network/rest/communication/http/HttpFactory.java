/*
 * Maps a client name to an HttpExecutor, returning a new VolleyManager for every name.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http;

import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.VolleyManager;
import com.ixtatix.sdk.deviceplatform.network.rest.executor.HttpExecutor;

/**
 * Factory for different communication
 * sub-libraries.
 */

public class HttpFactory {
    public static final String VOLLEY = "volley";

    public static HttpExecutor getClient(String client) {
        HttpExecutor executor;
        // A null name throws NullPointerException here, because a switch on a String dereferences
        // it.
        switch (client) {
            case VOLLEY:

                executor = new VolleyManager();
                return executor;
            // Unknown names fall back to Volley instead of failing.
            default:
                executor = new VolleyManager();
                break;
        }
        return executor;
    }
}
