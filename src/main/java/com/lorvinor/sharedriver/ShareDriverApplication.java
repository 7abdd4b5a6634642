package com.lorvinor.sharedriver;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.models.OlaAppsConfigSubResponseShare;

import java.util.HashMap;
import java.util.Map;

/**
 * The share-driver app's Application (named in src/sharedriver/AndroidManifest.xml): SDApplication
 * with its session, headers and intents kept in the app's own preferences.
 */
public class ShareDriverApplication extends SDApplication {

    private static final int DEFAULT_POLL_INTERVAL_SEC = 30;

    @Override
    public void notifyStatus(int status, String message, int flags) {
        Logger.info("status " + status + ": " + message);
    }

    @Override
    public void logEvent(int eventCode, String message, Map<String, String> attributes) {
        Logger.info("event " + eventCode + ": " + message + " " + attributes);
    }

    /** The page of that id among the apps config's pages that the server's config carried, or null. */
    @Override
    public OlaAppsConfigSubResponseShare getAppConfig(String apiName) {
        String apps = PreferencesManager.getString("apps_config", null);
        if (apiName == null || apps == null) {
            return null;
        }
        for (OlaAppsConfigSubResponseShare app : new Gson().fromJson(apps, OlaAppsConfigSubResponseShare[].class)) {
            if (apiName.equals(app.getId())) {
                return app;
            }
        }
        return null;
    }

    @Override
    public int getPollInterval() {
        return PreferencesManager.getInt("poll_interval", DEFAULT_POLL_INTERVAL_SEC);
    }

    @Override
    public void clearSession() {
        PreferencesManager.clearDataAfterLogout(this);
    }

    /** The session id of the logged-in driver, when there is one. */
    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = PreferencesManager.getString("session_id", null);
        if (sessionId != null) {
            headers.put("session_id", sessionId);
        }
        return headers;
    }

    @Override
    public Map getRequestParams() {
        return new HashMap<String, String>();
    }

    /** The intents handed here start and stop the OS API service (a service intent). */
    @Override
    public void startIntent(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public boolean handleDeepLink(String finalText, Map<String, String> dataMap) {
        return false;
    }

    @Override
    public void resetState() {
        cleanAppResources();
    }
}
