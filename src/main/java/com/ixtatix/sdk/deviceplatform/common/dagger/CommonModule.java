package com.ixtatix.sdk.deviceplatform.common.dagger;

/**
 * Common Dagger Module
 */
public class CommonModule {
    /**
     * The class holds no state, so every instance is interchangeable.
     */
    public CommonModule() {
    }

}
