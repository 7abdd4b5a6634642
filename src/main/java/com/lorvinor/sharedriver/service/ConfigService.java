package com.lorvinor.sharedriver.service;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.ServerConfigurableResponse;

import java.util.HashMap;

/**
 * The app's config from the server: asked for through the driver app's OS API service when
 * started and then every minute, with the driver's session, kept by SDApplication with the
 * server-configurable data (cancellation reasons) and the apps config's pages it carries. A screen waiting for the trip to be taken
 * by the server (the trip summary) hears onTripEngaged when a config with the status "trip_engaged"
 * arrives.
 */
public class ConfigService {

    /** Told when the server reports the trip engaged. */
    public interface TripEngagedListener {
        void onTripEngaged();
    }

    /** Hands out the running config service. */
    public class LocalBinder extends Binder {
        public ConfigService getService() {
            return ConfigService.this;
        }
    }

    private static final int GET = 0;
    private static final long PERIOD_MS = 60000L;
    private static ConfigService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            fetchConfig();
            handler.postDelayed(this, PERIOD_MS);
        }
    };
    private TripEngagedListener tripEngagedListener;
    private boolean running;

    public static synchronized ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }
        return instance;
    }

    public static void start() {
        ConfigService service = getInstance();
        if (!service.running) {
            service.running = true;
            service.handler.post(service.fetch);
        }
    }

    /** Restarted by the restart broadcast ("...start.CCS"). */
    public static void startService() {
        start();
    }

    public static void stop() {
        ConfigService service = getInstance();
        service.running = false;
        service.handler.removeCallbacks(service.fetch);
    }

    public void setTripEngagedListener(TripEngagedListener listener) {
        tripEngagedListener = listener;
    }

    /** The trip summary is on screen: the config is asked for now. */
    public void onTripSummaryShown() {
        fetchConfig();
    }

    private void fetchConfig() {
        SDApplication.getInstance().sendOsApiRequest("CONFIG_API", GET, SDApplication.getInstance().getHeaders(), null,
                new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
                    @Override
                    public void onResponse(String tag, int statusCode, String body) {
                        onConfig(statusCode, body);
                    }
                }, "CONFIG_API");
    }

    private void onConfig(int statusCode, String body) {
        if (statusCode != 200 || body == null) {
            Logger.info("ConfigService: no config, status " + statusCode);
            return;
        }
        ConfigResponse config;
        try {
            config = new Gson().fromJson(body, ConfigResponse.class);
        } catch (JsonParseException e) {
            Logger.info("ConfigService: config not readable: " + e.getMessage());
            return;
        }
        if (config == null) {
            return;
        }
        SDApplication.getInstance().setConfig(config);
        // The server-configurable data (cancellation reasons) comes in the same reply.
        ServerConfigurableResponse serverConfig = new Gson().fromJson(body, ServerConfigurableResponse.class);
        PreferencesManager.setServerConfigurableData(SDApplication.getContext(), serverConfig);
        SDApplication.getInstance().setServerConfig(serverConfig);
        // Its pages (partner care) and the id of the booking's page, read as config values.
        JsonObject values = JsonParser.parseString(body).getAsJsonObject();
        if (values.has("apps")) {
            PreferencesManager.setString("apps_config", values.get("apps").toString());
        }
        if (values.has("booking_webview_id")) {
            PreferencesManager.setString("booking_webview_id", values.get("booking_webview_id").getAsString());
        }
        if ("trip_engaged".equalsIgnoreCase(config.getStatus()) && tripEngagedListener != null) {
            tripEngagedListener.onTripEngaged();
        }
    }
}
