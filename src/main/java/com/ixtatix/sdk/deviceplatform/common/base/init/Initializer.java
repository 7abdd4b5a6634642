package com.ixtatix.sdk.deviceplatform.common.base.init;

/**
 * Base of the SDK's module initializers: each holds its current configuration, which the
 * bootstrap config replaces through updateConfig.
 */
public abstract class Initializer {

    public synchronized void updateConfig(BaseConfig config) {
    }

    public abstract BaseConfig getConfig();
}
