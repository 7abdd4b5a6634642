/*
 * Ties a call to d() on an object to the destruction of a lifecycle.
 */
package com.google.android.libraries.navigation.internal.acc;

import androidx.lifecycle.Lifecycle;

import com.google.android.libraries.navigation.internal.agp.cb_2;

public final class LifecycleBinder {
    public static void bindToLifecycle(Lifecycle lifecycle, cb_2 channel) {
        // An observer added to an AndroidX lifecycle that is already destroyed receives no
        // ON_DESTROY, so d() is called right away instead.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            channel.d();
        } else {
            lifecycle.addObserver(new DestroyObserver(channel));
        }
    }
}
