/*
 * Sets up and drives the SDK's location tracking from a single static instance. initialize must
 * run once with a SocketConfig. It registers power and auth-state receivers, creates the shared
 * LocationConnector and a Handler, initializes WorkManager and GoldBugInitializer, and applies the
 * current duty state. setOnDuty then switches modes: on duty starts the connector, a Handler loop
 * that keeps enqueueing LocationSyncWorker, and a network receiver; off duty cancels that work,
 * clears the loop and stops the connector. Static duty and mock flags, the latter set by
 * LocationSyncWorker through setMockedLocation, feed canConnect.
 */
package com.ixtatix.sdk.deviceplatform.tracking.init;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.Initializer;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.listeners.StateListener;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.tracking.component.LocationSyncWorker;
import com.ixtatix.sdk.deviceplatform.tracking.config.SocketConfig;
import com.ixtatix.sdk.deviceplatform.tracking.location.LocationConnector;
import com.ixtatix.sdk.deviceplatform.tracking.receiver.AuthStateReceiver;
import com.ixtatix.sdk.deviceplatform.tracking.receiver.NetworkChangeReceiver;
import com.ixtatix.sdk.deviceplatform.tracking.receiver.PowerBroadcastReceiver;

import java.util.concurrent.TimeUnit;

public class SocketInitializer extends Initializer {
    //region Member Variables
    private static final String TAG = "SocketInitializer";
    /**
     * Interval in seconds between sync runs when GoldBugInitializer or its config is unavailable.
     */
    public static int DEFAULT_LOCATION_INTERVAL = 5;
    /**
     * Shared with LocationSyncWorker, which reads its last known location on each run.
     */
    public static LocationConnector mLocationConnector;
    private static Handler mHandler;
    private static UpdateLocationTask mUpdateLocationTask;
    private static boolean sMockedLocation;
    private static SocketInitializer sInstance;
    /**
     * Starts false, so initialize begins in the stopped state until setOnDuty(true) is called.
     */
    private static boolean sOnDuty = false;
    /**
     * Non-null exactly while the network receiver is registered, which keeps registration and
     * unregistration from repeating.
     */
    private static NetworkChangeReceiver sNetworkChangeReceiver;
    private PowerBroadcastReceiver mReceiver;
    private AuthStateReceiver authReceiver;
    private SocketConfig mConfig;
    //endregion

    private SocketInitializer(SocketConfig socketConfig) {
        mConfig = socketConfig;
        registerReceivers();
        registerAuthReceiver();
    }

    /**
     * Takes the first account of the given type and returns its cached token via peekAuthToken,
     * which does not prompt or fetch. Returns null when there is no account or no cached token.
     * Any exception is passed to AuthUtil and also gives null.
     */
    private static String getAuthToken() {
        try {
            AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
            Account account[] = accountManager.getAccountsByType("com.ixtatix.authenticate");
            if (account.length <= 0) {
                return null;
            }
            String AUTH_TOKEN_TYPE = "Full access";
            return accountManager.peekAuthToken(account[0], AUTH_TOKEN_TYPE);
        } catch (Exception exception) {
            AuthUtil.processException(exception);
            return null;
        }
    }

    /**
     * Throws on a second call and on a null or non-SocketConfig argument. Runs under the class
     * lock that setOnDuty also takes, so duty changes cannot interleave with setup.
     */
    public static void initialize(BaseConfig baseConfig) {

        synchronized (SocketInitializer.class) {
            if (sInstance != null) {
                throw new UnsupportedOperationException("Already initialized");
            }

            synchronized (SocketInitializer.class) {
                Logger.e(TAG, "[SOCKET] initializing Socket");
                if (baseConfig != null && baseConfig instanceof SocketConfig) {
                    if (sInstance == null) {
                        // The constructor registers the power and auth receivers before the rest
                        // of this setup runs.
                        sInstance = new SocketInitializer((SocketConfig) baseConfig);
                        Logger.e(TAG, "[SOCKET] Socket is initialized");

                        mLocationConnector = new LocationConnector();

                        if (mHandler == null) {
                            // The no-argument Handler binds to the calling thread's Looper, so
                            // initialize must run on a thread that has one, and the sync loop then
                            // runs on that thread.
                            mHandler = new Handler();
                        }
                        if (mUpdateLocationTask == null) {
                            mUpdateLocationTask = new UpdateLocationTask();
                        }

                        // WorkManager is initialized here, before any getInstance call in
                        // stopLocationPublish or UpdateLocationTask.
                        WorkManager.initialize(SdkManager.getInstance().getContext(), new Configuration.Builder().build());
                        initializeGoldBug();
                        // With sOnDuty still false, this stops publishing and leaves the network
                        // receiver unregistered.
                        startOrStopLocationManagerService();
                        StateListener.getInstance();
                    }
                } else {
                    throw new UnsupportedOperationException("Unsupported configuration found");
                }
            }
        }
    }

    private static void initializeGoldBug() {
        GoldBugConfig config = new GoldBugConfig();
        config.setAuthToken(getAuthToken());
        GoldBugInitializer.initialize(config);
    }

    private void registerAuthReceiver() {
        authReceiver = new AuthStateReceiver();
        int isAuthenticated = TextUtils.isEmpty(getAuthToken()) ? 1 : 0;
        int authType = SdkManager.getInstance().getAuthType();
        Logger.e("[SOCKET]: ", "Auth Token available " + isAuthenticated);
        Logger.e("[SOCKET]: ", "Auth Type " + authType);
        authReceiver.setIsAuthenticated(isAuthenticated);
        authReceiver.setAuthType(authType);

        IntentFilter intentFilter = new IntentFilter("com.deviceplatform.dp.action.AUTH_STATE");
        // Only this app sends the auth state, so the receiver is not exported (required from
        // Android 13 for app broadcasts).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SdkManager.getInstance().getContext().registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            SdkManager.getInstance().getContext().registerReceiver(authReceiver, intentFilter);
        }
    }

    /**
     * Registering is skipped when a receiver already exists, and unregistering when none does, so
     * repeated calls with the same flag change nothing.
     */
    private static void registerNetworkListener(boolean isRegister) {
        Logger.e(TAG, "[SOCKET] checking for registerNetworkListener");
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (isRegister) {
                if (sNetworkChangeReceiver == null) {
                    sNetworkChangeReceiver = new NetworkChangeReceiver();
                    SdkManager.getInstance().getContext().registerReceiver(sNetworkChangeReceiver, intentFilter);
                }
            } else if (sNetworkChangeReceiver != null) {
                SdkManager.getInstance().getContext().unregisterReceiver(sNetworkChangeReceiver);
                sNetworkChangeReceiver = null;
            }
        } catch (Exception e) {
            // registration failures are ignored
        }
    }

    private static void startOrStopLocationManagerService() {
        Logger.e(TAG, "[SOCKET] checking if can start LocationUpdate");
        if (sOnDuty) {
            Logger.e(TAG, "[SOCKET] Starting LocationUpdate");
            startLocationUpdate();
        } else {
            Logger.e(TAG, "[SOCKET] Stopping LocationUpdate");
            stopLocationPublish();
        }
        // Runs after the start or stop so the network receiver follows the duty state.
        registerNetworkListener(sOnDuty);
    }

    private static void stopLocationPublish() {
        // Cancelling by the unique name drops any pending LocationSyncWorker run enqueued by
        // UpdateLocationTask.
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelUniqueWork("com.lorvinor.deviceplatform.LOCATION_SYNC_REQUEST");
        if (mHandler != null) {
            // Passing null removes every pending callback on this Handler, which ends the
            // self-rescheduling UpdateLocationTask loop.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocationConnector != null) {
            mLocationConnector.stop();
        }
    }

    private static void startLocationUpdate() {
        Logger.e("**** ++++ Scheduling work request");
        // If setOnDuty runs before initialize, mHandler is null, so no sync loop is posted,
        // although the connector below is still created and started.
        if (mHandler != null) {
            // Clearing first keeps a single loop chain when this is called again while already on
            // duty.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mUpdateLocationTask);
        }
        if (mLocationConnector == null) {
            mLocationConnector = new LocationConnector();
        }
        mLocationConnector.start();
    }

    public static void setOnDuty(boolean onDuty) {
        // Same class lock as initialize.
        synchronized (SocketInitializer.class) {
            sOnDuty = onDuty;
            startOrStopLocationManagerService();
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mReceiver = new PowerBroadcastReceiver();
        SdkManager.getInstance().getContext().registerReceiver(mReceiver, filter);
    }

    public static boolean canConnect() {
        // True only while on duty and when the last checked fix was not mocked.
        return sOnDuty && !sMockedLocation;
    }

    public static boolean isLoggedIn() {
        return sOnDuty;
    }

    public static SocketInitializer getInstance() {
        return sInstance;
    }

    public static void setMockedLocation(boolean mockedLocation) {
        // Only a change of value is logged and sent as an analytics event, so repeated fixes with
        // the same state send nothing.
        if (sMockedLocation != mockedLocation) {
            sMockedLocation = mockedLocation;
            Logger.e("[MQTT] Mock Location Detected " + sMockedLocation);
            AnalyticsFacade.getInstance().sendEvent("MOCK_LOCATION", String.valueOf(mockedLocation));
        }
    }

    public PowerBroadcastReceiver getReceiver() {
        return mReceiver;
    }

    public AuthStateReceiver getAuthReceiver() {
        // Registers a new receiver only when none exists yet.
        if (authReceiver == null)
            registerAuthReceiver();
        return authReceiver;
    }

    @Override
    public synchronized void updateConfig(BaseConfig baseConfig) {
        super.updateConfig(baseConfig);
        // The cast throws ClassCastException if baseConfig is not a SocketConfig.
        this.mConfig = (SocketConfig) baseConfig;
    }

    @Override
    public SocketConfig getConfig() {
        if (sInstance == null) {
            throw new UnsupportedOperationException("Socket configuration uninitialised");
        }
        return mConfig;
    }

    /**
     * Self-rescheduling loop: each run enqueues one LocationSyncWorker and posts itself again on
     * mHandler.
     */
    private static class UpdateLocationTask implements Runnable {
        @Override
        public void run() {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LocationSyncWorker.class).build();
            // REPLACE means a run still pending under this name is replaced by the new request, so
            // runs do not pile up.
            WorkManager.getInstance().enqueueUniqueWork("com.lorvinor.deviceplatform.LOCATION_SYNC_REQUEST", ExistingWorkPolicy.REPLACE, request);
            if (mHandler != null) {
                long interval = 0;
                if (GoldBugInitializer.getInstance() != null && GoldBugInitializer.getInstance().getConfig() != null) {
                    interval = GoldBugInitializer.getInstance().getConfig().getLocationSyncInterval();
                } else {
                    interval = DEFAULT_LOCATION_INTERVAL;
                }
                // The interval is in seconds; for example the default 5 gives a 5000 ms delay
                // before the next enqueue.
                long delay = TimeUnit.SECONDS.toMillis(interval);
                mHandler.postDelayed(mUpdateLocationTask, delay);
            }
        }
    }

}
