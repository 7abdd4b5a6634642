/*
 * Sets up the MQTT part of the SDK once and reacts to later configuration changes. initialize()
 * creates the single instance, applies the stored enabled flag, builds the Dagger
 * MessageProcessorComponent and obtains GoldBugFacade only when MQTT is enabled. updateConfig()
 * then reconfigures or destroys the facade as the enabled flag changes. getInstance() returns null
 * until initialize() has run.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.init;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.init.Initializer;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.dagger.DaggerMessageProcessorComponent;
import com.ixtatix.sdk.deviceplatform.mqtt.dagger.MessageProcessorComponent;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;

public class GoldBugInitializer extends Initializer {
    private static final String TAG = "GoldBugInitializer";
    private static GoldBugInitializer sInstance;
    private MessageProcessorComponent mComponent;
    private GoldBugConfig mConfig;

    private GoldBugInitializer(GoldBugConfig config) {
        this.mConfig = config;
    }

    /**
     * Uses the first account of the authenticator type and peekAuthToken, which returns only a
     * cached token without prompting. No account, no cached token or any exception gives null, and
     * exceptions are passed to AuthUtil.processException.
     */
    private String getAuthToken() {
        try {
            AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
            Account[] accounts = accountManager.getAccountsByType("com.ixtatix.authenticate");
            if (accounts.length > 0) {
                return accountManager.peekAuthToken(accounts[0], "Full access");
            }
            return null;
        } catch (Exception e) {
            AuthUtil.processException(e);
            return null;
        }
    }

    public static void initialize(BaseConfig config) {
        Class cls = GoldBugInitializer.class;
        synchronized (cls) {
            // A second call throws instead of replacing the instance and component.
            if (sInstance != null) {
                throw new UnsupportedOperationException("Already initialized");
            }
            synchronized (cls) {
                Logger.e(TAG, "[MQTT] initializing GoldBug");
                if (config == null || !(config instanceof GoldBugConfig)) {
                    throw new UnsupportedOperationException("Unsupported configuration found");
                }
                sInstance = new GoldBugInitializer((GoldBugConfig) config);
                // The stored preference, not the passed config, decides the enabled state at
                // start-up.
                boolean isEnabled = GoldBugConfigPreference.getInstance().isEnabled();
                sInstance.mConfig.setEnabled(isEnabled);
                sInstance.mComponent = DaggerMessageProcessorComponent.create();
                if (isEnabled) {
                    Logger.e(TAG, "[MQTT] Mqtt is enabled");
                    GoldBugFacade.getInstance();
                }
            }
        }
    }

    @Override
    public synchronized void updateConfig(BaseConfig newConfig) {
        super.updateConfig(newConfig);
        if (newConfig != null && (newConfig instanceof GoldBugConfig)) {
            Logger.e(TAG, "[MQTT] updateConfig prev enabled=" + this.mConfig.isMqttEnabled());
            // There are four cases. Enabled to enabled refreshes the token and reconfigures the
            // facade; enabled to disabled destroys it. Disabled to enabled also fills the topic
            // map first. Disabled to disabled only stores the new config.
            if (this.mConfig.isMqttEnabled()) {
                this.mConfig = (GoldBugConfig) newConfig;
                Logger.e(TAG, "[MQTT] updateConfig new enabled=" + this.mConfig.isMqttEnabled());
                if (this.mConfig.isMqttEnabled()) {
                    this.mConfig.setAuthToken(getAuthToken());
                    GoldBugFacade.getInstance().updateConfig();
                } else {
                    Logger.e(TAG, "[MQTT] destroying Mqtt");
                    GoldBugFacade.destroy();
                }
            } else {
                this.mConfig = (GoldBugConfig) newConfig;
                Logger.e(TAG, "[MQTT] updateConfig new enabled=" + this.mConfig.isMqttEnabled());
                if (this.mConfig.isMqttEnabled()) {
                    GoldBugDataMap.fillTopics();
                    this.mConfig.setAuthToken(getAuthToken());
                    GoldBugFacade.getInstance().updateConfig();
                }
            }
            // The sampling interval is pushed on every accepted config, whatever the enabled
            // state; a config of another type gets only the base class update.
            GoldBugFacade.setSamplingInterval(this.mConfig.getSamplingInterval());
        }
    }

    @Override
    public GoldBugConfig getConfig() {
        // Reads the static instance rather than this, and throws if initialize() has not run.
        GoldBugInitializer instance = sInstance;
        if (instance == null) {
            throw new UnsupportedOperationException("Mqtt configuration uninitialised");
        }
        return instance.mConfig;
    }

    public static GoldBugInitializer getInstance() {
        return sInstance;
    }

    public MessageProcessorComponent getComponent() {
        return this.mComponent;
    }
}
