/*
 * Answers two device-state questions, whether a call is active and whether the device is in doze
 * mode, through system services reached from the stored context.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.telecom.TelecomManager;

public class DeviceStateChecker {

    private final Context context;

    public DeviceStateChecker(Context context) {
        this.context = context;
    }

    /**
     * TelecomManager.isInCall needs the phone-state permission, and the lint check is suppressed,
     * so the caller must already hold it.
     */
    @SuppressLint("MissingPermission")
    public boolean isInCall2() {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager.isInCall();
    }

    public boolean isDeviceIdle() {
        // Doze mode only exists from API 23, so older versions always report not idle.
        if (SdkVersionHelper.isAtLeast(23)) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isDeviceIdleMode();
        }
        return false;
    }
}
