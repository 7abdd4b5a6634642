/*
 * Consumer that passes one driving mode to each SpeedTracker listener it is applied to, through
 * onDrivingMode.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.base.Consumer;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

final class DrivingModeChange implements Consumer {
    private final DrivingMode mode;

    DrivingModeChange(DrivingMode mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        final DrivingMode m = mode;
        ((SpeedTracker.Listener) obj).onDrivingMode(m);
    }
}
