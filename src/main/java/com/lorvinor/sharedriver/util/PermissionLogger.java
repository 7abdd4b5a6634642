/*
 * Records each runtime-permission step as one analytics event built with Analytics.newEvent: the
 * permission, its outcome and a boolean flag become string attributes, and every event is sent
 * with krn set to "na".
 */
package com.lorvinor.sharedriver.util;

/** Analytics of the runtime permission requests. */
public class PermissionLogger {

    public static void logPermissionResult(String permission, String result, boolean granted) {
        Analytics.newEvent().put("permission", permission).put("result", result)
                .put("granted", String.valueOf(granted)).send("permission_result", "na");
    }

    /**
     * Takes the action before the permission, the reverse of logDialogAction, though both write
     * the same keys.
     */
    public static void logDialogShown(String dialogAction, String permission, boolean showRationale) {
        Analytics.newEvent().put("permission", permission).put("action", dialogAction)
                .put("rationale", String.valueOf(showRationale)).send("permission_dialog_shown", "na");
    }

    public static void logDialogAction(String permission, String dialogAction, boolean showRationale) {
        Analytics.newEvent().put("permission", permission).put("action", dialogAction)
                .put("rationale", String.valueOf(showRationale)).send("permission_dialog_action", "na");
    }
}
