package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConstants;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * A second process-wide client holder, using the server URI and wait time from GoldBugConstants
 * and the client id from GoldBugUtil.
 */
public class GoldBug {
    private static volatile GoldBug ourInstance;
    private MqttClient mClient;


    private GoldBug() throws MqttException {
        Logger.e("GoldBugManager", "[MQTT] Creating new instance for mClient");
        mClient = new MqttClient(GoldBugConstants.getServerUri(), GoldBugUtil.getClientId(), new MemoryPersistence());
        mClient.setTimeToWait(GoldBugConstants.getTimeToWait());
    }

    public static GoldBug getInstance() throws MqttException {
        if (ourInstance == null) {
            synchronized (GoldBug.class) {
                // Checked again under the lock: threads that race here share one client.
                if (ourInstance == null) {
                    ourInstance = new GoldBug();
                }
            }
        }
        return ourInstance;
    }

    /**
     * mClient becomes null only when close() succeeds. A failed close leaves the old client for
     * getClient() to return.
     */
    void close() {
        try {
            Logger.e("GoldBug", "[MQTT] closing mqtt client");
            mClient.close();
            mClient = null;
        } catch (MqttException e) {
            Logger.e("GoldBug", "[MQTT] Exception while closing mqtt client");
        }
    }

    /**
     * Recreates the client after close(). With MemoryPersistence, messages still in flight do not
     * outlive the process.
     */
    public MqttClient getClient() throws MqttException {
        Logger.e("GoldBugManager", "[MQTT] connect -> getClient");
        if (mClient == null) {
            Logger.e("GoldBugManager", "[MQTT] connect -> mClient is null, creating new client");
            mClient = new MqttClient(GoldBugConstants.getServerUri(), GoldBugUtil.getClientId(), new MemoryPersistence());
            mClient.setTimeToWait(GoldBugConstants.getTimeToWait());
        } else {
            Logger.e("GoldBugManager", "[MQTT] connect -> mClient is not null, returning the same client");
        }

        return mClient;
    }

}
