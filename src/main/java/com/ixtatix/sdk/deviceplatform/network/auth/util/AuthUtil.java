/*
 * Static helpers for request authentication. Three endpoint sets (internal, auth-exempt and
 * routed) decide whether a call is internal or may skip auth. Other helpers map integer auth
 * states to AuthState objects, broadcast state changes to the host app's own package, read an
 * expiry from a dot-separated key and set a force-refresh flag from a server/client time gap. The
 * routed set starts empty and only changes through setClientAuthExemptApi, which undoes the
 * previous routing before applying the new one. The sets are shared static state that each call
 * reads or mutates directly.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.model.response.ExpiryResponse;
import com.ixtatix.sdk.deviceplatform.network.auth.rest.EndPoints;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class AuthUtil {
    private static final Set<String> InternalAPIs = new HashSet<>();
    private static final Set<String> AuthExemptAPI;
    private static final Set<String> NgnixRoutedApis;

    private static final String DEVICE_AUTH = "DEVICE_AUTH";
    private static final String USER_AUTH = "USER_AUTH";

    static {
        InternalAPIs.add(EndPoints.AUTHENTICATE);
        InternalAPIs.add(EndPoints.BOOT_START_CONFIG);
        InternalAPIs.add(EndPoints.HEALTH_CHECK);
        InternalAPIs.add(EndPoints.PREAUTH);
        InternalAPIs.add(EndPoints.REPORT_SMS);
        InternalAPIs.add(EndPoints.REFRESH);
        InternalAPIs.add(EndPoints.ACK_DATA_USAGE);
        InternalAPIs.add(EndPoints.LOGOUT);
        InternalAPIs.add(EndPoints.GET_SALT);
        InternalAPIs.add(EndPoints.ROOT_CONFIG);
        InternalAPIs.add(EndPoints.FP_CAPTURE);
        InternalAPIs.add(EndPoints.LOC_UPDATE);

        // Every endpoint added here is also in InternalAPIs, and isAuthExemptCall requires
        // membership in both sets.
        AuthExemptAPI = new HashSet<>();
        AuthExemptAPI.add(EndPoints.AUTHENTICATE);
        AuthExemptAPI.add(EndPoints.PREAUTH);
        AuthExemptAPI.add(EndPoints.REFRESH);
        AuthExemptAPI.add(EndPoints.HEALTH_CHECK);
        AuthExemptAPI.add(EndPoints.REPORT_SMS);
        AuthExemptAPI.add(EndPoints.BOOT_START_CONFIG);
        AuthExemptAPI.add(EndPoints.ACK_DATA_USAGE);
        AuthExemptAPI.add(EndPoints.ROOT_CONFIG);

        // Left empty, so isNgnixRoutingRequired returns false for every name until addRoutedApis
        // fills it.
        NgnixRoutedApis = new HashSet<>();
    }


    public static boolean isNgnixRoutingRequired(String apiName) {
        return NgnixRoutedApis.contains(apiName);
    }


    public static boolean isInternal(String apiName) {
        return InternalAPIs.contains(apiName);
    }

    /**
     * AUTHENTICATED and both disabled states get flag true, while in-progress and DO_PREAUTH get
     * false. Any other value returns null, so callers must check the result before using it.
     */
    public static AuthState getAuthState(int authState) {
        switch (authState) {
            case AuthState.States.AUTHENTICATED:
                return new AuthState(authState, true);
            case AuthState.States.AUTH_DISABLED:
            case AuthState.States.AUTH_FORCE_DISABLED:
                return new AuthState(authState, true);
            case AuthState.States.AUTH_IN_PROGRESS:
            case AuthState.States.DO_PREAUTH:
                return new AuthState(authState, false);
            default:
                return null;
        }
    }


    public static void sendAuthBroadcast(int state) {
        Intent authIntent = new Intent("com.deviceplatform.dp.action.AUTH_STATE");
        // Only AUTHENTICATED sends 0; every other state, including the disabled ones, sends 1.
        int cstate = (state == AuthState.States.AUTHENTICATED) ? 0 : 1;
        authIntent.putExtra("KEY_AUTH_STATE", cstate);
        authIntent.putExtra("KEY_AUTH_TYPE", SdkManager.getInstance().getAuthType());
        // Restricting the intent to the host app's package keeps the broadcast from reaching other
        // apps.
        authIntent.setPackage(SdkManager.getInstance().getContext().getPackageName());
        SdkManager.getInstance().getContext().sendBroadcast(authIntent);
    }


    /**
     * Only a SecurityException is reported, both to the communications initializer and as a
     * crash-snapshot event. Anything thrown inside is swallowed, so callers never see a failure
     * from here.
     */
    public static void processException(Exception e) {
        try {
            AuthenticationFacade.getInstance(AuthUtil.class).getStatus();
            if (e != null && e instanceof SecurityException) {
                CommunicationsInitializer.getInstance().securityActionReported();
                AnalyticsFacade.getInstance().sendEvent("CRASH_SNAPSHOT", "CRASH_SNAPSHOT");

            }

        } catch (Exception ex) {

        }

    }


    public static long getExpiry(String key) {
        long expiry = 0L;

        // The key must have at least two dot-separated parts. For "a.b.c" the middle part "b" is
        // Base64-decoded to JSON and parsed into ExpiryResponse. Nothing is caught, so a malformed
        // key throws to the caller instead of returning 0.
        String[] split = key.split("\\.");
        String base64EncodedBody = split[1];
        String base64Decoded = new String(Base64.decode(base64EncodedBody.trim().getBytes(), Base64.DEFAULT));

        Gson gson = new Gson();

        ExpiryResponse er = GsonInstrumentation.fromJson(gson, base64Decoded, ExpiryResponse.class);
        expiry = er.getExpiry();
        return expiry;
    }


    public static String getAuthTypeString() {
        return USER_AUTH;
    }

    private static OlaHeaders getDataUsageHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HeaderKeys.CONTENT_TYPE, "application/json");
        headers.put("X-USER-ROLES", "DEVICE_USER");
        headers.put(HeaderKeys.X_AUTH_MSISDN, DeviceUtils.getDeviceImei());
        headers.put(HeaderKeys.X_APP_VERSION_NAME, CommonUtils.getAppVersionName());
        OlaHeaders olaHeaders = new OlaHeaders(headers);
        Logger.e("getDataUsageHeader " + headers);
        return olaHeaders;
    }


    public static void checkAndEnableForceRefresh(long serverTimeinSec, long clientTimeinMillis) {
        try {
            // The flag is stored on every call, not only when it becomes true. For example, with
            // server 1000, client 1300 and a deviation of 200, the difference is 300, which
            // exceeds 200, so the flag is set and the event is sent. Any exception, including one
            // from the preference or analytics calls, is silently ignored.
            boolean isForceRefDisabled = (Math.abs(serverTimeinSec - clientTimeinMillis) > AuthConfigPreference.getInstance().getTimeDeviation());
            AuthConfigPreference.getInstance().setForceRefreshDisabled(isForceRefDisabled);
            if (isForceRefDisabled) {
                Map<String, String> map = new HashMap<>();
                map.put("Server Time", String.valueOf(serverTimeinSec));
                map.put("Client Time", String.valueOf(clientTimeinMillis));
                map.put("UID", DeviceUtils.getAppUid());
                map.put("IMEI", DevicePreference.getInstance().getImei());
                long currentTime = System.currentTimeMillis();
                map.put("Time", String.valueOf(currentTime));
                AnalyticsFacade.getInstance().sendEvent("DP_ForceRefresh", map);
            }

        } catch (Exception e) {

        }
    }


    /**
     * Printing the trace into a StringWriter yields the text. If printing fails, for example when
     * ex is null, the result is "unknown". Errors while closing the writers are ignored.
     */
    private static String getStackTrace(Exception ex) {
        Writer result = null;
        PrintWriter printWriter = null;
        String s = "";
        try {
            result = new StringWriter();
            printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            s = result.toString();
        } catch (Exception e) {
            s = "unknown";
        } finally {
            try {
                result.close();
                printWriter.close();
            } catch (Exception inEx) {

            }
        }

        return s;
    }

    public static boolean isAuthExemptCall(String apiName) {
        // Empty or null names and names outside InternalAPIs are never exempt, even if present in
        // AuthExemptAPI.
        if (!TextUtils.isEmpty(apiName) && isInternal(apiName)) {
            return AuthExemptAPI.contains(apiName);
        }
        return false;
    }

    /**
     * Under user auth this does nothing. Otherwise it replaces all previously routed APIs with the
     * given ones.
     */
    public static void setClientAuthExemptApi(Set<String> apis) {
        if (!VolleyUtil.isUserAuth()) {
            removeRoutedApis();
            addRoutedApis(apis);
        }
    }

    /**
     * Both the bare and the gateway-prefixed form of each routed name are removed, and the set is
     * then cleared so the next add starts fresh. If a routed name equals a built-in endpoint, that
     * built-in entry is removed from both sets as well.
     */
    private static void removeRoutedApis() {
        if (!VolleyUtil.isUserAuth()) {
            if (NgnixRoutedApis.size() > 0) {
                InternalAPIs.removeAll(NgnixRoutedApis);
                AuthExemptAPI.removeAll(NgnixRoutedApis);
                String vracGateway = VolleyUtil.getNginxDelimeter();
                for (String api : NgnixRoutedApis) {
                    InternalAPIs.remove(vracGateway + api);
                    AuthExemptAPI.remove(vracGateway + api);
                }
                NgnixRoutedApis.clear();
            }
        }
    }


    private static void addRoutedApis(Set<String> apis) {
        // A null or empty set adds nothing, so setClientAuthExemptApi with an empty set only
        // clears the previous routing. For api "x" with delimiter d, both "x" and d+"x" become
        // internal and exempt.
        if (!VolleyUtil.isUserAuth() && apis != null && apis.size() > 0) {
            NgnixRoutedApis.addAll(apis);
            InternalAPIs.addAll(apis);
            AuthExemptAPI.addAll(apis);
            String vracGateway = VolleyUtil.getNginxDelimeter();
            for (String api : apis) {
                InternalAPIs.add(vracGateway + api);
                AuthExemptAPI.add(vracGateway + api);
            }
        }
    }

    public static long getForceRefreshTimeThreshold() {
        long timeDiff = 0l;
        try {
            // lowest flavour bit marks the stage build
            if ((SdkManager.getInstance().getAppConfig().getAppFlavour() & 1) == 1) {
                timeDiff = AuthConstants.MIN_FORCE_TIME_THRESHOLD_STAGE;
            } else {
                timeDiff = AuthConstants.MIN_FORCE_TIME_THRESHOLD_PROD;
            }

        } catch (Exception e) {
            // Any failure reading the app config falls back to the prod threshold.
            timeDiff = AuthConstants.MIN_FORCE_TIME_THRESHOLD_PROD;
        }

        return timeDiff;
    }
}
