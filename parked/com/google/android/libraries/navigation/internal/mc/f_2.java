/*
 * Holds a state supplier that d_2 sets after construction and reads while building crash reports;
 * as a lifecycle observer it reacts only to destruction.
 */
package com.google.android.libraries.navigation.internal.mc;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.navigation.internal.aav.il_2;

import java.util.EnumMap;

final class f_2 implements DefaultLifecycleObserver {
    public com.google.android.libraries.navigation.internal.md.b_2 a = null;

    final EnumMap<com.google.android.libraries.navigation.internal.md.c_2, String> a() {
        com.google.android.libraries.navigation.internal.md.b_2 stateSupplier = this.a;
        // With no supplier, whether never set or cleared on destroy, the result comes from il_2.a
        // for the c_2 key class.
        return stateSupplier != null ? stateSupplier.a() : il_2.a(com.google.android.libraries.navigation.internal.md.c_2.class);
    }

    /**
     * Callbacks other than onDestroy do nothing.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    // The supplier is dropped once its owner is destroyed.
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.a = null;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
