/*
 * Static helpers that read the network layer's auth state and report auth analytics.
 * trackStateChange compares a new device auth state with the one saved in AppPreferences. When
 * they differ it sends an AuthFailure event with elapsed times and booking details, then saves the
 * new state. trackApiStart and trackApiInteraction open and close an AuthApiInteraction around the
 * auth API calls made through AuthManager and ResponseTask.
 */
package app.log;

import app.maps2.EndpointDescriptor;
import app.network3.OlaRequest2;
import app.util.CommonUtility;

import android.text.TextUtils;

import analytics3.InstrumentationManager;

import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;

import java.util.HashMap;
import java.util.Map;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

import ui.BaseResponse;

public class AuthTracker {

    /**
     * Returns null when the facade has no AuthState; otherwise returns a new snapshot holding its
     * state and flag.
     */
    public static AuthStateHolder getAuthState2(){
        AuthState authState = NetworkFacade.getInstance().getAuthState();
        if(authState != null){
            AuthStateHolder stateHolder = new AuthStateHolder();
            stateHolder.setState(authState.getState());
            stateHolder.setAuthenticated(authState.isAuthenticated());
            return stateHolder;
        }
        return null;
    }

    public static void trackStateChange(String nds, int aps) {
        String ds = AppPreferences.getInstance().getDeviceAuthState();
        // Cases: nothing saved means save nds with no event; saved A with new B sends an event
        // (only if the saved time is nonzero) and saves B; saved A with new A does nothing. nds
        // must be non-null, or equals throws.
        if (!TextUtils.isEmpty(ds) && !nds.equals(ds)) {
            Map<String, String> map = new HashMap<>();
            long updatedTime = AppPreferences.getInstance().getCurrentDeviceAuthUpdateTime();
            // A zero time means no timestamp was stored, so no event is sent, but the new state is
            // still saved below.
            if (updatedTime != 0) {
                CommonUtility.putElapsedTimes(updatedTime, map);
                String bookingId = BookingPreferences.getInstance().getBookingId();
                String crn = BookingPreferences.getInstance().getCrn();
                map.put("previous_state", ds);
                map.put("next_state", nds);
                map.put("app_states", AppPreferences.getInstance().getUnauthenticatedStates());
                map.put("next_state_value", String.valueOf(aps));
                map.put("booking_id", bookingId);
                map.put("crn", crn);
                InstrumentationManager.getInstance().sendEvent(3, "AuthFailure", map);
            }
            saveState(nds);
        } else {
            if (TextUtils.isEmpty(ds)) {
                saveState(nds);
            }
        }
    }

    private static void saveState(String nds) {
        // The value "authenticated" clears the stored state and time instead of storing them. The
        // next call therefore sees an empty state and just saves, with no event for leaving the
        // authenticated state.
        if (nds.equals("authenticated")) {
            AppPreferences.getInstance().setCurrentDeviceAuthState(null);
            AppPreferences.getInstance().setCurrentDeviceAuthUpdateTime(0);
        } else {
            AppPreferences.getInstance().setCurrentDeviceAuthState(nds);
            AppPreferences.getInstance().setCurrentDeviceAuthUpdateTime(System.currentTimeMillis());
        }
    }

    static void trackApiInteraction(OlaRequest2 request2, BaseResponse baseResponse) {
        HashMap<String, String> values = new HashMap<String, String>();
        String api_code = null, http_status_code = null, http_status_sub_code = null, reason = null;
        // api_code is filled only for EndpointDescriptor requests, which is the type AuthManager
        // builds.
        if (request2 != null && request2 instanceof EndpointDescriptor) {
            EndpointDescriptor descriptor = (EndpointDescriptor) request2;
            api_code = String.valueOf(descriptor.getRequestId());
        }
        // Only an ErrorResponse supplies status fields, and any other type leaves all three null.
        // An empty message becomes a null reason, and every null value is still put into the map.
        if (baseResponse != null && baseResponse instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) baseResponse;
            http_status_code = String.valueOf(errorResponse.http_code);
            reason = !TextUtils.isEmpty(errorResponse.message) ? errorResponse.message : null;
            http_status_sub_code = String.valueOf(errorResponse.code);
        }
        values.put("api_code", api_code);
        values.put("http_status_code", http_status_code);
        values.put("http_status_sub_code", http_status_sub_code);
        values.put("reason", reason);
        InstrumentationManager.getInstance().endInteraction("AuthApiInteraction", values);
    }

    static void trackApiStart() {
        // Called once per invoke; trackApiInteraction ends the interaction under the same name.
        InstrumentationManager.getInstance().startInteraction(3, "AuthApiInteraction", 6);
    }
}
