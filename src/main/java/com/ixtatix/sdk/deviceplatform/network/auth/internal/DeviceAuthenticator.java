/*
 * Runs four token flows (pre-authentication, password authentication, QR authentication and token
 * refresh) against the first AccountManager account of a fixed account type, whose user data acts
 * as a lock and state store shared with other packages. Each flow writes the caller's package into
 * locked_by along with an expire_at time, builds a request through createOlaRequest, and runs it
 * synchronously on NetworkFacade. It then writes tokens or failure reasons back to the account and
 * the preferences. Results go to the caller's NetworkCallbackListener, to other packages as
 * EVENT_OCCURRED broadcasts, to AuthenticationFacade as numbered network events, and to analytics
 * counters. preAuthUser stores pre_auth_token, and auth or qrAuth store the refresh token as the
 * account password, which refresh later requires to be non-empty.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.analytics.AuthAnalyticsEvents;
import com.ixtatix.sdk.deviceplatform.network.auth.AuthConstants;
import com.ixtatix.sdk.deviceplatform.network.auth.model.request.AuthRequest;
import com.ixtatix.sdk.deviceplatform.network.auth.model.request.ChildUserProperties;
import com.ixtatix.sdk.deviceplatform.network.auth.model.request.PreAuthRequest;
import com.ixtatix.sdk.deviceplatform.network.auth.model.request.QRAuthRequest;
import com.ixtatix.sdk.deviceplatform.network.auth.model.request.RefreshRequest;
import com.ixtatix.sdk.deviceplatform.network.auth.model.response.AuthResponse;
import com.ixtatix.sdk.deviceplatform.network.auth.model.response.PreAuthResponse;
import com.ixtatix.sdk.deviceplatform.network.auth.model.response.RefreshResponse;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.auth.util.HeaderUtil;
import com.ixtatix.sdk.deviceplatform.network.exceptions.PreAuthException;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.ixtatix.sdk.deviceplatform.network.rest.util.AckEventPreference;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Works on exactly one account, accounts[0] of the queried type, and no other account is read or
 * written. That account's password, auth token and user data keys (locked_by, expire_at,
 * pre_auth_token, otp, crypt_salt_1/2, key_grace_expiry) are the state that the broadcasts
 * describe to other packages.
 */
@Instrumented
public final class DeviceAuthenticator implements ServerAuthenticate {

    /**
     * One Gson instance parses every response body in this class, through the instrumentation
     * wrapper's fromJson.
     */
    private Gson gson = new Gson();
    private NetworkFacade mNetworkFacade;
    private Context mContext;
    private String mPackageName;

    /**
     * Takes its context from the SdkManager singleton, so SdkManager must already hold a context
     * when an instance is built. The cached package name is what the flows write into locked_by
     * when they take the lock.
     */
    DeviceAuthenticator() {
        mNetworkFacade = NetworkFacade.getInstance();
        mContext = SdkManager.getInstance().getContext();
        mPackageName = mContext.getPackageName();
    }

    /**
     * Requests a pre-auth token and returns a two-slot array. The first slot holds either the
     * token or an error text such as "E:429 message"; the second slot is never set here. Every
     * path with a listener calls onSuccess or onFailure exactly once before returning.
     * authTokenType and password are not read.
     */
    @Override
    public String[] preAuthUser(String authTokenType, String password, String phoneNo, final NetworkCallbackListener listener, OlaData olaData, HashMap<String, String> properties) throws PreAuthException {

        // Analytics attributes for the PREAUTH_API event. The phone number is always present, and
        // HTTP_CODE and CUSTOM_CODE are added per outcome.
        HashMap<String, String> params = new HashMap<>();
        params.put("ATTRIBUTE_PHONE_NUMBER", phoneNo);
        String[] retStr = new String[2];

        // olaResponse is the object most failure paths hand to the listener, and it carries the
        // caller's olaData back with it.
        OlaResponse olaResponse = new OlaResponse();
        olaResponse.setOlaData(olaData);

        final NetworkCallbackListener finalListener = listener;

        // Without a listener nothing else happens: no lock is taken, no request is sent, and the
        // error text is the only result.
        if (null == finalListener) {
            retStr[0] = "E: No Listener found. Aborting preAuth";
            return retStr;
        }

        Logger.e("USER_AUTH Pre Authenticating");
        // Runs before the account work, so the facade null check further down sees whatever update
        // the initializer makes.
        checkAndCreateFacade();
        AccountManager am = AccountManager.get(mContext);

        Account[] accounts = am.getAccountsByType("com.ixtatix.authenticate");

        // Only the first account of the type is used. With none, the else branch fails with -1 and
        // stores ACCOUNT_REMOVED as the pre-auth fail reason.
        if (accounts.length > 0) {

            // Pre-auth takes the lock without checking who holds it, unlike the other flows. The
            // two salts are cleared first, so a new pre-auth starts without the earlier keys.
            clearEncryptionKey(am, accounts[0]);

            am.setUserData(accounts[0], "locked_by", mPackageName);
            // expire_at is an absolute epoch-millisecond value computed by getExpiry with the
            // pre-auth threshold.
            am.setUserData(accounts[0], "expire_at", getExpiry(RequestType.PRE_AUTH));
            Logger.e("Account Manger locked");
            broadcastOtherApps(AuthConstants.OlaAccountEvent.PRE_AUTH_INITIATED);

            // If the facade is still missing, the call fails with code -1 and "Auth Disabled". By
            // then the lock and the PRE_AUTH_INITIATED broadcast are already in place.
            if (AuthenticationFacade.getInstance(DeviceAuthenticator.class) == null) {
                retStr[0] = "E: Auth Disabled. Aborting preAuth";
                olaResponse.setResponseCode(-1);
                olaResponse.setMessage(retStr[0]);
                finalListener.onFailure(olaResponse);
                return retStr;
            }

            AckEventPreference.getInstance().incrementPreAuthCount();
            // The reason left by the previous failure is reported before the request and cleared
            // right after it, so a stored reason describes at most the last attempt.
            AnalyticsFacade.getInstance().sendEvent("PRE_AUTH_INITIATED_REASON", AuthConfigPreference.getInstance().getPreAuthFailReason());

            // Pre-auth sends no secret or QR data, and X-SOURCE becomes the current locked_by,
            // which is this package after the writes above.
            OlaRequest request = createOlaRequest(phoneNo, null, null, RequestType.PRE_AUTH, getCurrentLock(am, accounts[0]), olaData, properties);

            // Blocks until the response comes back. The result is dereferenced with no null check
            // on this path.
            OlaResponse response = mNetworkFacade.executeSync(request);

            AuthConfigPreference.getInstance().clearPreAuthFailReason();

            Logger.e("PreAuth response code " + response.getResponseCode());
            Logger.e("PreAuth response headers " + (response.getOlaHeaders() != null ? response.getOlaHeaders().getHeaders().keySet() : null));

            // Success needs two 200s: the HTTP status here and the code inside the JSON body
            // parsed below.
            if (response.getResponseCode() == 200) {
                // Parses the text that response.toString() yields into the body model; the code
                // and token are read from it.
                PreAuthResponse preAuthResponse = GsonInstrumentation.fromJson(gson, response.toString(), PreAuthResponse.class);

                if (preAuthResponse.getCode() == 200) {

                    AuthConfigPreference.getInstance().clearPreAuthFailReason();

                    retStr[0] = preAuthResponse.getAccessToken();
                    // A body code of 200 with an empty token counts as a server failure. The
                    // listener gets 500, analytics logs HTTP 200 with custom code 500, and no
                    // token is stored.
                    if (TextUtils.isEmpty(retStr[0])) {

                        olaResponse.setResponseCode(500);
                        olaResponse.setMessage("PreAuth : failed ");
                        params.put("HTTP_CODE", String.valueOf(200));
                        params.put("CUSTOM_CODE", String.valueOf(500));
                        AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);
                        finalListener.onFailure(olaResponse);
                        return retStr;
                    }

                    Logger.e("PreAuth success ");
                    // The token is kept on the account under pre_auth_token and is cleared again
                    // by a successful auth or qrAuth.
                    am.setUserData(accounts[0], "pre_auth_token", retStr[0]);
                    olaResponse.setResponseCode(200);
                    olaResponse.setMessage("PreAuth : successful");

                    // The listener is told of success before the analytics event and the broadcast
                    // go out.
                    finalListener.onSuccess(olaResponse);

                    params.put("HTTP_CODE", String.valueOf(200));
                    params.put("CUSTOM_CODE", String.valueOf(200));
                    AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);


                    // This writes the auth fail reason, not the pre-auth one. The next auth or
                    // qrAuth sends it as AUTH_INITIATED_REASON.
                    AuthConfigPreference.getInstance().setAuthFailReason("PREAUTH_INITIATED");
                    broadcastOtherApps(AuthConstants.OlaAccountEvent.PRE_AUTH_TOKEN_RECEIVED);
                } else {


                    int code = preAuthResponse.getCode();

                    // The stored reason is the body code as text, or SERVER_ERROR when the body
                    // code is -1. For example, body code 429 is stored as "429".
                    AuthConfigPreference.getInstance().setPreAuthFailReason(
                            preAuthResponse.getCode() != -1 ?
                                    String.valueOf(preAuthResponse.getCode()) :
                                    "SERVER_ERROR");

                    // A rejected pre-auth clears the salts again, so no key survives a failure.
                    am.setUserData(accounts[0], "crypt_salt_1", null);
                    am.setUserData(accounts[0], "crypt_salt_2", null);

                    // The broadcast names the current lock holder and a failure type taken from
                    // the body code: 403 gives 1, and any other code gives 0.
                    broadcastOtherApps(AuthConstants.OlaAccountEvent.PRE_AUTH_FAILED,
                            am.getUserData(accounts[0], "locked_by"),
                            getFailedType(preAuthResponse.getCode()));

                    // Counters by body code: 403 goes to its own counter, 404 to the 4xx one and
                    // 502 to the 5xx one. A code such as 302 or -1 increments none of them.
                    if (code == 403) {
                        AckEventPreference.getInstance().incrementPreAuth403();
                    } else if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementPreAuth4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementPreAuth5xx();
                    }

                    // The listener's response carries the server's headers and body, and its code
                    // is the body code rather than the HTTP 200.
                    olaResponse.setOlaHeaders(response.getOlaHeaders());
                    olaResponse.setResponseBody(response.getResponseBody());

                    retStr[0] = "E:" + preAuthResponse.getCode() + " " + preAuthResponse.getMessage();
                    olaResponse.setResponseCode(code);

                    params.put("HTTP_CODE", String.valueOf(code));
                    if (response.getOlaHeaders() != null)
                        params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                    AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);

                    olaResponse.setMessage(retStr[0]);
                    finalListener.onFailure(olaResponse);

                    // The facade gets event 1 with the same failure type that the broadcast
                    // carried.
                    AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(1, getFailedType(preAuthResponse.getCode()));
                }

                return retStr;
            } else {

                // HTTP-level failure: there is no parsed body, so the raw headers and body are
                // passed to the listener as they are.
                olaResponse.setOlaHeaders(response.getOlaHeaders());
                olaResponse.setResponseBody(response.getResponseBody());

                // 401 and 403 are both counted as 403 and stored as 403_PREAUTH. This branch sends
                // no broadcast and no facade event, and it does not clear the salts, which were
                // already cleared when the lock was taken.
                if (403 == response.getResponseCode() || 401 == response.getResponseCode()) {
                    AckEventPreference.getInstance().incrementPreAuth403();
                    AuthConfigPreference.getInstance().setPreAuthFailReason("403_PREAUTH");
                    retStr[0] = "Auth Error ";
                    olaResponse.setResponseCode(response.getResponseCode());
                    olaResponse.setMessage(retStr[0]);

                    finalListener.onFailure(olaResponse);


                    params.put("HTTP_CODE", String.valueOf(response.getResponseCode()));
                    if (response.getOlaHeaders() != null)
                        params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                    AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);
                    return retStr;
                } else {
                    // For any other status, the code is the HTTP status itself, counted in the 4xx
                    // or 5xx bucket when it falls in one.
                    int code = response.getResponseCode();
                    if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementPreAuth4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementPreAuth5xx();
                    }
                    // A status of 0, meaning no HTTP answer, is reported as 408. code was copied
                    // from the same status, so the inner test is false and 408 is chosen. Status 0
                    // therefore gives listener code 408 and fail reason "408".
                    if (code == 0) {
                        if (response.getResponseCode() != 0) {
                            code = response.getResponseCode();
                        } else {
                            code = 408;
                        }
                    }

                    // Analytics records the raw status, so a transport failure appears as
                    // HTTP_CODE "0" here while the listener sees 408.
                    params.put("HTTP_CODE", "" + response.getResponseCode());
                    if (response.getOlaHeaders() != null)
                        params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                    AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);

                    // code is -1 here only when the server status itself was -1, which is then
                    // stored as SERVER_ERROR.
                    AuthConfigPreference.getInstance().setPreAuthFailReason(
                            code != -1 ?
                                    String.valueOf(code) :
                                    "SERVER_ERROR");

                    am.setUserData(accounts[0], "crypt_salt_1", null);
                    am.setUserData(accounts[0], "crypt_salt_2", null);

                    // The failure type comes from the HTTP status: 403 gives 1 and everything else
                    // gives 0. The 403 case never reaches this branch.
                    broadcastOtherApps(AuthConstants.OlaAccountEvent.PRE_AUTH_FAILED,
                            am.getUserData(accounts[0], "locked_by"),
                            getFailedType(response));

                    // The error text uses the raw status, so a transport failure reads "E:0 "
                    // followed by the response message.
                    retStr[0] = "E:" + response.getResponseCode() + " " + response.getMessage();
                    AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(1, getFailedType(response));

                    olaResponse.setResponseCode(code);
                    olaResponse.setMessage(retStr[0]);
                    finalListener.onFailure(olaResponse);
                    return retStr;
                }
            }
        } else {
            // With no account, analytics gets HTTP_CODE -1 without CUSTOM_CODE, and the listener
            // gets -1.
            retStr[0] = "No Account found";
            AuthConfigPreference.getInstance().setPreAuthFailReason("ACCOUNT_REMOVED");

            olaResponse.setResponseCode(-1);
            olaResponse.setMessage(retStr[0]);
            finalListener.onFailure(olaResponse);

            params.put("HTTP_CODE", String.valueOf(-1));
            AnalyticsFacade.getInstance().sendEvent("PREAUTH_API", params);
            return retStr;
        }
    }


    /**
     * Authenticates with the password and returns the new access token, or null on every failure.
     * The lock is only refreshed when it is free or already held by this package. When another
     * package holds it, only a log line is written and the request still goes out with that
     * package as X-SOURCE. A null listener is allowed, and sendInfoToClient then does nothing.
     * authToken is not read.
     */
    @Override
    public String auth(String authToken, String accessToken, String phoneNumber, String password, String authTokenType, final NetworkCallbackListener listener, OlaData olaData, HashMap<String, String> properties) {

        Logger.e("Authenticating ...");


        // Analytics attributes for the AUTH_API event. Each outcome adds HTTP_CODE and, when
        // headers exist, CUSTOM_CODE.
        HashMap<String, String> params = new HashMap<>();
        params.put("ATTRIBUTE_PHONE_NUMBER", phoneNumber);

        final NetworkCallbackListener finalListener = (null == listener) ? null : listener;

        String retStr = null;
        checkAndCreateFacade();
        AccountManager am = AccountManager.get(mContext);

        Account[] accounts = am.getAccountsByType("com.ixtatix.authenticate");

        if (accounts.length > 0) {

            if (!isLockedByCurrentApp(am, accounts[0])) {
                Logger.e("locked by other App. Aborting Auth");
            } else {
                am.setUserData(accounts[0], "locked_by", mPackageName);
                am.setUserData(accounts[0], "expire_at", getExpiry(RequestType.AUTH));
            }

            Logger.e("Account Manger locked");

            // The one-argument broadcast names locked_by, or this package when locked_by is empty.
            broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_INITIATED);

            OlaRequest request = createOlaRequest(phoneNumber, password, null, RequestType.AUTH, getCurrentLock(am, accounts[0]), olaData, properties);

            // The access token normally comes from the headers built by HeaderUtil, and the
            // accessToken argument is used only when that header is empty. With both empty, the
            // call fails before any network traffic: it sends a failure broadcast of type 0 and
            // the account-check event, and the listener gets a 408 failure.
            if (TextUtils.isEmpty(request.getOlaHeaders().getHeaders().get("X-ACCESS-TOKEN"))) {
                if (TextUtils.isEmpty(accessToken)) {
                    broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED, am.getUserData(accounts[0], "locked_by"), 0);
                    sendCheckAccountBroadcast();
                    sendInfoToClient(finalListener, null, RequestType.AUTH, olaData);
                    return retStr;
                } else {
                    request.getOlaHeaders().getHeaders().put("X-ACCESS-TOKEN", accessToken);
                }
            }

            // The attempt counter and the last failure reason are reported before the request, in
            // the same order as in pre-auth.
            AckEventPreference.getInstance().incrementAuthCount();
            AnalyticsFacade.getInstance().sendEvent("AUTH_INITIATED_REASON", AuthConfigPreference.getInstance().getAuthFailReason());

            // The grace expiry is pushed forward before the blocking call. The success path sets
            // it again, so after success it is counted from the moment of success.
            setGraceTime(am, accounts[0]);

            OlaResponse response = mNetworkFacade.executeSync(request);

            // Cleared right after the call. The general failure path below stores a new reason,
            // while the 401/403 path returns without one.
            AuthConfigPreference.getInstance().clearAuthFailReason();
            // -1 means no body code has been read yet. The checks below use it to tell whether the
            // HTTP status must be taken and counted instead.
            int code = -1;

            if (null != response && 200 == response.getResponseCode()) {

                Logger.e("Auth response headers " + (response.getOlaHeaders() != null ? response.getOlaHeaders().getHeaders().keySet() : null));

                AuthResponse authResponse = GsonInstrumentation.fromJson(gson, response.toString(), AuthResponse.class);

                // Success needs body code 200 and both tokens non-empty. A 200 body missing either
                // token goes to the failure handling.
                if (authResponse.getCode() == 200 &&
                        !TextUtils.isEmpty(authResponse.getAccessToken()) &&
                        !TextUtils.isEmpty(authResponse.getRefreshToken())) {

                    AuthConfigPreference.getInstance().clearAuthFailReason();
                    // The refresh token is stored as the account password, which refresh later
                    // requires to be non-empty. The access token is stored under the caller's
                    // authTokenType.
                    am.setPassword(accounts[0], authResponse.getRefreshToken());
                    am.setAuthToken(accounts[0], authTokenType, authResponse.getAccessToken());
                    AckEventPreference.getInstance().incrementAuthRefreshedCount();
                    am.setUserData(accounts[0], "pre_auth_token", null);
                    am.setUserData(accounts[0], "otp", null);
                    // pre_auth_token and otp are cleared once used. expire_at set to the current
                    // time means isLockExpired reports the lock as ended from the next millisecond
                    // on.
                    am.setUserData(accounts[0], "expire_at", String.valueOf(System.currentTimeMillis()));

                    AuthAnalyticsEvents.endAuthTime();

                    setGraceTime(am, accounts[0]);
                    // When this package holds the lock or nobody does, the broadcast uses the
                    // one-argument form and the facade gets event 4. When another package holds
                    // it, only a broadcast naming that package is sent, with failure type 0.
                    if (isLockedByCurrentApp(am, accounts[0])) {
                        Logger.e("locked by current app AUTH_SUCCESS");
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_SUCCESS);

                        AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(4, 0);

                    } else if (!TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by"))){
                        Logger.e("not locked by current app AUTH_SUCCESS");
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_SUCCESS,
                                am.getUserData(accounts[0], "locked_by"),
                                0);
                    }

                    // The listener receives a fresh response holding only code 200, not the
                    // server's body.
                    if (finalListener != null) {
                        OlaResponse lResponse = new OlaResponse();
                        lResponse.setResponseCode(200);
                        sendInfoToClient(finalListener, lResponse, RequestType.AUTH, olaData);
                    }

                    params.put("HTTP_CODE", "" + response.getResponseCode());
                    params.put("CUSTOM_CODE", "200");
                    AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
                    return authResponse.getAccessToken();
                } else {

                    // Reached on HTTP 200 with an unusable body. The body code is counted here,
                    // and control falls through to the shared failure handling below instead of
                    // returning.
                    code = authResponse.getCode();
                    Logger.e("AUTH", "********* 3 code : " + response.getResponseCode());

                    if (code == 403) {
                        AckEventPreference.getInstance().incrementAuth403();
                        AuthConfigPreference.getInstance().setPreAuthFailReason("AUTH_FAILED");
                    } else if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementAuth4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementAuth5xx();
                    }
                }
            }

            // HTTP 401/403. The body branch runs only on HTTP 200, so code is still -1 here, and
            // the 403 counter is incremented once without double counting.
            if (null != response && (403 == response.getResponseCode()
                    || 401 == response.getResponseCode())) {

                Logger.e("AUTH", "********* 1 code : " + response.getResponseCode());
                if (code == -1) {
                    AckEventPreference.getInstance().incrementAuth403();
                    AuthConfigPreference.getInstance().setPreAuthFailReason("AUTH_FAILED");
                }

                // This path returns without an AUTH_FAILED broadcast or a new auth fail reason.
                // The facade is told only when VolleyUtil does not report user auth.
                clearPreAuthToken(am, response, accounts[0], request);

                if (!VolleyUtil.isUserAuth()) {
                    AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, 1);
                }
                sendInfoToClient(finalListener, response, RequestType.AUTH, olaData);

                params.put("HTTP_CODE", "" + response.getResponseCode());
                if (response.getOlaHeaders() != null)
                    params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
                return null;
            }

            // When there is a response but no body code, the HTTP status becomes the code and is
            // counted.
            if (code == -1 && response != null) {
                Logger.e("AUTH", "********* 2 code : " + response.getResponseCode());
                code = response.getResponseCode();
                if (code >= 400 && code < 500) {
                    AckEventPreference.getInstance().incrementAuth4xx();
                } else if (code >= 500 && code < 600) {
                    AckEventPreference.getInstance().incrementAuth5xx();
                }
            }

            // A zero code becomes the HTTP status, or 408 when that is also 0. A transport failure
            // with status 0 therefore ends as 408.
            if (code == 0) {
                if (response.getResponseCode() != 0) {
                    code = response.getResponseCode();
                } else {
                    code = 408;
                }
            }

            // Failure broadcasts follow the same lock rule as success: this package or an empty
            // lock gets a broadcast plus facade event 3, and another holder gets only a broadcast
            // naming it.
            if (isLockedByCurrentApp(am, accounts[0])) {
                Logger.e("locked by current app AUTH_FAILED");
                broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        getFailedType(response));

                AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, getFailedType(response));

            } else if (!TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by"))){
                Logger.e("not locked by current app AUTH_FAILED");
                broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        getFailedType(response));
            }

            // The fail reason is the final code as text, for example "408" or "500", and
            // SERVER_ERROR stands for -1.
            AuthConfigPreference.getInstance().setAuthFailReason(
                    code != -1 ?
                            String.valueOf(code) :
                            "SERVER_ERROR");

            // The normalized code overwrites the response's own status. The listener and the
            // HTTP_CODE analytics value below therefore both see 408 rather than 0.
            response.setResponseCode(code);

            sendInfoToClient(finalListener, response, RequestType.AUTH, olaData);

            params.put("HTTP_CODE", "" + response.getResponseCode());
            if (response.getOlaHeaders() != null)
                params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
            AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
        } else {

            // With no account, the listener gets a 408 failure, the reason becomes NO_ACCOUNT, and
            // both the broadcast and facade event 3 carry failure type 0.
            sendInfoToClient(finalListener, null, RequestType.AUTH, olaData);
            AuthConfigPreference.getInstance().setAuthFailReason("NO_ACCOUNT");
            broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                    mPackageName,
                    0);
            AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, 0);
        }
        // retStr is never assigned, so every path that reaches here returns null.
        return retStr;
    }


    @Override
    public void logout() {
    }


    /**
     * Refreshes the access token using the stored refresh token and returns the new access token,
     * or null. clientId and deviceId are not read. forceRefresh chooses between the
     * FORCE_REFRESH_* broadcasts with facade events 9 and 10, and the REAUTH_INITIATED and
     * REFRESH_* broadcasts with events 8 and 7. It also adds an FR_ prefix to the stored fail
     * reason.
     */
    @Override
    public String refresh(String clientId, String deviceId, String authTokenType, boolean forceRefresh) {

        Logger.e("Refreshing token");

        String retStr = null;
        checkAndCreateFacade();
        AccountManager am = AccountManager.get(mContext);

        Account[] accounts = am.getAccountsByType("com.ixtatix.authenticate");
        // code -1 marks that no code has been taken yet. failedType starts at 1 and changes only
        // on the non-401/403 failure path.
        int code = -1;
        int failedType = 1;
        // With no account, both branches of the final reporting require an account, so nothing is
        // broadcast or stored and null is returned.
        if (accounts.length > 0) {

            if (!isLockedByCurrentApp(am, accounts[0])) {
                Logger.e("locked by other App. Aborting refresh");
            } else {
                am.setUserData(accounts[0], "locked_by", mPackageName);
                am.setUserData(accounts[0], "expire_at", getExpiry(RequestType.REFRESH));
                Logger.e("Account Manger locked");
            }
            if (forceRefresh) {
                // A forced refresh reports the last reason prefixed with "FR ", with a space. The
                // stored reason below uses "FR_", with an underscore.
                AnalyticsFacade.getInstance().sendEvent("REFRESH_INITIATED_REASON", "FR " + AuthConfigPreference.getInstance().getRefreshFailReason());
                broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_INITIATED);
            } else {
                AnalyticsFacade.getInstance().sendEvent("REFRESH_INITIATED_REASON", AuthConfigPreference.getInstance().getRefreshFailReason());
                broadcastOtherApps(AuthConstants.OlaAccountEvent.REAUTH_INITIATED);
            }

            AckEventPreference.getInstance().incrementRefreshCount();

            // Refresh sends no phone, secret, QR data, olaData or properties, and its payload is a
            // RefreshRequest made by the no-arg constructor.
            OlaRequest request = createOlaRequest(null, null, null, RequestType.REFRESH, getCurrentLock(am, accounts[0]), null, null);

            OlaResponse response = mNetworkFacade.executeSync(request);

            // Cleared right after the call. Each failure path below stores a new refresh fail
            // reason.
            AuthConfigPreference.getInstance().clearRefreshFailReason();

            if (200 == response.getResponseCode()) {

                Logger.e("Refresh response headers " + (response.getOlaHeaders() != null ? response.getOlaHeaders().getHeaders().keySet() : null));
                RefreshResponse refreshResponse = GsonInstrumentation.fromJson(gson, response.toString(), RefreshResponse.class);
                // Success needs body code 200 and a stored refresh token in the account password.
                // Without one, the body is ignored even on HTTP 200.
                if (refreshResponse.getCode() == 200 &&
                        !TextUtils.isEmpty(am.getPassword(accounts[0]))) {

                    Logger.e("Token Refreshed *** ");

                    AuthConfigPreference.getInstance().clearRefreshFailReason();
                    AckEventPreference.getInstance().incrementAuthRefreshedCount();
                    // Only the access token is replaced, and the password keeps its refresh token.
                    am.setAuthToken(accounts[0], authTokenType, refreshResponse.getAccessToken());

                    AuthAnalyticsEvents.stopRefreshTime();

                    // Success is reported like auth: with the lock held by this package, the
                    // facade is notified as well; otherwise only a broadcast naming the holder
                    // with type 0 is sent.
                    if (isLockedByCurrentApp(am, accounts[0])) {

                        if (forceRefresh) {
                            Logger.e("locked by current app FORCE_REFRESH_SUCCESS");
                            AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(9, 0);
                            broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_SUCCESS);
                        } else {
                            Logger.e("locked by current app REFRESH_SUCCESS");
                            AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(7, 0);
                            broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_SUCCESS);
                        }

                    } else {

                        if (forceRefresh) {
                            Logger.e("not locked by current app FORCE_REFRESH_SUCCESS");
                            broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_SUCCESS,
                                    am.getUserData(accounts[0], "locked_by"),
                                    0);
                        } else {
                            Logger.e("not locked by current app REFRESH_SUCCESS");
                            broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_SUCCESS,
                                    am.getUserData(accounts[0], "locked_by"),
                                    0);
                        }
                    }

                    // In refresh the grace expiry moves only on success, unlike auth, which also
                    // sets it before the request.
                    setGraceTime(am, accounts[0]);

                    return refreshResponse.getAccessToken();
                } else {
                    // A body-level failure is counted here by its body code and then checked below
                    // together with the HTTP status.
                    code = refreshResponse.getCode();
                    if (code == 403) {
                        AckEventPreference.getInstance().incrementRefresh403();
                        AuthConfigPreference.getInstance().setPreAuthFailReason("REFRESH_FAILED");
                    } else if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementRefresh4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementRefresh5xx();
                    }
                }
            }

            // HTTP 401/403, or no stored refresh token, ends the attempt here. The empty-password
            // test also catches an HTTP 200 carrying body 200, which the success branch rejected
            // for the same reason.
            if (403 == response.getResponseCode()
                    || 401 == response.getResponseCode()
                    || TextUtils.isEmpty(am.getPassword(accounts[0])))
            {
                // code -1 means no body code was read, so the HTTP rejection is counted as 403 and
                // stored as REFRESH_FAILED in the pre-auth fail reason.
                if (code == -1) {
                    AckEventPreference.getInstance().incrementRefresh403();
                    AuthConfigPreference.getInstance().setPreAuthFailReason("REFRESH_FAILED");
                }
                Logger.e("Token Refreshed failed *** ");

                // failures on this path are always reported as unrecoverable (1)
                if (accounts.length > 0 && isLockedByCurrentApp(am, accounts[0])) {
                    Logger.e("locked by current app REFRESH_FAILED");
                    // Clearing expire_at lets isLockExpired report the lock as expired straight
                    // away.
                    am.setUserData(accounts[0], "expire_at", null);
                    if (forceRefresh) {
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_FAILED,
                                am.getUserData(accounts[0], "locked_by"),
                                1);
                        AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(10, 1);
                        // The stored reason is "FR_" plus the code, for example "FR_403" for a
                        // body code of 403, or "FR_SERVER_ERROR" when no body code was read.
                        AuthConfigPreference.getInstance().setRefreshFailReason("FR_" +
                                (code != -1 ? String.valueOf(code) : "SERVER_ERROR"));
                    } else {
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_FAILED,
                                am.getUserData(accounts[0], "locked_by"),
                                1);
                        AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(8, 1);
                        AuthConfigPreference.getInstance().setRefreshFailReason(
                                code != -1 ?
                                        String.valueOf(code) :
                                        "SERVER_ERROR");
                    }
                } else if (!TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by"))) {
                    Logger.e("not locked by current app REFRESH_FAILED");
                    // When another package holds the lock, the reason is NO_ACCOUNT and only
                    // broadcasts naming that package are sent, with no facade event.
                    AuthConfigPreference.getInstance().setRefreshFailReason("NO_ACCOUNT");
                    if (forceRefresh)
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_FAILED,
                                am.getUserData(accounts[0], "locked_by"),
                                1);
                    else
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_FAILED,
                                am.getUserData(accounts[0], "locked_by"),
                                1);
                }
                return retStr;
            } else {
                // For other failures, the HTTP status becomes the code when no body code exists,
                // and a status of 0 becomes 408, as in auth.
                if (code == -1) {
                    code = response.getResponseCode();
                    if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementRefresh4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementRefresh5xx();
                    }
                }

                if (code == 0) {
                    if (response.getResponseCode() != 0) {
                        code = response.getResponseCode();
                    } else {
                        code = 408;
                    }
                }

                // 401 and 403 took the branch above, so this always yields 0 here: a recoverable
                // failure.
                failedType = getFailedType(response);
            }
        }

        // Final failure reporting. It uses the same lock rule and reasons as the unrecoverable
        // path, but with the computed failedType, and it also runs after a body-level failure that
        // reached the else branch.
        if (accounts.length > 0 && isLockedByCurrentApp(am, accounts[0])) {
            Logger.e("locked by current app REFRESH_FAILED");
            am.setUserData(accounts[0], "expire_at", null);
            if (forceRefresh) {
                broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        failedType);
                AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(10, failedType);
                AuthConfigPreference.getInstance().setRefreshFailReason("FR_" +
                        (code != -1 ? String.valueOf(code) : "SERVER_ERROR"));


            } else {
                broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        failedType);
                AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(8, failedType);
                AuthConfigPreference.getInstance().setRefreshFailReason(
                        code != -1 ?
                                String.valueOf(code) :
                                "SERVER_ERROR");
            }
        }
        else if (accounts.length > 0 && !TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by")))
        {
            Logger.e("not locked by current app REFRESH_FAILED");
            AuthConfigPreference.getInstance().setRefreshFailReason("NO_ACCOUNT");
            if (forceRefresh)
                broadcastOtherApps(AuthConstants.OlaAccountEvent.FORCE_REFRESH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        failedType);
            else
                broadcastOtherApps(AuthConstants.OlaAccountEvent.REFRESH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        failedType);
        }


        // retStr is never assigned, so refresh returns a token only from its success branch.
        Logger.e("Token Refreshed failed *** ");
        return retStr;
    }











    /**
     * Follows auth step for step, with these differences: qrData goes to the QR headers, no
     * password is sent, the payload carries the device IMEI, and the lock expiry uses the refresh
     * threshold. Listener messages still read "Auth: ..." because sendInfoToClient labels QR_AUTH
     * as Auth. authToken is not read.
     */
    @Override
    public String qrAuth(String authToken, String accessToken, String qrData, String phoneNumber, String authTokenType, final NetworkCallbackListener listener, OlaData olaData, HashMap<String, String> properties) {
        Logger.e( " QR Authenticating ...");
        HashMap<String, String> params = new HashMap<>();
        params.put("ATTRIBUTE_PHONE_NUMBER", phoneNumber);
        final NetworkCallbackListener finalListener = (null == listener) ? null : listener;

        String retStr = null;
        checkAndCreateFacade();
        AccountManager am = AccountManager.get(mContext);

        Account[] accounts = am.getAccountsByType("com.ixtatix.authenticate");
        if (accounts.length > 0) {
            if (!isLockedByCurrentApp(am, accounts[0])) {
                Logger.e("locked by other App. Aborting Auth");
            } else {
                am.setUserData(accounts[0], "locked_by", mPackageName);
                am.setUserData(accounts[0], "expire_at", getExpiry(RequestType.QR_AUTH));
            }
            Logger.e("Account Manger locked");
            broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_INITIATED);
            OlaRequest request = createOlaRequest(phoneNumber, null, qrData, RequestType.QR_AUTH, getCurrentLock(am, accounts[0]), olaData, properties);
            // As in auth, an empty X-ACCESS-TOKEN header falls back to the accessToken argument.
            // With both empty, the call fails at once with a 408 failure to the listener.
            if (TextUtils.isEmpty(request.getOlaHeaders().getHeaders().get("X-ACCESS-TOKEN"))) {
                if (TextUtils.isEmpty(accessToken)) {
                    broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED, am.getUserData(accounts[0], "locked_by"), 0);
                    sendCheckAccountBroadcast();
                    sendInfoToClient(finalListener, null, RequestType.QR_AUTH, olaData);
                    return retStr;
                } else {
                    request.getOlaHeaders().getHeaders().put("X-ACCESS-TOKEN", accessToken);
                }
            }
            AckEventPreference.getInstance().incrementAuthCount();
            AnalyticsFacade.getInstance().sendEvent("AUTH_INITIATED_REASON", AuthConfigPreference.getInstance().getAuthFailReason());
            setGraceTime(am, accounts[0]);
            OlaResponse response = mNetworkFacade.executeSync(request);
            AuthConfigPreference.getInstance().clearAuthFailReason();
            int code = -1;
            // Success again needs HTTP 200, body code 200 and both tokens. The refresh token
            // becomes the account password, just as auth stores it.
            if (null != response && 200 == response.getResponseCode()) {
                Logger.e("Auth response headers " + (response.getOlaHeaders() != null ? response.getOlaHeaders().getHeaders().keySet() : null));
                AuthResponse authResponse = GsonInstrumentation.fromJson(gson, response.toString(), AuthResponse.class);
                if (authResponse.getCode() == 200 &&
                        !TextUtils.isEmpty(authResponse.getAccessToken()) &&
                        !TextUtils.isEmpty(authResponse.getRefreshToken())) {
                    AuthConfigPreference.getInstance().clearAuthFailReason();
                    am.setPassword(accounts[0], authResponse.getRefreshToken());
                    am.setAuthToken(accounts[0], authTokenType, authResponse.getAccessToken());
                    AckEventPreference.getInstance().incrementAuthRefreshedCount();
                    am.setUserData(accounts[0], "pre_auth_token", null);
                    am.setUserData(accounts[0], "otp", null);
                    am.setUserData(accounts[0], "expire_at", String.valueOf(System.currentTimeMillis()));
                    AuthAnalyticsEvents.endAuthTime();

                    setGraceTime(am, accounts[0]);
                    if (isLockedByCurrentApp(am, accounts[0])) {
                        Logger.e("locked by current app AUTH_SUCCESS");
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_SUCCESS);
                        AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(4, 0);

                    } else if (!TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by"))){
                        Logger.e("not locked by current app AUTH_SUCCESS");
                        broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_SUCCESS,
                                am.getUserData(accounts[0], "locked_by"),
                                0);
                    }
                    if (finalListener != null) {
                        OlaResponse lResponse = new OlaResponse();
                        lResponse.setResponseCode(200);
                        sendInfoToClient(finalListener, lResponse, RequestType.QR_AUTH, olaData);
                    }
                    params.put("HTTP_CODE", "" + response.getResponseCode());
                    params.put("CUSTOM_CODE", "200");
                    AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
                    return authResponse.getAccessToken();
                } else {
                    code = authResponse.getCode();
                    Logger.e("AUTH", "********* 3 code : " + response.getResponseCode());
                    if (code == 403) {
                        AckEventPreference.getInstance().incrementAuth403();
                        AuthConfigPreference.getInstance().setPreAuthFailReason("AUTH_FAILED");
                    } else if (code >= 400 && code < 500) {
                        AckEventPreference.getInstance().incrementAuth4xx();
                    } else if (code >= 500 && code < 600) {
                        AckEventPreference.getInstance().incrementAuth5xx();
                    }
                }
            }
            // HTTP 401/403 is handled without a broadcast and without storing an auth fail reason,
            // and null is returned.
            if (null != response && (403 == response.getResponseCode()
                    || 401 == response.getResponseCode())) {
                Logger.e("AUTH", "********* 1 code : " + response.getResponseCode());
                if (code == -1) {
                    AckEventPreference.getInstance().incrementAuth403();
                    AuthConfigPreference.getInstance().setPreAuthFailReason("AUTH_FAILED");
                }
                clearPreAuthToken(am, response, accounts[0], request);
                if (!VolleyUtil.isUserAuth()) {
                    AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, 1);
                }
                sendInfoToClient(finalListener, response, RequestType.QR_AUTH, olaData);
                params.put("HTTP_CODE", "" + response.getResponseCode());
                if (response.getOlaHeaders() != null)
                    params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
                return null;
            }
            if (code == -1 && response != null) {
                Logger.e("AUTH", "********* 2 code : " + response.getResponseCode());
                code = response.getResponseCode();
                if (code >= 400 && code < 500) {
                    AckEventPreference.getInstance().incrementAuth4xx();
                } else if (code >= 500 && code < 600) {
                    AckEventPreference.getInstance().incrementAuth5xx();
                }
            }
            if (code == 0) {
                if (response.getResponseCode() != 0) {
                    code = response.getResponseCode();
                } else {
                    code = 408;
                }
            }
            if (isLockedByCurrentApp(am, accounts[0])) {
                Logger.e("locked by current app AUTH_FAILED");
                broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        getFailedType(response));
                AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, getFailedType(response));

            } else if (!TextUtils.isEmpty(am.getUserData(accounts[0], "locked_by"))) {
                Logger.e("not locked by current app AUTH_FAILED");
                broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                        am.getUserData(accounts[0], "locked_by"),
                        getFailedType(response));
            }
            AuthConfigPreference.getInstance().setAuthFailReason(
                    code != -1 ?
                            String.valueOf(code) :
                            "SERVER_ERROR");
            // The normalized code, for example 408 in place of 0, overwrites the status before the
            // listener and analytics read it.
            response.setResponseCode(code);
            sendInfoToClient(finalListener, response, RequestType.QR_AUTH, olaData);
            params.put("HTTP_CODE", "" + response.getResponseCode());
            if (response.getOlaHeaders() != null)
                params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
            AnalyticsFacade.getInstance().sendEvent("AUTH_API", params);
        } else {
            sendInfoToClient(finalListener, null, RequestType.QR_AUTH, olaData);
            AuthConfigPreference.getInstance().setAuthFailReason("NO_ACCOUNT");
            broadcastOtherApps(AuthConstants.OlaAccountEvent.AUTH_FAILED,
                    mPackageName,
                    0);
            AuthenticationFacade.getInstance(DeviceAuthenticator.class).onNetworkEvent(3, 0);
        }
        return retStr;
    }


    /**
     * When no facade instance exists, this asks CommunicationsInitializer to update its auth flag.
     * preAuthUser still checks for null afterwards, so a missing facade is not ruled out.
     */
    private void checkAndCreateFacade() {
        if (AuthenticationFacade.getInstance(DeviceAuthenticator.class) == null) {
            CommunicationsInitializer.getInstance().updateAuthFlag();
        }
    }

    /**
     * Event 16 goes straight to the facade's account-changed listener rather than through an
     * intent. Any exception, including one from a missing facade or listener, is swallowed so the
     * failure path can finish.
     */
    private void sendCheckAccountBroadcast() {
        try {
            AuthenticationFacade.getInstance(DeviceAuthenticator.class).getOlaAccountChangedListener().onAccountChangedEvent(16);
        } catch (Exception e) {
        }
    }

    /**
     * Acts only under user auth on HTTP 403 that carries an X-CUSTOM-CODE header. A code that
     * VolleyUtil does not treat as recoverable clears the stored otp. A recoverable one keeps otp
     * and sends an AUTH_ERROR event with the endpoint, request key and whether an otp is present.
     */
    private void clearPreAuthToken(AccountManager am, OlaResponse response, Account account, OlaRequest request) {

        if (VolleyUtil.isUserAuth() && response.getResponseCode() == 403 && response.getOlaHeaders() != null && !TextUtils.isEmpty(response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"))) {
            if (!VolleyUtil.isAuthRecoverableError(response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"))) {
                Logger.e("PRE_AUTH_CLEARED", "***** clearing pre-auth *****");
                am.setUserData(account, "otp", null);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("ENDPOINT", request.getEndpoint());
                params.put("ERROR_CODE", String.valueOf(response.getResponseCode()));
                params.put("CUSTOM_CODE", response.getOlaHeaders().getHeaderKey("X-CUSTOM-CODE"));
                params.put("REQUEST-ID", request.getOlaHeaders().getHeaderKey("X-Request-Key"));
                params.put("OTP_RECEIVED", String.valueOf(!TextUtils.isEmpty(am.getUserData(account, "otp"))));
                AnalyticsFacade.getInstance().sendEvent("AUTH_ERROR", params);
            }
        }
    }

    /**
     * Builds the request for one flow. Every variant gets the same tag, and the pending calls with
     * that tag are cancelled first. X-SOURCE is the lock holder passed in, which can be null when
     * locked_by was never written.
     */
    private OlaRequest createOlaRequest(String phoneNumber, String secret, String data, int requestType, String currentLock, OlaData olaData, HashMap<String, String> properties) {

        // Cancels every earlier request tagged auth_int_call on this NetworkFacade, so starting
        // one flow drops any auth call still queued there.
        purgeOldAuthCalls();

        OlaRequest request;
        OlaHeaders headers = new OlaHeaders();

        switch (requestType) {
            // Pre-auth headers come from HeaderUtil. The payload holds the phone number plus any
            // extra properties, and olaData travels with the request.
            case RequestType.PRE_AUTH:

                headers.setHeaders(HeaderUtil.getInstance().getPreAuthHeaders());
                headers.getHeaders().put("X-SOURCE", currentLock);
                Logger.e("PRE_AUTH request headers " + headers.getHeaders().keySet());

                request = new OlaRequest.Builder()
                        .endpoint("/oauth/api/v2/auth/preauth")
                        .methodType(4)
                        .headers(headers)
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0))
                        .payload(getPreAuthRequest(phoneNumber, properties))
                        .olaData(olaData)
                        .tag("auth_int_call")
                        .build();

                break;

            case RequestType.AUTH:

                headers.setHeaders(HeaderUtil.getInstance().getAuthHeaders());
                headers.getHeaders().put("X-SOURCE", currentLock);
                Logger.e("AUTH request headers " + headers.getHeaders().keySet());

                request = new OlaRequest.Builder()
                        .endpoint("/oauth/api/v2/auth/authenticate")
                        .methodType(4)
                        .headers(headers)
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0))
                        .payload(getAuthRequest(phoneNumber, secret, properties))
                        .olaData(olaData)
                        .tag("auth_int_call")
                        .build();


                break;

            // Refresh is the only variant built without olaData.
            case RequestType.REFRESH:
                headers.setHeaders(HeaderUtil.getInstance().getRefreshHeaders());
                headers.getHeaders().put("X-SOURCE", currentLock);
                Logger.e("REFRESH request headers " + headers.getHeaders().keySet());

                request = new OlaRequest.Builder()
                        .endpoint("/oauth/api/v2/tokens/refresh")
                        .methodType(4)
                        .headers(headers)
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0))
                        .payload(getRefreshRequest())
                        .tag("auth_int_call")
                        .build();
                break;

            case RequestType.QR_AUTH:

                // The QR data goes into the headers built by HeaderUtil, while the body carries
                // only child-user properties.
                headers.setHeaders(HeaderUtil.getInstance().getQRAuthHeaders(data));
                headers.getHeaders().put("X-SOURCE", currentLock);
                Logger.e("QR_AUTH request headers " + headers.getHeaders().keySet());

                request = new OlaRequest.Builder()
                        .endpoint("/oauth/api/v2/sd/tk/authenticate")
                        .methodType(4)
                        .headers(headers)
                        .olaRetryPolicy(new OlaRetryPolicy(30000, 0))
                        .payload(getQRAuthRequest())
                        .olaData(olaData)
                        .tag("auth_int_call")
                        .build();
                break;

            // Any other type, GENERATE_QR included, yields a request that has only the tag.
            default:
                request = new OlaRequest.Builder()
                        .tag("auth_int_call")
                        .build();
                break;
        }

        return request;
    }

    /**
     * An empty phone number selects the no-arg constructor. Extra properties are merged into the
     * credential map only when present.
     */
    private PreAuthRequest getPreAuthRequest(String phoneNumber, HashMap<String, String> properties) {

        PreAuthRequest request = TextUtils.isEmpty(phoneNumber) ? new PreAuthRequest() : new PreAuthRequest(phoneNumber);
        if (properties != null && properties.size() > 0) request.getCredential().putAll(properties);
        return request;
    }

    /**
     * With an empty phone number, only the secret is passed to the constructor.
     */
    private AuthRequest getAuthRequest(String phoneNumber, String secret, HashMap<String, String> properties) {
        AuthRequest request = TextUtils.isEmpty(phoneNumber) ? new AuthRequest(secret) : new AuthRequest(phoneNumber, secret);
        if (properties != null && properties.size() > 0) request.getCredential().putAll(properties);
        return request;
    }

    private RefreshRequest getRefreshRequest() {
        return new RefreshRequest();
    }

    /**
     * The QR payload identifies the device by the IMEI from DeviceUtils, placed inside the
     * child-user properties.
     */
    private QRAuthRequest getQRAuthRequest() {
        ChildUserProperties properties = new ChildUserProperties();
        properties.setSecImei(DeviceUtils.getDeviceImei());

        QRAuthRequest request = new QRAuthRequest();
        request.setChildUserProperties(properties);
        return request;
    }

    /**
     * True when locked_by is empty or equals this package, and false for any other package or when
     * reading the account throws. For example, "" and this package's name both give true, while
     * another package's name gives false.
     */
    private boolean isLockedByCurrentApp(AccountManager am, Account account) {
        try {
            String lockedBy = am.getUserData(account, "locked_by");
            boolean retVal = !(!TextUtils.isEmpty(lockedBy) && !mContext.getPackageName().equals(lockedBy));
            Logger.e("is locked by currentApp *** " + retVal + "  " + lockedBy);
            return retVal;

        } catch (Exception e) {
            AuthUtil.processException(e);
            return false;
        }
    }

    /**
     * Maps an HTTP status to a failure type: 403 gives 1, and every other status, 408 included,
     * gives 0. A null response also gives 0.
     */
    private int getFailedType(OlaResponse response) {
        if (response != null) {
            switch (response.getResponseCode()) {
                case 403:
                    Logger.e("unrecoverable error");
                    return 1;
                case 408:
                    Logger.e("network error");
            }
            Logger.e("recoverable error");
        }
        return 0;
    }

    /**
     * Same mapping as the response overload, applied to a body code: 403 gives 1 and anything else
     * gives 0.
     */
    private int getFailedType(int code) {

        switch (code) {
            case 403:
                Logger.e("unrecoverable error");
                return 1;
            case 408:
                Logger.e("network error");
        }
        Logger.e("recoverable error");
        return 0;
    }

    /**
     * Every request built here uses this tag, so a new flow cancels the earlier one still pending
     * on this facade.
     */
    private void purgeOldAuthCalls() {
        mNetworkFacade.cancel("auth_int_call");
    }

    /**
     * Returns now plus the threshold for the flow, minus 7 seconds, as an epoch-millisecond
     * string. Auth and pre-auth use the auth threshold; refresh, QR auth and GENERATE_QR use the
     * refresh threshold. With a 60 000 ms threshold at now = 1 000 000, the result is "1053000".
     */
    private String getExpiry(int reason) {
        long expiry = System.currentTimeMillis();

        switch (reason) {
            case RequestType.AUTH:
                expiry = expiry + AuthConstants.AUTH_RETRY_THRESHOLD;
                break;
            case RequestType.PRE_AUTH:
                expiry = expiry + AuthConstants.AUTH_RETRY_THRESHOLD;
                break;
            case RequestType.REFRESH:
                expiry = expiry + AuthConstants.REFRESH_RETRY_THRESHOLD;
                break;
            case RequestType.QR_AUTH:
                expiry = expiry + AuthConstants.REFRESH_RETRY_THRESHOLD;
                break;
            case RequestType.GENERATE_QR:
                expiry = expiry + AuthConstants.REFRESH_RETRY_THRESHOLD;
                break;
            default:
                expiry = expiry + AuthConstants.AUTH_RETRY_THRESHOLD;
        }
        Logger.e("Lock expiry set At *** " + (expiry - TimeUnit.SECONDS.toMillis(7)));
        return String.valueOf(expiry - TimeUnit.SECONDS.toMillis(7));
    }

    /**
     * Reports the lock as expired when expire_at is missing, cannot be parsed, or lies before now;
     * in those cases it also clears expire_at. A value equal to now still counts as held.
     */
    private boolean isLockExpired(AccountManager am, Account account) {
        String lockExpiry = am.getUserData(account, "expire_at");
        Logger.e("Lock Milis *** " + lockExpiry);

        boolean retVal = true;
        try {
            long now = System.currentTimeMillis();
            Logger.e("Current milis *** " + now);

            if (!TextUtils.isEmpty(lockExpiry) && now <= Long.parseLong(lockExpiry)) {
                retVal = false;
            }
        } catch (Exception e) {
        }

        if (retVal) {
            am.setUserData(account, "expire_at", null);
        }

        return retVal;
    }

    /**
     * Sends the EVENT_OCCURRED intent with the event number and an initiating package. That
     * package is locked_by, or this package when there is no account or the lock is empty. No
     * failure_type extra is added.
     */
    private void broadcastOtherApps(int event) {
        String currentLock;
        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am.getAccountsByType("com.ixtatix.authenticate");

        if (accounts.length > 0) {
            currentLock = am.getUserData(accounts[0], "locked_by");
        } else {
            currentLock = "";
        }
        if (TextUtils.isEmpty(currentLock)) {
            currentLock = mContext.getPackageName();
        }

        Intent intent = new Intent("com.android.intent.action.EVENT_OCCURRED");
        intent.putExtra("event_occurred", event);
        intent.putExtra("initiating_package", currentLock);
        mContext.sendBroadcast(intent);
    }

    /**
     * Unlike the overload above, this sends lockedBy exactly as given, even when empty or null,
     * and adds failure_type: 1 for unrecoverable and 0 otherwise.
     */
    private void broadcastOtherApps(int event, String lockedBy, int failedType) {
        Intent intent = new Intent("com.android.intent.action.EVENT_OCCURRED");
        intent.putExtra("event_occurred", event);
        intent.putExtra("initiating_package", lockedBy);
        intent.putExtra("failure_type", failedType);
        mContext.sendBroadcast(intent);
    }

    /**
     * Returns locked_by as stored, which is null when never set. If the read throws, this
     * package's name is used instead.
     */
    private String getCurrentLock(AccountManager am, Account account) {
        try {
            return am.getUserData(account, "locked_by");
        } catch (Exception e) {
            AuthUtil.processException(e);
            return mContext.getPackageName();
        }
    }

    /**
     * Both salt keys are removed together. A null account is ignored.
     */
    private void clearEncryptionKey(AccountManager am, Account account) {
        if (account != null) {
            am.setUserData(account, "crypt_salt_1", null);
            am.setUserData(account, "crypt_salt_2", null);
        }
    }

    /**
     * Stores the grace end as now plus the grace delta from preferences, as an epoch-millisecond
     * string.
     */
    private void setGraceTime(AccountManager am, Account account) {
        am.setUserData(account, "key_grace_expiry", "" + (System.currentTimeMillis() + AuthConfigPreference.getInstance().getGraceDelta()));
    }

    private void setGraceTimeForPreAuth(AccountManager am, Account account) {
        am.setUserData(account, "key_grace_expiry", "" + System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(8L));
    }

    /**
     * Reports a finished attempt to the listener and does nothing when the listener is null. A
     * null response becomes a new one with code 408. The message is "<label>: successful" on 200
     * and "<label>: failed" otherwise, where QR_AUTH uses the label Auth. The given response
     * object is modified in place.
     */
    private void sendInfoToClient(NetworkCallbackListener listener, OlaResponse response, int requestType, OlaData olaData) {
        int code;
        String token = (requestType == RequestType.AUTH || requestType == RequestType.QR_AUTH) ? "Auth" : requestType == RequestType.PRE_AUTH ? "PreAuth" : "Refresh";
        if (listener != null) {
            if (response == null) {
                response = new OlaResponse();
                response.setResponseCode(408);
            }

            code = response.getResponseCode();
            if (code == 200) {
                response.setMessage(token + ": successful");
                response.setOlaData(olaData);
                listener.onSuccess(response);
            } else {
                response.setMessage(token + ": failed");
                response.setOlaData(olaData);
                listener.onFailure(response);
            }
        }
    }

    /**
     * Request kinds used by createOlaRequest, getExpiry and sendInfoToClient. GENERATE_QR has an
     * expiry window in getExpiry but falls to the default branch when a request is built.
     */
    private interface RequestType {

        int PRE_AUTH = 1;
        int AUTH = 2;
        int REFRESH = 3;
        int GENERATE_QR = 4;
        int QR_AUTH = 5;
    }
}
