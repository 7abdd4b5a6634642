/*
 * Reports whether SdkManager.getInstance succeeds. Before initialisation it throws
 * UnsupportedOperationException, which reads here as false; any other exception propagates.
 */
package com.ixtatix.sdk.deviceplatform.core.utils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

/**
 * Whether the host app has initialised the SDK.
 */
public final class SdkState {

    private SdkState() {
    }

    public static boolean isInitialized() {
        try {
            SdkManager.getInstance();
            return true;
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }
}
