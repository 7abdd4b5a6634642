/*
 * Static helpers that turn analytics calls into events. Each method fills a HashMap of string
 * properties and passes it, with a fixed event name, to
 * InstrumentationManager.getInstance().sendEvent with first argument 1. Several methods add the
 * driver state, read from DriverStateMachine at the moment of the call. trackApiResponse alone
 * keeps state between calls: it uses a per-tag string cached in AppPreferences so that a response
 * is sent only when it changes. trackLogout also logs the user out through MoEngageHelper after
 * sending.
 */
package app.analytics2;

import app.util.CommonUtility;

import android.net.Uri;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

import app.config2.DriverStateMachine;

import app.moengage.MoEngageHelper;

import app.preferences.AppPreferences;

@Instrumented
public class AppEvents {

    /**
     * HashMap accepts null values, so a null argument here, as in the other methods, goes into the
     * event as a null entry instead of failing at this point.
     */
    public static void trackDutyMode(String status, String reason, String nextMode,
                                     String prevMode, String source) {
        Map<String, String> properties = new HashMap<>();
        properties.put("status", status);
        properties.put("reason", reason);
        properties.put("next_mode", nextMode);
        properties.put("previous_mode", prevMode);
        properties.put("source", source);

        InstrumentationManager.getInstance().sendEvent(1,
                "DutyMode", properties);
    }

    /**
     * Sends only on change: the response is serialized with Gson and compared with the string last
     * cached for the same apiTag. Example: the first call for tag 5 has no cached string,
     * equalsIgnoreCase(null) is false, so the event is sent and the JSON is cached; a second call
     * with an equal response is dropped.
     */
    public static void trackApiResponse(int apiTag, Object response) {

        String responseFromPref = AppPreferences.getInstance().getCachedApiResponse(apiTag);
        String gResponse = GsonInstrumentation.toJson(new Gson(), response);

        // The comparison ignores letter case, so two responses whose JSON differs only in case
        // count as the same and the second is not sent.
        if (!gResponse.equalsIgnoreCase(responseFromPref)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("api_code", String.valueOf(apiTag));
            properties.put("api_response", gResponse);

            InstrumentationManager.getInstance().sendEvent(1,
                    "ApiResponses", properties);

            // Update in preference
            AppPreferences.getInstance().cacheApiResponse(apiTag, gResponse);
        }
    }

    public static void trackAppSettings(String type, String attrib, String currValue, String nextValue) {

        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("attribute", attrib);
        properties.put("current", currValue);
        properties.put("next", nextValue);

        InstrumentationManager.getInstance().sendEvent(1,
                "AppSettings", properties);
    }

    public static void trackDeeplinkData(String action, String extras, String callback, String eId) {

        Map<String, String> properties = new HashMap<>();
        properties.put("action", action);
        properties.put("extras", extras);
        properties.put("callback", callback);
        properties.put("identifier", eId);
        // State is read as the event is built, so it is the driver state at the moment of this
        // call.
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));

        InstrumentationManager.getInstance().sendEvent(1,
                "DeeplinkData", properties);
    }

    public static void trackDiagnosticLaunch(String type, String source, String screen) {

        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("source", source);
        properties.put("screen", screen);

        InstrumentationManager.getInstance().sendEvent(1,
                "DiagnosticLaunch", properties);
    }

    public static void trackWebHttpError(String screen, int code, Uri uri,
                                         boolean mainFrame, String errMsg) {
        Map<String, String> properties = new HashMap<>();
        properties.put("screen", screen);
        properties.put("statusCode", String.valueOf(code));
        // A null uri is recorded as "NA" rather than passed through; the other string arguments
        // are stored as given.
        properties.put("url", uri == null ? "NA" : uri.toString());
        properties.put("forMainFrame", mainFrame ? "Yes" : "No");
        properties.put("reason", errMsg);
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));

        InstrumentationManager.getInstance().sendEvent(1,
                "WebHttpErrors", properties);
    }

    public static void trackSelfAssessment(String status, String callback, String message,
                                    String receivedOnCycle, String noAction) {

        Map<String, String> properties = new HashMap<>();
        // Arguments land under keys that differ from their names: message goes to reason,
        // receivedOnCycle to extras and noAction to action.
        properties.put("status", status);
        properties.put("callback", callback);
        properties.put("reason", message);
        properties.put("extras", receivedOnCycle);
        properties.put("action", noAction);

        InstrumentationManager.getInstance().sendEvent(1,
                "SelfAssessment", properties);
    }

    public static void trackDiagnosticTriggered(String activeType, String nextType){

        Map<String, String> properties = new HashMap<>();
        // The parameters are swapped relative to their order: nextType becomes type and activeType
        // becomes active_type.
        properties.put("type", nextType);
        properties.put("active_type", activeType);
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));

        InstrumentationManager.getInstance().sendEvent(1,
                "DiagnosticTriggered",properties);
    }

    public static void trackLogout(String type, String reason, String status, String message) {

        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("reason", reason);
        // Duty mode and time zone come from preferences and CommonUtility at call time rather than
        // from the caller.
        properties.put("mode", AppPreferences.getInstance().getCurrentDutyMode());
        properties.put("message", message);
        properties.put("status", status);
        properties.put("timezone_id", CommonUtility.getTimeZoneId());
        properties.put("timezone_name", CommonUtility.getTimeZoneName());

        InstrumentationManager.getInstance().sendEvent(1,
                "Logout", properties);
        // The MoEngage logout runs after the event is sent, whatever the status argument says.
        MoEngageHelper.INSTANCE.logoutUser();
    }


    /**
     * Builds an AppSettings event like trackAppSettings but fills type, attribute and current
     * itself. An attrib matching "Communication lang" in any case picks the communication
     * language; any other value, null included, picks the app language. current is read from
     * preferences at call time, so it differs from next only while the new choice has not yet been
     * stored.
     */
    public static void trackLanguageSettings(String next, String attrib) {

        Map<String, String> properties = new HashMap<>();

        if ("Communication lang".equalsIgnoreCase(attrib)) {
            properties.put("type", "communication_setting");
            properties.put("current", AppPreferences.getInstance().getCommunicationLanguage());
            properties.put("attribute", "comm_language");
        } else {
            properties.put("type", "app_language");
            properties.put("current", AppPreferences.getInstance().getLanguageChoice());
            properties.put("attribute", "language");
        }

        properties.put("next", next);

        InstrumentationManager.getInstance().sendEvent(1,
                "AppSettings", properties);
    }
}
