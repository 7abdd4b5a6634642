/*
 * Boots the SDK once per process: initialize sets a static guard under the class lock, then sets
 * up SdkManager with the application context, records the app version, and starts analytics,
 * networking and tracking in that order. The supplied network config is rebuilt with the auth flag
 * read from AuthConfigPreference and a fixed 1 as its sixth argument before reaching
 * CommunicationsInitializer. Fingerprint setup runs on its own thread, while receiver
 * registration, the config and ack tasks and an alarm subscription follow on the calling thread. A
 * DP_INITIALISED analytics event ends the sequence.
 */
package com.ixtatix.sdk.deviceplatform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.analytics.init.AnalyticsInitializer;
import com.ixtatix.sdk.deviceplatform.common.analytics.init.config.AnalyticsConfig;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.alarm.Alarm;
import com.ixtatix.sdk.deviceplatform.common.base.alarm.Subscriber;
import com.ixtatix.sdk.deviceplatform.common.base.analytics.AnalyticsEventListener;
import com.ixtatix.sdk.deviceplatform.common.base.config.Config;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import fingerprint.FingerprintConfig;
import fingerprint.FingerprintManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This is main class of SDK.
 */
public class DevicePlatform {

    /**
     * Only ever set to true, under the DevicePlatform class lock, so this method initialises at
     * most once per process.
     */
    private static boolean sInitialised;


    /**
     * Always call this method before starting any other Facade of sdk.
     *
     * @param context  Preferably your application instance.
     * @param config   deviceplatform sdk configuration @See {@link Config}
     * @param listener listener for analytics events
     */
    public static void initialize(Context context, Config config, AnalyticsEventListener listener)
            throws UnsupportedOperationException {
        // A repeated call returns silently instead of reinitialising. The host app may already
        // have set up SdkManager and the modules itself (SocketUpdater.initSdk does), so the guard
        // is this method's own flag.
        synchronized (DevicePlatform.class) {
            if (sInitialised) {
                return;
            }
            // Checked after the flag, so a repeat call with a non-Application context still
            // returns quietly; a failing first call throws before the flag is set, leaving a later
            // valid call free to proceed.
            if (!(context instanceof Application)) {
                throw new UnsupportedOperationException("context should be instance of App");
            }
            // Set before the work below, so a concurrent second caller returns at once even while
            // the first thread is still initialising.
            sInitialised = true;
        }
        // Must run first, because doConfig later reads the context back through
        // SdkManager.getInstance().
        SdkManager.initialise(context, config.getAppConfig(), listener, false);
        checkAndUpdateAppVersion();
        AnalyticsInitializer.initialize(new AnalyticsConfig());


        NetworkConfig networkConfig = config.getNetworkConfig();
        // The default instance still supplies the retry policy, flags, listener and base URL
        // copied into the rebuilt config.
        if (networkConfig == null) {
            networkConfig = new NetworkConfig();
        }

        // The auth flag comes from stored preferences rather than the supplied config, so the
        // persisted setting wins.
        NetworkConfig registeredNetworkConfig = new NetworkConfig(networkConfig.getRetryPolicy(),
                networkConfig.isSslPiningEnabled(), networkConfig.isStethoEnabled(),
                AuthConfigPreference.getInstance().isAuthEnabled(), networkConfig.getAuthenticationListener(),
                1, networkConfig.getBaseUrl());

        CommunicationsInitializer.initialize(registeredNetworkConfig);
        // Skipped when the host has initialised tracking already, as a second call throws.
        if (SocketInitializer.getInstance() == null) {
            SocketInitializer.initialize(config.getSocketConfig());
        }
        asyncInitInternal(config);
        registerInternalReceiver(context);
        doConfig();

        Map<String, String> params = new HashMap<>(2);
        // Epoch milliseconds, turned into a string by concatenation.
        params.put("INIT-TIME", "" + System.currentTimeMillis()); //current time stamp
        params.put("APP-VERSION", CommonUtils.getAppVersionName());
        AnalyticsFacade.getInstance().sendEvent("DP_INITIALISED", params);

        Alarm.getInstance();
    }

    private static void asyncInitInternal(final Config config) {
        // A plain thread, so initialize returns before FingerprintManager is ready, and an
        // exception thrown there never reaches the caller.
        Thread fingerprintThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FingerprintConfig fingerprintConfig = config.getFingerprintConfig() != null ? config.getFingerprintConfig() : new FingerprintConfig();
                FingerprintManager.initialize(fingerprintConfig);
            }
        });
        fingerprintThread.start();
    }

    private static void doConfig() {
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        // SdkConfigTask is submitted before SendAckTask.
        taskExecutor.submitTask(new SdkConfigTask(true));
        taskExecutor.submitTask(new SendAckTask());

        Context context = SdkManager.getInstance().getContext();
        Intent intent = new Intent("com.deviceplatform.dp.action.ALARM");
        // Sent after registerInternalReceiver, so the receiver registered there is already
        // listening for this action.
        context.sendBroadcast(intent);

        Alarm alarm = Alarm.getInstance();

        // The stored interval is in seconds; for example 300 becomes 300000 ms, counted from the
        // current time, and the subscriber is registered under key 2.
        Subscriber subscriber = new Subscriber(TimeUnit.SECONDS.toMillis(DevicePreference.getInstance().getConfigInterval()), System.currentTimeMillis());
        alarm.subscribe(2, subscriber);
    }

    private static void registerInternalReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.deviceplatform.dp.action.FORCE_CONFIG");
        filter.addAction("com.deviceplatform.dp.action.ALARM");
        filter.addAction("com.ixtatix.sdk.deviceplatform.action.MQTT_INTERNAL");

        InternalReceiver receiver = new InternalReceiver();
        // Senders must hold this permission for any of the three actions to reach the receiver.
        String broadcastPermission = "com.ixtatix.sdk.deviceplatform.permission.MQTT_RECEIVE_MESSAGE_BROADCAST";
        // A null handler makes onReceive run on the main thread.
        Handler registrationHandler = null;
        // These actions come from this app only, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, broadcastPermission, registrationHandler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, broadcastPermission, registrationHandler);
        }
    }

    private static void checkAndUpdateAppVersion() {
        DevicePreference userPreferences = DevicePreference.getInstance();
        // Runs on every first-time initialise, right after SdkManager is set up and before
        // analytics starts.
        userPreferences.setLocalAppVersion();
    }

}
