package com.ixtatix.sdk.deviceplatform.dagger;

/**
 * Device platform Dagger Module
 */
public class DevicePlatformModule {
    /**
     * The class holds no state, so every instance is interchangeable.
     */
    public DevicePlatformModule() {
    }

}
