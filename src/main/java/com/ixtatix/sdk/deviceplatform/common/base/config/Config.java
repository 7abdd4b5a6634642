/*
 * Bundles the app, network, socket and fingerprint settings into one object that only the nested
 * Builder can create, since the constructor is private. The builder collects each part through
 * chained setters, and build passes them straight through. Parts never set arrive as null, except
 * the app config, which starts as a default AppConfig.
 */
package com.ixtatix.sdk.deviceplatform.common.base.config;

import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.tracking.config.SocketConfig;

import fingerprint.FingerprintConfig;

public class Config {


    private AppConfig mAppConfig;
    private FingerprintConfig mFingerprintConfig;
    private SocketConfig mSocketConfig;
    private NetworkConfig mNetworkConfig;
    private Config(AppConfig appConfig, NetworkConfig networkConfig, SocketConfig socketConfig,
            FingerprintConfig fingerprintConfig) {

        mAppConfig = appConfig;
        mNetworkConfig = networkConfig;
        mSocketConfig = socketConfig;
        mFingerprintConfig = fingerprintConfig;

    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public FingerprintConfig getFingerprintConfig() {
        return mFingerprintConfig;
    }

    public NetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public SocketConfig getSocketConfig() {
        return mSocketConfig;
    }

    public static class Builder {

        /**
         * Starts with the default AppConfig: flavour 2, release mode, log level ASSERT.
         */
        private AppConfig appConfig = new AppConfig();
        private NetworkConfig networkConfig;
        private SocketConfig socketConfig;
        private FingerprintConfig fingerprintConfig;

        /**
         * An instance method, not a constructor: it swaps in a fresh default AppConfig and returns
         * the same builder, so calling it after setAppConfig discards that value.
         */
        public Builder Builder() {
            this.appConfig = new AppConfig();
            return this;
        }

        public Builder setNetworkConfig(NetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Builder setSocketConfig(SocketConfig socketConfig) {
            this.socketConfig = socketConfig;
            return this;
        }

        public Builder setFingerprintConfig(FingerprintConfig fingerprintConfig) {
            this.fingerprintConfig = fingerprintConfig;
            return this;
        }

        public Builder setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
            return this;
        }

        public Config build() {

            // The builder keeps its references, so a second build shares the same part objects.
            return new Config(appConfig, networkConfig, socketConfig, fingerprintConfig);
        }
    }
}
