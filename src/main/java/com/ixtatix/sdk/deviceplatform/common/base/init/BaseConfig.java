package com.ixtatix.sdk.deviceplatform.common.base.init;

/**
 * Base of the configurations handed to the SDK's initializers.
 */
public abstract class BaseConfig {
}
