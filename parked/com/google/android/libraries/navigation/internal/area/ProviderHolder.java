/*
 * Keeps the selector, lifecycle and int array in volatile fields so other threads see the latest
 * assignment. The defaults are NullProvider.INSTANCE, one shared DefaultLifecycle and an empty
 * array.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.camera.CameraLifecycle;
import com.google.android.libraries.navigation.internal.camera.CameraResult;
import com.google.android.libraries.navigation.internal.camera.CameraSelector;

public class ProviderHolder {
    private static final CameraLifecycle DEFAULT_LIFECYCLE = new DefaultLifecycle();
    public volatile CameraSelector selector = NullProvider.INSTANCE;
    public volatile CameraLifecycle lifecycle = ProviderHolder.DEFAULT_LIFECYCLE;
    public volatile int[] values = new int[0];
    static final CameraResult emptyResult() {
        return null;
    }
}
