/*
 * Sends two kinds of event through InstrumentationManager with first argument 3. AuthChange turns
 * the numeric code from AuthState into a readable name, and HandledAppCrash records a caught
 * exception's message and source. Both attach the current DriverStateMachine state.
 */
package app.analytics2;

import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

import app.config2.DriverStateMachine;

public class AuthAnalytics {

    public static void trackAuthChange(AuthState authState) {
        Map<String, String> properties = new HashMap<>();
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        properties.put("authState", getAuthStateName(authState.getState()));
        properties.put("isAuthenticated", (authState.isAuthenticated() ? "Yes" : "No"));

        InstrumentationManager.getInstance().sendEvent(3, "AuthChange", properties);
    }

    public static void trackHandledCrash(String feature, Exception ex, String source) {
        Map<String, String> properties = new HashMap<>();
        properties.put("feature", feature);
        // getMessage can return null, which is stored as a null value.
        properties.put("exception_message", ex.getMessage());
        properties.put("state", String.valueOf(DriverStateMachine.getInstance().getCurrentState()));
        properties.put("exception_source", source);

        InstrumentationManager.getInstance().sendEvent(3, "HandledAppCrash", properties);
    }

    /**
     * Maps codes 0 to 4 to fixed names; any other code, for example 7 or -1, gives "Unknown".
     */
    private static String getAuthStateName(int authState) {
        switch (authState) {
            case 0:
                return "Authenticated";
            case 1:
                return "AuthDisabled";
            case 2:
                return "AuthForceDisabled";
            case 3:
                return "AuthInProgress";
            case 4:
                return "DoPreAuth";
        }

        return "Unknown";
    }
}
