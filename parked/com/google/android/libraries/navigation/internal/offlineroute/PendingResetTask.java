/*
 * Clears the pending flag on a DeviceSettings and asks its trim scheduler for a trim, all while
 * holding the DeviceSettings monitor, so the CacheTrimScheduler monitor is taken inside it.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

final class PendingResetTask implements Runnable {
    private final DeviceSettings settings;

    PendingResetTask(DeviceSettings deviceSettings) {
        this.settings = deviceSettings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.settings) {
            DeviceSettings deviceSettings = this.settings;
            deviceSettings.pending = false;
            deviceSettings.trimScheduler.scheduleTrim();
        }
    }
}
