/*
 * Exposes the socket tracking module's public entry points as a lazily created singleton that is
 * available only after SocketInitializer has been set up. Parameter, map and whole-config calls
 * pass straight through to the config held by SocketInitializer, duty changes are reported to
 * analytics before being applied, and messages are published through GoldBugFacade.
 */
package com.ixtatix.sdk.deviceplatform.tracking.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.tracking.callback.SocketCallback;
import com.ixtatix.sdk.deviceplatform.tracking.config.SocketConfig;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.HashMap;

public class SocketFacade extends Facade {

    private static final String TAG = "SocketFacade";

    private static volatile SocketFacade sFacade;

    private SocketCallback mSocketCallback;

    @NonNull
    public static SocketFacade getInstance() throws UnsupportedOperationException {
        synchronized (SocketFacade.class) {
            // Every call checks SocketInitializer first, so this throws
            // UnsupportedOperationException until the module is initialized, even if an instance
            // already exists.
            if (SocketInitializer.getInstance() == null) {
                throw new UnsupportedOperationException("[SOCKET] Module Not initialized");
            }
            // The instance is created once under the class lock and then reused for all later
            // calls.
            if (sFacade == null) {
                synchronized (SocketFacade.class) {
                    if (sFacade == null) {
                        sFacade = new SocketFacade();
                    }
                }
            }
            return sFacade;
        }
    }

    /**
     * @param key   extra params key
     * @param value extra params value
     */
    public void addSocketConfigParam(@Nullable String key, @Nullable String value) {
        Logger.e(TAG, "[SOCKET] setExtraSocketConfigParam :: " + "key : " + key + ", value : " + value);
        // Delegates to the config SocketInitializer holds at call time, including one installed by
        // updateConfig().
        SocketInitializer.getInstance().getConfig().setExtraTrackingParam(key, value);
    }


    public void publishMessages(@Nullable String topic, @Nullable byte[] message) {
        GoldBugFacade goldBugFacade = GoldBugFacade.getInstance();
        // Drops the message without error when GoldBugFacade is unavailable, the topic is null or
        // empty, or the message is null.
        if (goldBugFacade != null && !TextUtils.isEmpty(topic) && message != null) {
            goldBugFacade.publish(topic, message);
        }
    }

    /**
     * @param key key of extra param which you want to delete
     */
    public void removeExtraSocketConfigParam(String key) {
        Logger.e(TAG, "[SOCKET] setExtraSocketConfigParam :: " + "key : " + key);
        SocketInitializer.getInstance().getConfig().removeExtraTrackingParam(key);
    }

    /**
     * @param duty on-off duty status
     */
    public void setOnDuty(boolean duty) {
        // Sends the LOGGED_IN analytics event with "true" or "false" before the duty flag is
        // applied.
        AnalyticsFacade.getInstance().sendEvent("LOGGED_IN", String.valueOf(duty));
        SocketInitializer.setOnDuty(duty);
    }

    /**
     * setting the tracking data for later use
     * map : map containing the tracking data
     */
    public void setSocketConfigParams(HashMap<String, String> map) {
        Logger.e(TAG, "[SOCKET] setSocketConfigData :: " + "   map : " + map);
        // Hands the map to the current config as its tracking data.
        SocketInitializer.getInstance().getConfig().setTrackingData(map);
    }

    /**
     * call this method to update new data
     *
     * @param config : a object containing all param which we require for socket
     */
    public void updateConfig(SocketConfig config) {
        Logger.e(TAG, "[SOCKET] updateConfig");
        SocketInitializer.getInstance().updateConfig(config);
    }

    @Deprecated
    public SocketCallback getSocketCallback() {
        return mSocketCallback;
    }


    public void setSocketCallback(SocketCallback socketCallback) {
        // Stored only on this instance; the deprecated getter returns the same reference.
        mSocketCallback = socketCallback;
    }


}
