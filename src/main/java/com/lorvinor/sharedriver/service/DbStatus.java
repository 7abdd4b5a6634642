package com.lorvinor.sharedriver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the driver app's OS API service: sends each request to it as a service intent and
 * keeps the request's callback by tag until the reply comes back (a broadcast with the tag, status
 * and body); when no request waits any more, the waiting screen hears so. A reply refusing the
 * driver's session (401) ends it and tells the app it is unauthenticated.
 */
public class DbStatus {

    public static final String ACTION_REQUEST = "com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_START";
    public static final String ACTION_RESPONSE = "com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_RESPONSE";
    private static final String DRIVER_APP_PACKAGE = "com.lorvinor.oladriver";
    private static final String CONFIG_POLL_TAG = "CONFIG_API";
    private static final String ACTION_UNAUTHENTICATED = "com.lorvinor.sharedriver.UNAUTHENTICATED";

    private final Context context;
    private final Map<String, BookingObserverRegistry.OsApiRequest> pending = new HashMap<>();

    public DbStatus(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent reply) {
                onResponse(reply.getStringExtra("tag"), reply.getIntExtra("status", 0), reply.getStringExtra("body"));
            }
        }, new IntentFilter(ACTION_RESPONSE));
    }

    public synchronized void sendRequest(BookingObserverRegistry.OsApiRequest request) {
        pending.put(request.getTag(), request);
        Intent intent = new Intent(ACTION_REQUEST).setPackage(DRIVER_APP_PACKAGE)
                .putExtra("api", request.getApi())
                .putExtra("method", request.getMethod())
                .putExtra("tag", request.getTag())
                .putExtra("body", request.getBody())
                .putExtra("headers", request.getHeaders());
        if (request.getRetryMode() != null) {
            intent.putExtra("retry", request.getRetryMode().name());
        }
        context.startService(intent);
    }

    private void onResponse(String tag, int statusCode, String body) {
        BookingObserverRegistry.OsApiRequest request;
        synchronized (this) {
            request = pending.remove(tag);
        }
        if (request == null) {
            return;
        }
        if (statusCode == 401) {
            // The server refused the driver's session: the app's unauthenticated path takes over.
            com.lorvinor.sharedriver.SDApplication.getInstance().clearSession();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UNAUTHENTICATED));
        }
        if (request.getCallback() != null) {
            request.getCallback().onResponse(tag, statusCode, body);
        }
        if (isEmpty()) {
            BookingObserverRegistry.notifyDbEmpty();
        }
    }

    /** Stops waiting: replies still to come are dropped. */
    public synchronized void shutdown() {
        pending.clear();
    }

    /**
     * Whether no request to the driver app's OS API service is still waiting for its reply; the
     * config poll carries no trip data and is not counted.
     */
    public static boolean isEmpty() {
        DbStatus service = com.lorvinor.sharedriver.SDApplication.getOsApiService();
        if (service == null) {
            return true;
        }
        synchronized (service) {
            return service.pending.isEmpty()
                    || service.pending.size() == 1 && service.pending.containsKey(CONFIG_POLL_TAG);
        }
    }
}
