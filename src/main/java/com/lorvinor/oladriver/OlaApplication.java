package com.lorvinor.oladriver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import auth.AuthConstants;

import cache.CacheStore;

import callback.AppCallbacks;

import com.mapbox.mapboxsdk.LibraryLoader;
import com.lorvinor.oladriver.appstate.broadcast.OlaBroadcastReceiver;
import com.lorvinor.oladriver.appsutil.AppLifeCycleObserver;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.partner.wom.WorkOrderApplication;
import com.lorvinor.volley.OlaVolleyApplication;

import config.ConfigManager;

import env.Environment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.AppDataManager;
import module.LocalStore;
import module.TaskExecutor;

import observer.PrimaryContentObserver;
import observer.SecondaryContentObserver;

import permission.PermissionManager;

import prefs.Preferences;

import provider.PrimaryContract;
import provider.SecondaryContract;

import receiver.BroadcastDispatcher;
import app.chat.push.BroadcastListener;

import service.ServiceController;

import session.SessionManager;

import setup.ChatInitializer;
import setup.EventTracker;
import setup.PhoneStateInitializer;

import sound.SoundPlayer;
import sound.SoundRequest;

import startup.StartupInitializer;

import tracker.TrackerInitializer;

import tracking.TrackingState;

import util.AppInfoProvider;
import util.AppUtils;
import util.LifecycleLog;
import util.LocaleHelper;
import util.Logger;
import util.WorkOrderFeature;
import util.WorkOrderInitializer;

/**
 * Application entry point. It also takes dispatcher events through onReceive and serves
 * AppCallbacks: booking tones, session state and event tracking.
 */
public class OlaApplication extends WorkOrderApplication implements BroadcastListener, AppCallbacks {
    private static Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static Context localizedContext;
    private static boolean loggedIn;
    private static boolean startupFlag;
    public static boolean globalFlag;
    private static final String TAG = Logger.tag("OlaApplication");
    public OlaConfigResponse configResponse;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    private Preferences preferences;

    /**
     * Builds a new manager on each call. It reads the preferences field, which stays null until
     * onCreate assigns it.
     */
    private AppDataManager createAppDataManager() {
        OlaVolleyApplication application = OlaVolleyApplication.getInstance();
        CacheStore cacheStore = new CacheStore(application);
        LocalStore localStore = new LocalStore(application);
        AppInfoProvider appInfoProvider = new AppInfoProvider(application);
        TaskExecutor taskExecutor = new TaskExecutor();
        return new AppDataManager(application, cacheStore, localStore, preferences, appInfoProvider, taskExecutor);
    }

    private void initChat() {
        String tag = TAG;
        Logger.debug(tag, "************ Start of OlaApplication onCreate 2 *************");
        ChatInitializer chatInitializer = new ChatInitializer(this);
        chatInitializer.setAppKey(getString(com.lorvinor.oladriver.R.string.sendbird_chat_key));
        chatInitializer.initialize();
        chatInitializer.attach(this);
        Logger.debug(tag, "************ Start of OlaApplication onCreate 3 *************");
    }

    private void initWorkOrderIfEnabled() {
        if (WorkOrderFeature.INSTANCE.isEnabled()) {
            WorkOrderInitializer.INSTANCE.initialize();
            initWorkOrders();
        }
    }

    private void initMapbox() {
        try {
            // Loads the Mapbox native library through the app's own loader
            LibraryLoader.setLibraryLoader(new LibraryLoader() {
                @Override
                public void load(String name) {
                    System.loadLibrary("mapbox-gl");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMapboxIfEnabled() {
        if (Preferences.getInstance().isMapboxEnabled()) {
            initMapbox();
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        filter.addAction("action.ACTION_FCM_RECEIVED");
        filter.addAction("com.lorvinor.oladriver.bumblebee.msgreceived");
        filter.addAction("android.intent.action.BATTERY_LOW");
        filter.addAction("com.lorvinor.oladriver.THEME_CHANGE");
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        filter.addAction("com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_FIRST");
        filter.addAction("com.lorvinor.oladriver.CHAT_NOTIFICATION_CLICKED_SECOND");
        filter.addAction("com.lorvinor.oladriver.NEW_MESSAGE_RECEIVED");
        filter.addAction("com.lorvinor.oladriver.PROMOTIONAL_PUSH_NOTIFICATION_DISMISSED");
        filter.addAction("com.lorvinor.oladriver.APP_ACTIVITY_UPDATE");
        registerReceiver(new OlaBroadcastReceiver(), filter);
        // Event codes delivered to onReceive
        BroadcastDispatcher.getInstance().register(this, 4, 46, 48);
    }

    private void sendAppStartedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lorvinor.oladriver.action.app_started");
        // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so stopped packages are included. Only
        // receivers holding the INT_PUSH permission get the broadcast.
        intent.addFlags(32);
        getAppContext().sendBroadcast(intent, "com.lorvinor.oladriver.permission.INT_PUSH");
    }

    private void updateDeviceId() {
        // The device id is written only while logged out, so the stored id is never replaced here
        // during a logged-in session.
        if (!isLoggedIn()) {
            String deviceId = AppUtils.getDeviceId(this);
            preferences.setDeviceId(deviceId);
        }
    }

    private void handleConnectionAvailable() {
        // The service starts only when the network is up and either tracking is active or the user
        // is logged in and not both in state 1 and off duty. Example: logged in, state 1,
        // off_duty, no tracking: nothing starts.
        boolean stateMatches = AppUtils.isOneOf(SessionManager.getInstance().getState(), new Integer[]{1});
        boolean offDuty = "off_duty".equals(preferences.getDutyStatus());
        boolean isLoggedIn = isLoggedIn();
        boolean trackingActive = TrackingState.isActive();
        if (AppUtils.isNetworkAvailable(getApplicationContext()) && (trackingActive || isLoggedIn && (!stateMatches || !offDuty))) {
            Logger.debug(AuthConstants.LOG_TAG, "Auth : Utility Service Connection Available Success.");
            Intent intent = new Intent(this, OlaForegroundService.class);
            intent.setAction("connection_available");
            AppUtils.startServiceCompat(this, intent);
        } else {
            Logger.debug(AuthConstants.LOG_TAG, "Auth : Utility Service Connection Available Failure.");
        }
    }

    /**
     * Returns the localized context when set, else the plain application context. Both are null
     * before onCreate.
     */
    public static Context getLocalizedContext() {
        Context context = localizedContext;
        if (context != null) {
            return context;
        }
        return appContext;
    }

    public void applyTheme() {
        // 2 and 1 are AppCompatDelegate.MODE_NIGHT_YES and MODE_NIGHT_NO.
        if (AppUtils.isDarkThemeEnabled()) {
            Logger.verbose(TAG, "Dark theme");
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            Logger.verbose(TAG, "Light theme");
            AppCompatDelegate.setDefaultNightMode(1);
        }
    }

    @Override
    public void runAppDataTask() {
        createAppDataManager().execute();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LocaleHelper.applyLocale(this);
    }

    @Override
    public void onCreate() {
        String tag = TAG;
        Logger.info(tag, "application oncreate");
        // Both contexts are set first because getAppContext and updateLocalizedContext read
        // appContext. localizedContext holds the plain context until updateLocalizedContext
        // replaces it further down.
        localizedContext = appContext = getApplicationContext();
        // Assigned before registerReceivers, because a dispatched event can reach
        // handleConnectionAvailable, which reads this field.
        preferences = Preferences.getInstance();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifeCycleObserver.INSTANCE);
        PermissionManager.getInstance().initialize();
        setDebugEnabled(false);
        setLoggingEnabled(false);
        setRetryEnabled(true);
        setCertificateResource(com.lorvinor.oladriver.R.raw.dapi_production);
        setEnvironment(Environment.getDefault());
        configResponse = preferences.getConfigResponse();
        startupFlag = preferences.getStartupFlag();
        // Login state is loaded here, before any isLoggedIn check below.
        setLoggedIn(preferences.isLoggedIn());
        registerReceivers();
        if (PermissionManager.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            PhoneStateInitializer.initialize();
        }
        // Runs on its own thread so the process scan does not hold up startup.
        new ProcessDetector().start();
        StartupInitializer.initialize();
        ConfigManager.getInstance().initialize();
        Logger.debug(tag, "************ Start of OlaApplication onCreate 1 *************");
        initChat();
        if (isLoggedIn()) {
            Preferences.getInstance().refreshSession();
        }
        sendAppStartedBroadcast();
        Logger.debug(LifecycleLog.TAG, "On Application : On Create");
        PrimaryContentObserver primaryObserver = new PrimaryContentObserver(new Handler());
        getContentResolver().registerContentObserver(PrimaryContract.CONTENT_URI, true, primaryObserver);
        // Called once right after registering, so the current content is handled now instead of
        // waiting for the first change. The secondary observer below follows the same rule.
        primaryObserver.onChange(true, null);
        SecondaryContentObserver secondaryObserver = new SecondaryContentObserver(new Handler());
        getContentResolver().registerContentObserver(SecondaryContract.CONTENT_URI, true, secondaryObserver);
        secondaryObserver.onChange(true, null);
        updateDeviceId();
        Logger.debug(tag, "************ Start of OlaApplication onCreate 4 *************");
        updateLocalizedContext();
        Logger.debug(tag, "************ Start of OlaApplication onCreate 5 *************");
        applyTheme();
        if (preferences.isTrackerEnabled()) {
            TrackerInitializer.initialize();
        }
        // Posted to the main looper, so work-order setup runs only after this whole onCreate,
        // including super.onCreate, has returned.
        postWorkOrderInit();
        if (isLoggedIn()) {
            ServiceController.getInstance().start(this);
            SessionManager.getInstance().resume();
        }
        initMapboxIfEnabled();
        super.onCreate();
        Logger.debug(tag, "************ End of OlaApplication onCreate 6 *************");
    }

    @Override
    public void onLowMemory() {
        Logger.debug(LifecycleLog.TAG, "On Application : On LowMemory");
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
        super.onLowMemory();
    }

    @Override
    public void onReceive(Intent intent, int event) {
        // Only events 4, 46 and 48 are registered. 4 and 46 both rerun the connection check, 48
        // starts the foreground service with no action, and any other event is ignored.
        if (event != 4 && event != 46) {
            if (event == 48) {
                Logger.debug(LifecycleLog.TAG, "ACME Application Haversine");
                AppUtils.startServiceCompat(this, new Intent(this, OlaForegroundService.class));
            }
        } else {
            handleConnectionAvailable();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug(LifecycleLog.TAG, "On Application : On Terminate");
    }

    @Override
    public void playBookingTone(int soundResource) {
        SoundPlayer.getInstance().play(new SoundRequest.Builder().setSoundResource(soundResource).setTag("BOOKING_TONE").setLooping(false).setVibrate(true).setUseAlarmStream(true).setVolume(AppUtils.getBookingToneVolume()));
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLocalizedContext(Context context) {
        localizedContext = context;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void updateLocalizedContext() {
        localizedContext = LocaleHelper.applyLocale(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void postWorkOrderInit() {
        OlaApplication application = this;
        new Handler(Looper.getMainLooper()).post(() -> application.initWorkOrderIfEnabled());
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    @Override
    public int getSessionState() {
        return SessionManager.getInstance().getState();
    }

    @Override
    public void trackEvent(int eventType, String eventName, Map<String, String> properties) {
        EventTracker.getInstance().track(eventType, eventName, properties);
    }

    @Override
    public void stopBookingTone() {
        SoundPlayer.getInstance().stop();
    }

    // Kills every other running process of this app, keeping the current one
    private class ProcessDetector extends Thread {
        private final String tag = Logger.tag("ProcessDetector");

        @Override
        public void run() {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) OlaApplication.this.getApplicationContext()
                    .getSystemService("activity")).getRunningAppProcesses();
            StringBuilder builder = new StringBuilder();
            // getRunningAppProcesses can return null; in that case nothing is checked.
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                List<ActivityManager.RunningAppProcessInfo> list = null;
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    // Matches only processes whose name equals the package name exactly. A process
                    // named with a suffix is never counted or killed.
                    if (!TextUtils.isEmpty(info.processName)
                            && info.processName.equals(OlaApplication.this.getPackageName())) {
                        Logger.info(tag, "driver app process: " + info.processName + "-" + info.pid);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(info.pid);
                        builder.append(" - ");
                        builder.append(info.uid);
                        list.add(info);
                    }
                }
                // Kills only when more than one match exists, and never the current pid, so a lone
                // process is left alone.
                if (list != null && list.size() > 1) {
                    Logger.info(tag, "driver app processes count: " + list.size());
                    for (ActivityManager.RunningAppProcessInfo info : list) {
                        if (info.pid != android.os.Process.myPid()) {
                            Logger.info(tag, "killed processName: " + info.processName + "-" + info.pid);
                            android.os.Process.killProcess(info.pid);
                        }
                    }
                }
            }
        }
    }
}
