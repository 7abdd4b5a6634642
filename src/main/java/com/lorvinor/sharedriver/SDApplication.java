/*
 * Abstract application base that holds process-wide static state (context, instance and the
 * DbStatus request service) and sets it in onCreate, so those getters return null until onCreate
 * has run. It also keeps the hotspot flags, cached in statics and persisted through
 * PreferencesManager. It lazily creates a realm repository, a local store and a location helper
 * built from them, and cleanAppResources tears them down. OS API requests are assembled here and
 * handed to DbStatus. Subclasses supply headers, request params, logging, intent starting and
 * deep-link handling.
 */
package com.lorvinor.sharedriver;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.data.RealmRepository;
import com.lorvinor.sharedriver.data.RxLocationHelper;
import com.lorvinor.sharedriver.models.OlaAppsConfigSubResponseShare;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.service.DbStatus;
import com.lorvinor.sharedriver.store.LocalStore;
import com.lorvinor.sharedriver.store.LocalStoreImpl;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.ServerConfigurableResponse;
import com.lorvinor.volley.OlaVolleyApplication;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public abstract class SDApplication extends OlaVolleyApplication {

    private static Context appContext;
    private static DbStatus osApiService;
    private static SDApplication instance;
    public static final String TAG = SDApplication.class.getSimpleName();
    public static boolean debugMode = false;
    private ConfigResponse config = null;
    /**
     * The two hotspot flags are in-memory copies of preference values; they stay false until
     * loadHotspotFlags or a setter runs.
     */
    private static boolean hotspotListEnabled = false;
    private static boolean hotspotFlowEnabled = false;
    private ServerConfigurableResponse serverConfig;
    private RealmRepository realmRepository;
    private LocalStore localStore;
    private RxLocationHelper rxLocationHelper;

    public static boolean isHotspotListEnabled() {
        return hotspotListEnabled;
    }

    public static boolean isHotspotFlowEnabled() {
        return hotspotFlowEnabled;
    }

    /**
     * Does nothing unless AppFlags.canGoHome() allows it; NEW_TASK is set because the launch comes
     * from the application context, not from an activity.
     */
    public static void goHome() {
        if (AppFlags.canGoHome()) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDApplication.getContext().startActivity(startMain);
        }
    }

    /**
     * Reloads both cached flags from preferences (keys "hsflow" and "hscl"), each defaulting to
     * false when nothing was stored.
     */
    public static void loadHotspotFlags() {
        hotspotFlowEnabled = PreferencesManager.getBool("hsflow", false);
        hotspotListEnabled = PreferencesManager.getBool("hscl", false);
    }

    /**
     * Each setter updates the cache and the stored preference together, so loadHotspotFlags later
     * restores the same value.
     */
    public static void setHotspotFlowEnabled(boolean hotspotFlowEnable) {
        hotspotFlowEnabled = hotspotFlowEnable;
        PreferencesManager.setBool("hsflow", hotspotFlowEnable);
    }
    public static void setHotspotListEnabled(boolean hotspotListEnable) {
        PreferencesManager.setBool("hscl", hotspotListEnable);
        hotspotListEnabled = hotspotListEnable;
    }

    /** Whether every customer of the hotspot trip has been located (kept like the other hotspot flags). */
    public static boolean isHotspotClientsLocated() {
        // Unlike the other two flags, this one has no static cache and reads preferences on every
        // call.
        return PreferencesManager.getBool("hscloc", false);
    }

    public static void setHotspotClientsLocated(boolean located) {
        PreferencesManager.setBool("hscloc", located);
    }

    public static Context getContext() {
        return appContext;
    }

    public static synchronized SDApplication getInstance() {
        return instance;
    }

    public static DbStatus getOsApiService() {
        return osApiService;
    }

    /**
     * Persists the config first, so a later getConfig on a fresh instance can reload it from
     * preferences.
     */
    public void setConfig(ConfigResponse config) {
        PreferencesManager.setConfig(config);
        this.config = config;
    }

    public void setServerConfig(ServerConfigurableResponse config) {
        this.serverConfig = config;
    }

    public abstract void notifyStatus(int status, String message, int flags);

    public abstract void logEvent(int eventCode, String message, Map<String, String> attributes);

    public abstract OlaAppsConfigSubResponseShare getAppConfig(String apiName);

    public abstract int getPollInterval();

    public abstract void clearSession();

    public abstract HashMap<String, String> getHeaders();

    public abstract Map getRequestParams();

    public abstract void startIntent(Context context, Intent intent);

    public abstract boolean handleDeepLink(String finalText, Map<String, String> dataMap);

    /**
     * Uses the application itself as the context passed to the subclass's startIntent.
     */
    public void dispatchIntent(Intent intent) {
        startIntent(this, intent);
    }

    public abstract void resetState();

    /**
     * Runs on the realm scheduler and applies express branding only when a current booking exists
     * and its booking response has express branding enabled.
     */
    public void refreshExpressBranding() {
        fireAndForgetOnRealmThread(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (BookingManager.getInstance().getCurrentBooking() != null && BookingManager.getInstance().getCurrentBooking().getBookingResponse().isExpressBrandingEnabled()) {
                    getInstance().getRxLocationHelper().applyExpressBranding();
                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // Installs the secondary dex files from the base context before the framework attaches it
        // to this application.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /** A request whose reply nobody waits for, sent with how the OS API service retries it. */
    public void sendOsApiRequest(String api, int method, HashMap<String, String> headers, String requestBody, BookingObserverRegistry.Request.RetryMode retryMode, String tag) {
        // Fire-and-forget variant: sets the retry mode and passes a null callback.
        BookingObserverRegistry.OsApiRequest os_api_request = new BookingObserverRegistry.OsApiRequest();
        os_api_request.setRetryMode(retryMode);
        sendOsApiRequest(os_api_request, api, method, headers, requestBody, null, tag);
    }

    public void sendOsApiRequest(String api, int method, HashMap<String, String> headers, String requestBody, BookingObserverRegistry.OsApiRequest.OsApiRequestCallback callback, String tag) {
        // Callback variant: uses a fresh OsApiRequest, so the retry mode is whatever that class
        // sets by default.
        sendOsApiRequest(new BookingObserverRegistry.OsApiRequest(), api, method, headers, requestBody, callback, tag);
    }

    private void sendOsApiRequest(BookingObserverRegistry.OsApiRequest os_api_request, String api, int method, HashMap<String, String> headers, String requestBody, BookingObserverRegistry.OsApiRequest.OsApiRequestCallback callback, String tag) {
        os_api_request.setApi(api);
        os_api_request.setTag(tag);
        os_api_request.setMethod(method);
        // The body is set only when non-null, so bodiless requests keep the request's default
        // body.
        if (requestBody != null)
            os_api_request.setBody(requestBody);
        os_api_request.setHeaders(headers);
        os_api_request.setCallback(callback);
        // getOsApiService is null before onCreate, so requests must not be sent before the
        // application is created.
        getOsApiService().sendRequest(os_api_request);
    }

    /**
     * The location helper is cleaned first because it was built from the repository and store.
     * Each getter recreates its object when the field is null, so any later getter call after this
     * builds fresh instances.
     */
    public void cleanAppResources() {
        Logger.log("RxLocation, cleanAppResources");
        getRxLocationHelper().cleanUp();
        rxLocationHelper = null;
        getRealmRepository().close();
        realmRepository = null;
        getLocalStore().clear();
        localStore = null;
    }

    @TargetApi(9)
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // One DbStatus per process, built with this application and shared through the static
        // getter.
        osApiService = new DbStatus(this);
    }

    /**
     * Emits a single TRUE on the realm repository's scheduler, creating the repository if needed,
     * so the action runs on that thread. Errors thrown by the action are only logged, never
     * rethrown.
     */
    public void fireAndForgetOnRealmThread(Consumer<Boolean> fireAndForgetAction) {
        Observable
                .just(Boolean.TRUE)
                .observeOn(getInstance().getRealmRepository().getScheduler())
                .subscribe(fireAndForgetAction, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.log("RxLocation, fireAndForgetOnRealmThread, error with realm save");
                    }
                });
    }

    public RxLocationHelper getRxLocationHelper() {
        if (rxLocationHelper == null) {
            // Building the helper also creates the repository and store if they do not exist yet.
            rxLocationHelper = new RxLocationHelper(getRealmRepository(), getLocalStore());
        }
        return rxLocationHelper;
    }

    /**
     * Falls back from memory to preferences to an empty ConfigResponse, so it never returns null;
     * the empty fallback is cached but not persisted.
     */
    public ConfigResponse getConfig() {
        if (config == null)
            config = PreferencesManager.getConfig();
        if (config == null)
            config = new ConfigResponse();
        return config;
    }

    public RealmRepository getRealmRepository() {
        if (realmRepository == null) {
            realmRepository = new RealmRepository(this);
        }
        return realmRepository;
    }

    public LocalStore getLocalStore() {
        if (localStore == null) {
            localStore = new LocalStoreImpl(this);
        }
        return localStore;
    }
}
