/*
 * Maps analytics event names to integer priorities, with separate tables for debug and release
 * builds chosen once, when the class loads, from AppFlags.DEBUG. getPriority looks a name up and
 * falls back to defaultPriority for any name absent from the active table. Both the table and the
 * default are public and mutable, so other code can change them at run time and every later lookup
 * sees the change.
 */
package analytics3;

import java.util.HashMap;

import app.config.AppFlags;

public class EventPriorityConfig {

    /**
     * Returned for names missing from the active table; getPriority reads it at call time, so
     * reassigning it changes the fallback for every later lookup.
     */
    public static int defaultPriority = 1;

    // Priority per event category; debug builds use their own table.
    public static HashMap<String, Integer> priorities = new HashMap<>();

    static {
        // Evaluated once in the static initializer, so the table does not follow later changes to
        // AppFlags.DEBUG. Keys are case-sensitive: a name differing only in case from an entry
        // falls back to the default.
        if (AppFlags.DEBUG) {
            priorities.put("AppSettings", 2);
            priorities.put("DAPPLaunchFromOlaApps", 3);
            priorities.put("DutyMode", 2);
            priorities.put("ExternalAppLaunch", 4);
            priorities.put("InboxLaunch", 2);
            priorities.put("InboxMessagePull", 2);
            // Debug gives Logout 5 where release gives 4, so getPriority("Logout") returns 5 or 4
            // depending on the build.
            priorities.put("Logout", 5);
            priorities.put("InboxMessageRead", 2);
            priorities.put("NonBookingNavigation", 3);
            priorities.put("PartnerLogin", 5);
            // WebAppAction exists only in this debug table, so in release builds it gets
            // defaultPriority.
            priorities.put("WebAppAction", 1);
            priorities.put("DeviceCompatibility", 2);
            priorities.put("DebugStateJump", 2);
            // KerbsideOtpStatus is also debug-only and falls back to the default in release.
            priorities.put("KerbsideOtpStatus", 2);
            // WebAppInstrumentation is 4 here and 2 in release.
            priorities.put("WebAppInstrumentation", 4);
            priorities.put("ApiFailure", 2);
            priorities.put("AppUpdateAvailable", 2);
            priorities.put("AuthApiInteraction", 2);
            // AuthFailure is 5 here but 2 in release, one of the larger gaps between the two
            // tables.
            priorities.put("AuthFailure", 5);
            priorities.put("AuthFailureAnalysis", 2);
            // CommunicationPropertyReloaded is one of the few entries that is higher in release
            // (5) than here (4).
            priorities.put("CommunicationPropertyReloaded", 4);
            priorities.put("DeviceStateMonitoring", 3);
            priorities.put("PartnerDeviceInfo", 10);
            priorities.put("PushMessage", 2);
            priorities.put("Screen", 3);
            priorities.put("SmsFromDevice", 2);
            priorities.put("AuthDialogShown", 2);
            priorities.put("AppVersionUpdated", 4);
            priorities.put("SelfieValidation", 3);
            priorities.put("AppliedTollTagging", 4);
            priorities.put("BillingError", 4);
            // BookingOverview has the largest value in both tables, 28 here and 26 in release.
            priorities.put("BookingOverview", 28);
            priorities.put("BookingNavigation", 3);
            priorities.put("BookingNotification", 2);
            priorities.put("CancelledBooking", 4);
            // BookingCompleteExtraInfo and DebugBookingConfig are 11 here and 10 in release.
            priorities.put("BookingCompleteExtraInfo", 11);
            priorities.put("MultipleTollApplied", 2);
            priorities.put("BookingDetailNoData", 2);
            priorities.put("OlaMoneyFraud", 2);
            priorities.put("OlaPassInfo", 2);
            priorities.put("OtpStatus", 2);
            priorities.put("OutstationFraud", 2);
            // DebugBillingTollInfo, ChatClickEvent, FeedcardSwipeEvent and FeedcardShownEvent
            // appear only in this debug table.
            priorities.put("DebugBillingTollInfo", 2);
            priorities.put("DebugBookingExtraInfo", 2);
            priorities.put("DebugBookingConfig", 11);
            priorities.put("IntripBookingStatus", 2);
            priorities.put("OutstationToneInfo", 3);
            priorities.put("BookingValidationFail", 2);
            priorities.put("SoftAllocationOverView", 2);
            priorities.put("CompletedBookingInfo", 9);
            priorities.put("OverSpeedAlert", 2);
            priorities.put("FcmRegistration", 3);
            priorities.put("BookingDialogueInfo", 2);
            priorities.put("ChatClickEvent", 2);
            // DebugStateMachine is 4 here and 3 in release.
            priorities.put("DebugStateMachine", 4);
            priorities.put("DebugActivityRecognition", 2);
            priorities.put("GoogleNavigationOverview", 2);
            priorities.put("SelfieLaunch", 3);
            priorities.put("SelfieCapture", 3);
            priorities.put("SelfieUploadInit", 3);
            priorities.put("SelfieUploadPart", 2);
            priorities.put("SelfieExit", 2);
            priorities.put("SelfieException", 2);
            priorities.put("SelfieCameraError", 2);
            priorities.put("DeeplinkData", 2);
            priorities.put("ActionOverview", 2);
            priorities.put("FeedcardSwipeEvent", 2);
            priorities.put("FeedcardShownEvent", 2);
            priorities.put("NavigationMapData", 4);

        } else {
            priorities.put("AppSettings", 2);
            priorities.put("DAPPLaunchFromOlaApps", 3);
            priorities.put("DutyMode", 2);
            priorities.put("ExternalAppLaunch", 4);
            priorities.put("InboxLaunch", 2);
            priorities.put("InboxMessagePull", 2);
            priorities.put("Logout", 4);
            priorities.put("InboxMessageRead", 2);
            priorities.put("NonBookingNavigation", 3);
            priorities.put("PartnerLogin", 5);

            priorities.put("DeviceCompatibility", 2);
            priorities.put("DebugStateJump", 2);

            priorities.put("WebAppInstrumentation", 2);
            priorities.put("ApiFailure", 2);
            priorities.put("AppUpdateAvailable", 2);
            priorities.put("AuthApiInteraction", 2);
            priorities.put("AuthFailure", 2);
            priorities.put("AuthFailureAnalysis", 2);
            priorities.put("CommunicationPropertyReloaded", 5);
            priorities.put("DeviceStateMonitoring", 3);
            // PartnerDeviceInfo is 10 in both builds, so its lookup does not depend on the build.
            priorities.put("PartnerDeviceInfo", 10);
            priorities.put("PushMessage", 2);
            priorities.put("Screen", 3);
            priorities.put("SmsFromDevice", 2);
            priorities.put("AuthDialogShown", 2);
            priorities.put("AppVersionUpdated", 4);
            priorities.put("SelfieValidation", 3);
            priorities.put("AppliedTollTagging", 4);
            priorities.put("BillingError", 4);
            priorities.put("BookingOverview", 26);
            priorities.put("BookingNavigation", 3);
            priorities.put("BookingNotification", 2);
            priorities.put("CancelledBooking", 4);
            priorities.put("MultipleTollApplied", 2);
            priorities.put("BookingDetailNoData", 2);
            priorities.put("OlaPassInfo", 2);
            priorities.put("OlaMoneyFraud", 2);
            priorities.put("OtpStatus", 2);
            priorities.put("OutstationFraud", 2);
            priorities.put("BookingCompleteExtraInfo", 10);
            priorities.put("DebugBookingExtraInfo", 2);
            priorities.put("DebugBookingConfig", 10);
            priorities.put("IntripBookingStatus", 2);
            priorities.put("OutstationToneInfo", 3);
            priorities.put("BookingValidationFail", 2);
            priorities.put("SoftAllocationOverView", 2);
            priorities.put("CompletedBookingInfo", 9);
            priorities.put("OverSpeedAlert", 2);
            priorities.put("FcmRegistration", 3);
            priorities.put("BookingDialogueInfo", 2);
            priorities.put("DebugActivityRecognition", 2);
            priorities.put("DebugStateMachine", 3);
            priorities.put("GoogleNavigationOverview", 2);
            priorities.put("SelfieLaunch", 3);
            priorities.put("SelfieCapture", 3);
            priorities.put("SelfieUploadInit", 3);
            priorities.put("SelfieUploadPart", 2);
            priorities.put("SelfieExit", 2);
            priorities.put("SelfieException", 2);
            priorities.put("SelfieCameraError", 2);
            priorities.put("DeeplinkData", 2);
            // WorkOrderOverview exists only in release; in debug builds
            // getPriority("WorkOrderOverview") returns defaultPriority.
            priorities.put("WorkOrderOverview", 2);
            priorities.put("ActionOverview", 2);
            priorities.put("NavigationMapData", 4);
        }
    }

    /**
     * containsKey is checked before get, so a missing name never reaches unboxing; a null name is
     * just a missing key in a HashMap and also gets the default. For example,
     * getPriority("Screen") returns 3 in either build, and an unlisted name returns 1 unless
     * defaultPriority has been reassigned.
     */
    public static int getPriority(String eventName) {

        if (priorities.containsKey(eventName)) {
            return priorities.get(eventName);
        }
        return defaultPriority;
    }

}
