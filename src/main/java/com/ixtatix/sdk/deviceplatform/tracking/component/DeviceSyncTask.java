/*
 * Builds a device status snapshot and publishes it as a DeviceSyncMessage protobuf on the
 * "devicesync" topic through GoldBugFacade. The snapshot holds battery level and charging state,
 * timestamps, device id, cached IP, uptime, auth flag, a random message id, speed, free RAM,
 * battery temperature, app version and network class. LocationSyncWorker creates it with the
 * current location and submits it to TaskExecutor. The IP address is cached in a static field
 * shared by all instances. A task built without a location only refreshes that cache and publishes
 * nothing.
 */
package com.ixtatix.sdk.deviceplatform.tracking.component;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.mqtt.model.DeviceSync;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;
import com.ixtatix.sdk.deviceplatform.tracking.util.SystemUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.UUID;

public class DeviceSyncTask implements Runnable {

    public static final String DEVICE_SYNC = "devicesync";
    /**
     * Shared by every instance. It keeps the first non-empty address found until a task without a
     * location runs, or until it is empty again.
     */
    private static String sIpAddress = "";
    private Location mLocation;

    public DeviceSyncTask() {
    }

    /**
     * The location supplies the speed field, and it is what lets run publish at all.
     */
    DeviceSyncTask(Location location) {
        mLocation = location;
    }

    /**
     * Walks every interface and returns the host address of the first non-loopback address it
     * meets, which may be IPv4 or IPv6 depending on enumeration order. It returns an empty string
     * when no such address exists or when enumeration fails with SocketException.
     */
    private static String getLocalIpAddress() {
        try {
            long s = System.currentTimeMillis();
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumInetAddress = netI.getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();
                    if (inetAddress.isLoopbackAddress()) {
                    } else {
                        String localIp = inetAddress.getHostAddress();
                        long taken = System.currentTimeMillis() - s;
                        Logger.e("@@@@ ***** IP=" + localIp + " time taken=" + taken);
                        return localIp;
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.e("ip error: " + ex.toString());
        }
        return "";
    }

    /**
     * Refreshes the static IP cache when no location is set or the cache is empty, then tells run
     * to stop when there is no location. With both a location and a cached IP, no lookup is made.
     */
    private boolean shouldReturn() {
        if (mLocation == null || TextUtils.isEmpty(sIpAddress))
            sIpAddress = getLocalIpAddress();
        return (mLocation == null);
    }

    @Override
    public void run() {
        if (shouldReturn()) {
            return;
        }
        Context context = SdkManager.getInstance().getContext();

        DeviceSync.DeviceSyncMessage.Builder deviceSyncMsgBuilder = DeviceSync.DeviceSyncMessage.newBuilder();
        // Reads the receiver fields straight from the SocketInitializer singleton, so
        // SocketInitializer.initialize must have run first or getInstance returns null here.
        deviceSyncMsgBuilder.setBatteryLevel(SocketInitializer.getInstance().getReceiver().mCurrentBatteryLevel);
        deviceSyncMsgBuilder.setBatteryOnCharge(SocketInitializer.getInstance().getReceiver().mPowerConnected);
        deviceSyncMsgBuilder.setClientTimestamp(System.currentTimeMillis());
        deviceSyncMsgBuilder.setDeviceId(DeviceUtils.getDeviceImei());
        deviceSyncMsgBuilder.setIpAddress(sIpAddress);
        deviceSyncMsgBuilder.setUptime(SystemClock.uptimeMillis());
        // True only when the receiver's flag is exactly 1.
        deviceSyncMsgBuilder.setIsAuthenticated(SocketInitializer.getInstance().getAuthReceiver().getIsAuthenticated() == 1);
        deviceSyncMsgBuilder.setMessageId(UUID.randomUUID().toString());
        // The float speed is truncated toward zero, so 12.9 becomes 12.
        deviceSyncMsgBuilder.setSpeed((mLocation != null) ? ((int) mLocation.getSpeed()) : 0);


        // Values are turned into strings by concatenation, so ram and temperature arrive as their
        // decimal text.
        HashMap<String, String> currentAttrData = new HashMap<>();
        currentAttrData.put("ram", (CommonUtils.getAvailableRam() + ""));
        currentAttrData.put("temperature", (CommonUtils.getBatteryTemperature() + ""));

        deviceSyncMsgBuilder.putAllAttributes(currentAttrData);

        // Without a context, version code and network mode are left unset in the message.
        if (context != null) {
            deviceSyncMsgBuilder.setVersionCode(SystemUtils.getAppVersionCode(context));
            deviceSyncMsgBuilder.setNetworkMode(SystemUtils.getNetworkClass(context));
        }

        DeviceSync.DeviceSyncMessage deviceSyncMessage = deviceSyncMsgBuilder.build();
        Logger.e("***** publishing DeviceSync data ****");
        GoldBugFacade.getInstance().publish(DEVICE_SYNC, deviceSyncMessage.toByteArray());
    }
}
