package app.qms.media;

import app.preferences.AppPreferences;

/**
 * Answers where the recorded compliance videos are, and clears the stored compliance transactions
 * when the driver logs out.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static String getVideoFilePath(boolean isExternal) {
        return isExternal ? AppPreferences.getInstance().getVideoFilePathExternal()
                : AppPreferences.getInstance().getVideoFilePathInternal();
    }

    public static void reset() {
        TransactionManager.getInstance().resetInternalTransaction();
        TransactionManager.getInstance().resetExternalTransaction();
    }
}
