package com.ixtatix.sdk.deviceplatform.common.base;

/**
 * This is the base class for all facades in the SDK
 */
public abstract class Facade {

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void updateConfig() {
    }
}
