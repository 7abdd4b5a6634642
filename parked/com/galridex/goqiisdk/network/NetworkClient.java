/*
 * Provides one shared Retrofit instance using the base URL from Utils, a Gson converter and an
 * OkHttp client limited to HTTP/1.1. The method is synchronized, so concurrent first calls still
 * create only one instance.
 */
package com.galridex.goqiisdk.network;

import android.content.Context;

import com.galridex.goqiisdk.util.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

class NetworkClient {

    private static Retrofit retrofit;
    private static final int DEFAULT_TIMEOUT = 30;

    static synchronized Retrofit getClient(Context context, int timeOutSec) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A timeout of 0 selects the 30-second default (0 becomes 30, 15 stays 15), and both
        // builder calls get that value.
        builder.b((timeOutSec != 0 ? timeOutSec : DEFAULT_TIMEOUT), TimeUnit.SECONDS);
        builder.a((timeOutSec != 0 ? timeOutSec : DEFAULT_TIMEOUT), TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The client is built once; later calls reuse it regardless of the timeout passed
        if (retrofit == null) {
            // The base URL is read only on this first build, so later changes to it have no
            // effect.
            retrofit = new Retrofit.Builder().baseUrl((Utils.getBaseUrl(context)))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
        }
        return retrofit;
    }
}
