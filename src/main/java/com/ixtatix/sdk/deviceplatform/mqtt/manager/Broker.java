package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.util.BrokerPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Process-wide holder of one MQTT client for the broker URL. close() drops the client and
 * getClient() rebuilds it lazily.
 */
public class Broker {
    private static volatile Broker ourInstance;
    private MqttClient mClient;

    private Broker() throws MqttException {
        mClient = new MqttClient(BrokerPreference.getInstance().getUrl(), GoldBugUtil.getClientId(), new MemoryPersistence());
        // 30 * 1000 = 30000 ms is the longest any blocking call on this client waits.
        mClient.setTimeToWait(30 * 1000);
    }

    public static Broker getInstance() throws MqttException {
        if (ourInstance == null) {
            synchronized (Broker.class) {
                if (ourInstance == null) {
                    ourInstance = new Broker();
                }
            }
        }
        return ourInstance;
    }

    void close() {
        try {
            mClient.close();
            mClient = null;
        } catch (MqttException e) {
            Logger.e("[BROKER] closing mqtt client");
        }
    }

    /**
     * Builds a new client with the same URL, client id and in-memory persistence when close() has
     * cleared the old one.
     */
    public MqttClient getClient() throws MqttException {
        if (mClient == null) {
            mClient = new MqttClient(BrokerPreference.getInstance().getUrl(), GoldBugUtil.getClientId(), new MemoryPersistence());
            mClient.setTimeToWait(30 * 1000);
        }
        return mClient;
    }

}
