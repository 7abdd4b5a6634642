/*
 * Turns the latest location held by SocketInitializer's LocationConnector into outgoing updates
 * each time WorkManager runs this worker. doWork fetches the last known fix and passes it to
 * updateLocation. updateLocation drops the fix when there is no fix or no device IMEI, and reports
 * mock state to SocketInitializer. Otherwise it publishes the fix through GoldBugFacade. The same
 * call may also submit a DeviceSyncTask and an HttpLocationTask to TaskExecutor, each throttled by
 * its own static timestamp so the limits hold across worker instances.
 */
package com.ixtatix.sdk.deviceplatform.tracking.component;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.model.SocketIOUpdatePositionRequest;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;
import com.ixtatix.sdk.deviceplatform.tracking.location.LocationConnector;
import com.ixtatix.sdk.deviceplatform.tracking.util.MessageUtil;

import java.util.concurrent.TimeUnit;

public class LocationSyncWorker extends Worker {
    public static final String TAG = "LocationSyncWorker";
    /**
     * Starts at class-load time rather than zero, so the first HTTP push waits at least one push
     * interval after the class is loaded.
     */
    private static long sLastHttpLocationSyncTime = System.currentTimeMillis();
    /**
     * Starts at zero, so the first accepted fix triggers a device sync straight away.
     */
    private static long sLastDeviceSyncTime;
    /**
     * Fallback device sync interval in seconds, used when GoldBugInitializer or its config is
     * missing.
     */
    private final int DEFAULT_DEVICE_SYNC_INTERVAL = 60;
    private long mDeviceSyncInterval;
    private LocationConnector mLocationConnector;
    private long mHttpLocationPushInterval;

    public LocationSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Logger.e(TAG, "**** ++++ LocationSyncWorker - > dowork");
        // The connector is shared static state and stays null until SocketInitializer creates it.
        mLocationConnector = SocketInitializer.mLocationConnector;
        if (mLocationConnector != null) {
            updateLocation(mLocationConnector.getLastKnownLocation());
        }
        // Reports success even when no connector or fix exists, so a missing location does not
        // make WorkManager retry.
        return Result.success();
    }


    /**
     * synchronized locks only this worker instance, while the throttling timestamps it reads and
     * writes are static.
     */
    public synchronized void updateLocation(Location location) {
        if (location == null || TextUtils.isEmpty(DeviceUtils.getDeviceImei())) {
            return;
        }
        Logger.e(TAG, "publishLocationUpdates :: optimusEnabled= removed & mqttEnabled= true");

        boolean isMocked = false;
        // A fix counts as mocked only in a non-debug app, on API 18 or later where
        // isFromMockProvider exists, and when the config does not allow mock sending; otherwise it
        // is treated as real.
        if (!SdkManager.getInstance().getAppConfig().isIsDebugApp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !GoldBugInitializer.getInstance().getConfig().canSendMock()) {
            isMocked = location.isFromMockProvider();
        }

        // Called for every fix so canConnect reflects the latest one.
        SocketInitializer.setMockedLocation(isMocked);

        if (!isMocked) {
            SocketIOUpdatePositionRequest payload = MessageUtil.getPayload(location);
            final LocationPB.Location finalLocationPayload = MessageUtil.getGoldBugPayload(payload);
            GoldBugFacade.getInstance().publishLocationUpdates(finalLocationPayload);

            // Config values are seconds; for example 60 becomes 60000 ms, so a sync fires once
            // more than 60000 ms have passed since the last one.
            mDeviceSyncInterval = TimeUnit.SECONDS.toMillis((GoldBugInitializer.getInstance() != null && GoldBugInitializer.getInstance().getConfig() != null) ? GoldBugInitializer.getInstance().getConfig().getDeviceSyncInterval() : DEFAULT_DEVICE_SYNC_INTERVAL);
            if (System.currentTimeMillis() - sLastDeviceSyncTime > mDeviceSyncInterval) {
                sLastDeviceSyncTime = System.currentTimeMillis();
                Logger.e(TAG, "[MQTT] case DEVICE_SYNC_TASK " + mDeviceSyncInterval);
                TaskExecutor.getInstance().submitTask(new DeviceSyncTask(location));
            }

            mHttpLocationPushInterval = TimeUnit.SECONDS.toMillis((GoldBugInitializer.getInstance() != null && GoldBugInitializer.getInstance().getConfig() != null) ? GoldBugInitializer.getInstance().getConfig().getHttpLocationPushInterval() : 56);
            // Zero or negative intervals map to the -1 sentinel, which the check below treats as
            // HTTP push disabled; for example 0 seconds gives 0 ms and then -1.
            if (mHttpLocationPushInterval <= 0) {
                mHttpLocationPushInterval = -1;
            }
            // HTTP push also requires the config to be on duty; the timestamp is updated before
            // submitting, so a later fix within the interval is skipped.
            if (GoldBugInitializer.getInstance().getConfig().isOnDuty() && mHttpLocationPushInterval != -1 && System.currentTimeMillis() - sLastHttpLocationSyncTime > mHttpLocationPushInterval) {
                Logger.e("[MQTT] HTTP TAsk Accepted");
                sLastHttpLocationSyncTime = System.currentTimeMillis();
                TaskExecutor.getInstance().submitTask(new HttpLocationTask(finalLocationPayload));// sending location update
            }


        } else {
            Logger.e("[MQTT] MOCK LOCATION cannot be sent");
        }
    }
}
