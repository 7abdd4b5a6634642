/*
 * Shared consumer that reports a speed of 0 to a SpeedTracker listener; it is used for readings
 * that may be a standstill.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.base.Consumer;

final class ZeroSpeedAction implements Consumer {
    public static final Consumer INSTANCE = new ZeroSpeedAction();

    @Override
    public final void accept(Object obj) {
        ((SpeedTracker.Listener) obj).onSpeed(0.0f);
    }

    private ZeroSpeedAction() {}
}
