/*
 * Runs the app's startup sequence and keeps process-wide state in static fields that the rest of
 * the app reads through static getters: two contexts, the instance and a login flag. onCreate must
 * set the contexts and load the session flag before the steps that read them, then registers
 * receivers, starts chat, content observers, theme, the optional tracker SDK and, when logged in,
 * the foreground service and driver tracking; the superclass onCreate runs last. Dispatcher events
 * 4 and 46 lead to a connectivity check that may start the foreground service, while event 48
 * starts it at once. A background thread ends any other process named after the package.
 */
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

import analytics3.CrashReporter;
import analytics3.InstrumentationManager;
import analytics3.OlaApplicationBackgroundInitializer;

import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.database.AppConfigCache;
import app.log.AuthManager;
import app.preferences.AppPreferences;
import app.provider.DeviceStateColumns;
import app.provider.MusicDataColumns;
import app.socket.SocketUpdater;
import app.util.CommonUtility;
import app.util.DeliveryVehicleChecker;
import app.util.LocaleManager;
import app.util.Logger2;

import audio.tone.MediaTone;
import audio.tone.ToneManager;

import com.mapbox.mapboxsdk.LibraryLoader;
import com.lorvinor.oladriver.appstate.broadcast.OlaBroadcastReceiver;
import com.lorvinor.oladriver.appsutil.AppLifeCycleObserver;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.partner.wom.WorkOrderApplication;
import com.lorvinor.volley.Environment;
import com.lorvinor.volley.OlaVolleyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import observer.PrimaryContentObserver;
import observer.SecondaryContentObserver;

import permission.PermissionManager;

import app.chat.push.BroadcastListener;

import util.WorkOrderInitializer;

/**
 * Application entry point. It also takes dispatcher events through onReceive and serves the
 * work-order module's callbacks: booking tones, session state and event tracking.
 */
public class OlaApplication extends WorkOrderApplication implements BroadcastListener {
    /**
     * Plain application context, set once in onCreate and never replaced; getAppContext and
     * updateLocalizedContext read it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context baseAppContext;
    /**
     * Locale-aware context, replaced by updateLocalizedContext and setContext; getLocalizedContext
     * prefers it over baseAppContext.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    @SuppressLint("StaticFieldLeak")
    private static OlaApplication instance;
    /**
     * Backing flag for isSessionActive; only set through setSessionActive and kept in memory, not
     * persisted here.
     */
    private static boolean loggedIn;
    /**
     * Read by the Kotlin callers as a field; set by AppLifeCycleObserver.
     */
    public static boolean isAppInForeground;
    public static boolean logoutPending;
    private static final String TAG = Logger2.buildTag("OlaApplication");
    /**
     * Filled from the stored config during onCreate.
     */
    public OlaConfigResponse configResponse;
    public boolean isLocationEnabled;
    public boolean isConfigChecked;
    private AppPreferences preferences;

    /**
     * Each call builds a fresh initializer, so initChat and onAppStart do not share one instance.
     */
    private OlaApplicationBackgroundInitializer createAppDataManager() {
        return new OlaApplicationBackgroundInitializer(this);
    }

    private void initChat() {
        String tag = TAG;
        Logger2.logDebug(tag, "************ Start of OlaApplication onCreate 2 *************");
        // The chat key comes from a string resource rather than from preferences.
        createAppDataManager().initChat(getString(com.lorvinor.oladriver.R.string.sendbird_chat_key));
        Logger2.logDebug(tag, "************ Start of OlaApplication onCreate 3 *************");
    }

    private void initWorkOrderIfEnabled() {
        // Work-order setup is only done on delivery vehicles.
        if (DeliveryVehicleChecker.INSTANCE.isDeliveryVehicle()) {
            WorkOrderInitializer.INSTANCE.initialize();
        }
    }

    private void initMapbox() {
        try {
            // Loads the Mapbox native library through the app's own loader
            LibraryLoader.setLibraryLoader(new LibraryLoader() {
                @Override
                public void load(String name) {
                    // The requested name is ignored; the same native library is loaded for every
                    // request.
                    System.loadLibrary("mapbox-gl");
                }
            });
        } catch (Exception e) {
            // A failure is only printed, so startup continues without Mapbox.
            e.printStackTrace();
        }
    }

    private void initMapboxIfEnabled() {
        // Mapbox is set up only when the maps flag in preferences is on.
        if (AppPreferences.getInstance().isOlaMapsEnabled()) {
            initMapbox();
        }
    }

    private void registerReceivers() {
        // System and app-own actions share one filter, so a single OlaBroadcastReceiver handles
        // all of them.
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
        // Android 14 requires an export flag; the app's own actions are sent only by itself.
        registerReceiver(new OlaBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        // Event codes delivered to onReceive
        BroadcastManager.getInstance().subscribe(this, 4, 46, 48);
    }

    private void sendAppStartedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lorvinor.oladriver.action.app_started");
        intent.addFlags(32);
        // Sent with a receiver permission, so only receivers holding that permission get the
        // app-started broadcast.
        getAppContext().sendBroadcast(intent, "com.lorvinor.oladriver.permission.INT_PUSH");
    }

    private void updateDeviceId() {
        // The device id is written only while logged out; during a session the stored value is
        // left as it is.
        if (!isSessionActive()) {
            String deviceId = CommonUtility.getDeviceId(this);
            preferences.setImei(deviceId);
        }
    }

    private void handleConnectionAvailable() {
        // True only when the driver state machine's current state is 1.
        boolean stateMatches = CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{1});
        boolean offDuty = "off_duty".equals(preferences.getCurrentDutyMode());
        boolean isLoggedIn = isSessionActive();
        boolean trackingActive = DriverStateMachine.isInBookingState();
        // Needs a network, then either a booking in progress or a logged-in session that is not
        // both in state 1 and off duty. Example: logged in, state 1, duty mode off_duty and no
        // booking gives false, so the service is not started.
        if (CommonUtility.isNetworkAvailable(getApplicationContext()) && (trackingActive || isLoggedIn && (!stateMatches || !offDuty))) {
            Logger2.logDebug(AuthManager.TAG, "Auth : Utility Service Connection Available Success.");
            Intent intent = new Intent(this, OlaForegroundService.class);
            intent.setAction("connection_available");
            CommonUtility.startService(this, intent);
        } else {
            Logger2.logDebug(AuthManager.TAG, "Auth : Utility Service Connection Available Failure.");
        }
    }

    /**
     * Falls back to the base context while no localized one has been set; both are null before
     * onCreate.
     */
    public static Context getLocalizedContext() {
        Context localized = context;
        if (localized != null) {
            return localized;
        }
        return baseAppContext;
    }

    public static Context getLocaleContext() {
        return getLocalizedContext();
    }

    public static Context getContext() {
        return getLocalizedContext();
    }

    public static Context getResourcesContext() {
        return getLocalizedContext();
    }

    /**
     * Requires onCreate to have run; before that both contexts are null and getResources cannot be
     * called.
     */
    public static android.content.res.Resources getLocalizedResources() {
        return getLocalizedContext().getResources();
    }

    public static Context getBaseAppContext() {
        return baseAppContext;
    }

    public static OlaApplication getInstance() {
        return instance;
    }

    public static boolean isAppInForeground() {
        return isAppInForeground;
    }

    public void applyTheme() {
        // Mode 2 is used for the dark theme and 1 for the light one, as the log lines show; this
        // sets the process-wide default.
        if (preferences.isNightMode()) {
            Logger2.logVerbose(TAG, "Dark theme");
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            Logger2.logVerbose(TAG, "Light theme");
            AppCompatDelegate.setDefaultNightMode(1);
        }
    }

    @Override
    public void onAppStart() {
        // Called from onCreate after receivers are registered and before chat starts.
        createAppDataManager().initAll();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LocaleManager.createLocalizedContext(this);
    }

    @Override
    public void onCreate() {
        String tag = TAG;
        Logger2.logInfo(tag, "application oncreate");
        // Both contexts are set first because getAppContext and updateLocalizedContext read
        // baseAppContext. context holds the plain context until updateLocalizedContext
        // replaces it further down.
        instance = this;
        context = baseAppContext = getApplicationContext();
        preferences = AppPreferences.getInstance();
        // The previous default handler is handed to the new one when it is installed.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(Thread.getDefaultUncaughtExceptionHandler()));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifeCycleObserver.INSTANCE);
        PermissionManager.getInstance();
        // These network settings are applied before super.onCreate, which runs at the very end of
        // this method.
        setDebug(false);
        setVerbose(false);
        setRetryEnabled(true);
        setCertificateResource(com.lorvinor.oladriver.R.raw.dapi_production);
        setEnvironment(Environment.getDefault());
        configResponse = preferences.getOlaConfig();
        // Login state is loaded here, before any isSessionActive check below.
        setSessionActive(preferences.hasSessionId());
        registerReceivers();
        // Crash reporting is started only when the phone-state permission has been granted.
        if (PermissionManager.getInstance().checkPermission(this, "android.permission.READ_PHONE_STATE")) {
            CrashReporter.init();
        }
        // The process scan runs on its own thread, so it does not hold up startup.
        new ProcessDetector().start();
        onAppStart();
        AppConfigCache.getInstance().reload();
        Logger2.logDebug(tag, "************ Start of OlaApplication onCreate 1 *************");
        initChat();
        // Preferences are refreshed only for a logged-in driver.
        if (isSessionActive()) {
            AppPreferences.getInstance().refresh();
        }
        sendAppStartedBroadcast();
        Logger2.logDebug(TAG, "On Application : On Create");
        PrimaryContentObserver primaryObserver = new PrimaryContentObserver(new Handler());
        getContentResolver().registerContentObserver(DeviceStateColumns.contentUri, true, primaryObserver);
        // Called by hand so the observer handles current data at startup instead of waiting for
        // the first change.
        primaryObserver.onChange(true, null);
        SecondaryContentObserver secondaryObserver = new SecondaryContentObserver(new Handler());
        getContentResolver().registerContentObserver(MusicDataColumns.contentUri, true, secondaryObserver);
        secondaryObserver.onChange(true, null);
        updateDeviceId();
        Logger2.logDebug(tag, "************ Start of OlaApplication onCreate 4 *************");
        // From here on getLocalizedContext returns a context built by LocaleManager from the base
        // context.
        updateLocalizedContext();
        Logger2.logDebug(tag, "************ Start of OlaApplication onCreate 5 *************");
        applyTheme();
        // Starts the device-platform SDK (REST, auth, MQTT socket, location loop).
        if (preferences.isTrackerEnabled()) {
            SocketUpdater.getInstance().initSdk();
        }
        // Posted to the main looper, so work-order setup runs after onCreate has returned.
        scheduleDeferredInit();
        if (isSessionActive()) {
            // A logged-in driver gets the foreground service and tracking straight away at
            // startup.
            CommonUtility.startService(this, new Intent(this, OlaForegroundService.class));
            DriverStateMachine.getInstance().startTracking();
        }
        initMapboxIfEnabled();
        // The superclass onCreate runs after every setting and initialisation above.
        super.onCreate();
        Logger2.logDebug(tag, "************ End of OlaApplication onCreate 6 *************");
    }

    @Override
    public void onLowMemory() {
        Logger2.logDebug(TAG, "On Application : On LowMemory");
        // Only a request for collection; the runtime may ignore it.
        System.gc();
        super.onLowMemory();
    }

    @Override
    public void onReceive(Intent intent, int event) {
        // Events 4 and 46 run the connectivity check, 48 starts the foreground service directly,
        // and any other code is ignored.
        if (event != 4 && event != 46) {
            if (event == 48) {
                Logger2.logDebug(TAG, "ACME Application Haversine");
                CommonUtility.startService(this, new Intent(this, OlaForegroundService.class));
            }
        } else {
            handleConnectionAvailable();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger2.logDebug(TAG, "On Application : On Terminate");
    }

    @Override
    public void onStatusChanged(int soundResource) {
        // The booking tone plays once with focus requested and volume adjustment enabled; onFinish
        // removes it again.
        ToneManager.getInstance().addTone(new MediaTone.Builder().setResourceId(soundResource).setTag("BOOKING_TONE").setLooping(false).setAdjustVolume(true).setRequestFocus(true).setVolume(CommonUtility.getDefaultSearchRadius()));
    }

    public static boolean isSessionActive() {
        return loggedIn;
    }

    public static void setContext(Context localized) {
        context = localized;
    }

    public static void setSessionActive(boolean value) {
        loggedIn = value;
    }

    public static void updateLocalizedContext() {
        // Depends on baseAppContext, so it must not run before onCreate sets it.
        context = LocaleManager.createLocalizedContext(baseAppContext);
    }

    public static Context getAppContext() {
        return baseAppContext;
    }

    public void scheduleDeferredInit() {
        OlaApplication application = this;
        // The lambda runs on the main thread in a later message-loop pass.
        new Handler(Looper.getMainLooper()).post(() -> application.initWorkOrderIfEnabled());
    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs before onCreate, so the base context is localized from the start.
        super.attachBaseContext(LocaleManager.createLocalizedContext(context));
    }

    @Override
    public int getVersionCode() {
        return DriverStateMachine.getInstance().getCurrentState();
    }

    @Override
    public void handleMessage(int eventType, String eventName, Map<String, String> properties) {
        // Forwards event tracking from the work-order module unchanged.
        InstrumentationManager.getInstance().sendEvent(eventType, eventName, properties);
    }

    @Override
    public void onFinish() {
        ToneManager.getInstance().removeTone();
    }

    // Kills every other running process of this app, keeping the current one
    private class ProcessDetector extends Thread {
        private final String tag = Logger2.buildTag("ProcessDetector");

        @Override
        public void run() {
            // The list can be null or empty, in which case nothing is done.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) OlaApplication.this.getApplicationContext()
                    .getSystemService("activity")).getRunningAppProcesses();
            StringBuilder builder = new StringBuilder();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                List<ActivityManager.RunningAppProcessInfo> list = null;
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    // Only processes whose name equals the package name exactly are gathered;
                    // processes with any other name are left alone.
                    if (!TextUtils.isEmpty(info.processName)
                            && info.processName.equals(OlaApplication.this.getPackageName())) {
                        Logger2.logInfo(tag, "driver app process: " + info.processName + "-" + info.pid);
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
                // Acts only when two or more such processes exist and skips the current pid.
                // Example: pids 100 (this process) and 200 found, so only 200 is killed.
                if (list != null && list.size() > 1) {
                    Logger2.logInfo(tag, "driver app processes count: " + list.size());
                    for (ActivityManager.RunningAppProcessInfo info : list) {
                        if (info.pid != android.os.Process.myPid()) {
                            Logger2.logInfo(tag, "killed processName: " + info.processName + "-" + info.pid);
                            android.os.Process.killProcess(info.pid);
                        }
                    }
                }
            }
        }
    }
}
