/*
 * Returns the camera controller object given at construction on every call, so RouteMapView's
 * presenter receives that fixed instance.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.camera.ai_2;

final class ValueSupplier implements com.google.android.libraries.navigation.internal.agi.a_2 {

    private final ai_2 value;

    ValueSupplier(ai_2 value) {
        this.value = value;
    }

    @Override
    public final Object a() {
        return this.value;
    }
}
