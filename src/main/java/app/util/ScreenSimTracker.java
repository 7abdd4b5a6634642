package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionManager;

import permission.PermissionManager;
import app.preferences.AppPreferences;

public class ScreenSimTracker {

    /**
     * Runs only on API 22 and above. When neither SIM slot is stored as present, this records the
     * screen and sets the SIM fraud flag. The flag is set on every such call, but recordScreen
     * keeps only the first screen.
     */
    public static void trackScreenChange(Context context, String fragment) {
        if (SdkVersionHelper.isAtLeast(22)) {
            if (!AppPreferences.getInstance().isSim1() && !AppPreferences.getInstance().isSim2()) {
                recordScreen(context, fragment);
                AppPreferences.getInstance().setSimFraud(true);
            }
        }
    }

    /**
     * Compares the live SIM slots 0 and 1 with the stored isSim1 and isSim2 flags. It returns true
     * on the first mismatch in either direction. Without READ_PHONE_STATE it returns false. The
     * stored flags are never updated here.
     */
    @TargetApi(22)
    public static boolean hasSimChanged(Context context) {
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (PermissionManager.getInstance().checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null) {
                if (!AppPreferences.getInstance().isSim1()) {
                    Logger2.logDebug("JORDAN", "SIM1 BEFORE not present NOW present");
                    return true;
                }
            } else {
                if (AppPreferences.getInstance().isSim1()) {
                    Logger2.logDebug("JORDAN", "SIM1 BEFORE present NOW not present");
                    return true;
                }
            }
            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null) {
                if (!AppPreferences.getInstance().isSim2()) {
                    Logger2.logDebug("JORDAN", "SIM2 BEFORE not present NOW present");
                    return true;
                }
            } else {
                if (AppPreferences.getInstance().isSim2()) {
                    Logger2.logDebug("JORDAN", "SIM2 BEFORE present NOW not present");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the first call after the observable flag is cleared stores a screen and time. Later
     * calls are ignored until that flag is reset. A null fragment name is stored as the text
     * "null".
     */
    public static void recordScreen(Context context, String fragment) {
        if (!AppPreferences.getInstance().isSuspicionObservable()) {
            AppPreferences.getInstance().setSuspicionObservable(true);
            AppPreferences.getInstance().setFraudState("" + fragment);
            AppPreferences.getInstance().setFraudTime(AppUtils.getCurrentTimestampString(System.currentTimeMillis()));
            Logger2.logDebug("JORDAN", "Screen : " + fragment);
        }
    }
}
