/*
 * Listens to an AndroidX lifecycle and calls d() on the held object when the lifecycle reports
 * ON_DESTROY; LifecycleBinder is what adds it.
 */
package com.google.android.libraries.navigation.internal.acc;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.navigation.internal.agp.cb_2;

final class DestroyObserver implements LifecycleEventObserver {
    private final cb_2 channel;

    DestroyObserver(cb_2 channel) {
        this.channel = channel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.channel.d();
        }
    }
}
