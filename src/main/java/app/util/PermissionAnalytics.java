package app.util;

import analytics3.InstrumentationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for tracking permission-related events.
 */
public class PermissionAnalytics {

    /**
     * Track permission action event.
     *
     * @param permissionName The name of the permission
     * @param action The action taken
     * @param isCritical Whether the permission is mandatory
     */
    public static void trackPermissionAction(String permissionName, String action, boolean isCritical) {
        // Every event carries all five keys, with null for the fields that don't apply, so each
        // event has the same key set. HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("name", permissionName);
        params.put("action", action);
        params.put("result", null);
        params.put("screen", null);
        // Stored as the string "true" or "false".
        params.put("mandatory", String.valueOf(isCritical));

        sendEvent(params);
    }

    /**
     * Track permission result.
     *
     * @param permissionName The name of the permission
     * @param result The result of the permission request
     * @param isCritical Whether the permission is mandatory
     */
    public static void trackPermissionResult(String permissionName, String result, boolean isCritical) {
        Map<String, String> params = new HashMap<>();
        params.put("name", permissionName);
        params.put("action", null);
        params.put("result", result);
        params.put("screen", null);
        params.put("mandatory", String.valueOf(isCritical));

        sendEvent(params);
    }

    /**
     * Track permission screen visit.
     *
     * @param permissionName The name of the permission
     * @param screenName The name of the screen
     * @param isCritical Whether the permission is mandatory
     */
    public static void trackPermissionScreen(String permissionName, String screenName, boolean isCritical) {
        Map<String, String> params = new HashMap<>();
        params.put("name", permissionName);
        params.put("action", null);
        params.put("result", null);
        params.put("screen", screenName);
        params.put("mandatory", String.valueOf(isCritical));

        sendEvent(params);
    }

    /**
     * Send permission event to analytics.
     *
     * @param params The event parameters
     */
    private static void sendEvent(Map<String, String> params) {
        InstrumentationManager.getInstance().sendEvent(
                3,
                "RuntimePermission",
                params
        );
    }
}
