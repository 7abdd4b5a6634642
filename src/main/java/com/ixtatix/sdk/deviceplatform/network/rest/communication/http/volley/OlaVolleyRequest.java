/*
 * Wraps a Volley request so each call carries a per-request UUID and an install id, plus an access
 * token for auth-enabled calls to the supply auth URL, and turns raw replies into OlaResponse
 * objects. The constructor builds the header map once. Volley later reads it through getHeaders
 * and getBody, calls parseNetworkResponse on a worker thread, then calls deliverResponse or
 * deliverError. Results go to the listener set through setListener or setErrorListener when
 * present, otherwise to the weakly held NetworkCallbackListener. On failure,
 * createResponseFromError maps the error to a status code and message and runs the 401/403
 * handling, which may notify the AuthenticationFacade's event receiver and broadcast an intent to
 * other apps.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.callback.OnOlaAccountChangedListener;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.exceptions.UnRecoverableError;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkEventReceiver;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

@Instrumented
public class OlaVolleyRequest<T extends OlaResponse> extends Request<T> {
    private static final String TAG = "[OlaVolley]";
    /**
     * Shared by all instances; getAppInstallId fills it lazily and retries on each construction
     * while it is still empty.
     */
    private static String sInstallId;
    /**
     * Marks that no HTTP status was received; createResponseFromError replaces it with a fallback
     * code chosen by error type.
     */
    private static final int INVALID_CODE=0;
    private Gson mGson = null;
    private byte[] mBody;
    private Map<String, String> mHeaders;
    /**
     * When set, takes priority over the weak NetworkCallbackListener in deliverResponse.
     */
    private Response.Listener<Response<T>> mListener;
    /**
     * Checked before the weak listener in deliverError; separate from the error listener handed to
     * the superclass in the constructor.
     */
    private Response.ErrorListener mErrorListener;
    /**
     * Held weakly so a pending request does not keep the caller alive; once it is collected,
     * results are only logged.
     */
    private WeakReference<NetworkCallbackListener> mNetworkListenerReference;
    /**
     * The elapsed times logged in the parse, deliver and error paths are all measured from this
     * construction time.
     */
    private long mRequestTimeMillis;

    private OlaData mOlaData;
    private boolean isReplayed;
    private RequestRePlayer mRequestRePlayer;
    private String mUuid;
    private OlaRequest mRequest;

    public interface RequestRePlayer {
        void replayAgain(OlaVolleyRequest request);

    }

    public OlaVolleyRequest(String url, OlaData olaData, Response.ErrorListener listener,
            OlaRequest olarequest, Map<String, String> headers, byte[] body,
            WeakReference<NetworkCallbackListener> networkCallbackListener, RequestRePlayer RequestRePlayer) throws UnRecoverableError {
        // The Volley method id comes from OlaVolleyRequestBuilder, so an unknown method type
        // becomes GET; olarequest must not be null because it is dereferenced here.
        super(OlaVolleyRequestBuilder.getVolleyMethod(olarequest.getMethodType()), url, listener);
        mHeaders = headers;
        isReplayed = false;
        mRequestRePlayer = RequestRePlayer;
        // A null map is replaced so the puts below succeed and getHeaders returns this map rather
        // than the superclass default.
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }

        // Provide stage id based on flavor type
        if(SdkManager.getInstance().getAppConfig().getAppFlavour() != 2) {
            // Added for every app flavour except 2.
            mHeaders.put("X-SUPPLY-STAGE-ID", "YOUR_SUPPLY_STAGE_ID");
        }

        // A fresh random UUID per instance tags this request in the X-Request-Key header, in the
        // log lines and in the AUTH_ERROR analytics event.
        mUuid = UUID.randomUUID().toString();
        mHeaders.put("X-Request-Key", mUuid);
        // The value can be null when the install id lookup failed; HashMap accepts a null value.
        mHeaders.put("X-REQ-INS-ID", getAppInstallId());
        // Token handling runs only when auth is enabled in the config or user auth is on, and only
        // when the endpoint is not auth-exempt.
        if ((CommunicationsInitializer.getInstance().getConfig().isAuthEnabled() || VolleyUtil.isUserAuth())&& !AuthUtil.isAuthExemptCall
                (olarequest.getEndpoint())) {
            // When getInstance returns null, the request goes out with no token header.
            if(AuthenticationFacade.getInstance(getClass()) != null){
                Logger.e("Auth enabled Request");
                Logger.e(olarequest.getBaseUrl() + " Base **** Supply " + VolleyUtil.getSupplyAuthUrl() + "  ***   " + (!TextUtils.isEmpty(olarequest.getBaseUrl())&& olarequest.getBaseUrl().startsWith(VolleyUtil.getSupplyAuthUrl())));
                AuthenticationFacade authenticationFacade = AuthenticationFacade.getInstance(getClass());
                String X_Auth_Token  = authenticationFacade.getAuthToken();
                // With an auth type other than 1, a missing token on a supply-auth URL that has a
                // callback listener fires account-changed event 16, and the request still goes out
                // without a token.
                if (CommunicationsInitializer.getInstance().getConfig().getAuthType() != 1 && TextUtils.isEmpty(X_Auth_Token) && networkCallbackListener != null && !TextUtils.isEmpty(url) && url.startsWith(VolleyUtil.getSupplyAuthUrl())) {
                    informStateMachine(authenticationFacade);
                }
                // The token is attached only to URLs that start with the supply auth URL, so calls
                // to other base URLs never carry it.
                if (!TextUtils.isEmpty(url) && url.startsWith(VolleyUtil.getSupplyAuthUrl()) && !TextUtils.isEmpty(X_Auth_Token)) {
                    mHeaders.put("X-ACCESS-TOKEN", X_Auth_Token);
                }
            }
        }
        mBody = body;
        mOlaData = olaData;
        mRequest = olarequest;
        mNetworkListenerReference = networkCallbackListener;
        mRequestTimeMillis = System.currentTimeMillis();
        mGson = new Gson();

        Logger.e(" OlaVolleyRequest URL :: " + url + " request id:" + mUuid);
        Logger.e(" OlaVolleyRequest Headers :: " + mHeaders.keySet());
    }

    /**
     * Sends an implicit broadcast with the event code and this app's package name. Nothing is sent
     * when the SDK has no context.
     */
    private void broadcastOtherApps(int where){
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent("com.android.intent.action.EVENT_OCCURRED");
            intent.putExtra("event_occurred", where);
            intent.putExtra("initiating_package", context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Reads the id from DevicePreference once and caches it statically; any exception is swallowed
     * and leaves the cache empty, so the next request tries again.
     */
    private String getAppInstallId() {
        if (TextUtils.isEmpty(sInstallId)) {
            try {
                sInstallId = DevicePreference.getInstance().getAppId();
            } catch (Exception ignored) {
                //do nothing
            }
        }

        return sInstallId;
    }

    /**
     * Replacement result for an auth error: the code is 401 in both branches, and the message is
     * the auth-in-progress text. It carries this request's OlaData but none of the failed call's
     * body or headers.
     */
    private OlaResponse getAuthenticationError() {
        OlaResponse olaResponse = new OlaResponse();
        olaResponse.setMessage("Auth in progress.. The device is not Authenticated");
        if(VolleyUtil.isUserAuth()) {
            olaResponse.setResponseCode(401);
        } else {
            olaResponse.setResponseCode(401);
        }
        olaResponse.setOlaData(mOlaData);

        return olaResponse;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A body passed to the constructor wins; otherwise Volley builds one from getParams.
        if(mBody != null) {
            return mBody;
        }

        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        // The constructor never leaves mHeaders null, so every instance built through it returns
        // null here.
        if(mHeaders != null) {
            return null;
        }
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if(mHeaders == null)  {
            return super.getHeaders();
        }
        return mHeaders;
    }

    public OlaData getOlaData() {
        return mOlaData;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        if(mRequest != null)
            Logger.e(TAG + " parseNetworkResponse time : " + (System.currentTimeMillis()-mRequestTimeMillis) + " - " +mRequest.getEndpoint() +"\n UUID:"+mUuid);

        OlaResponse olaResponse = new OlaResponse();
        olaResponse.setResponseBody(response.data);
        olaResponse.setResponseCode(response.statusCode);
        olaResponse.setOlaHeaders(new OlaHeaders(response.headers));
        olaResponse.setOlaData(mOlaData);
        olaResponse.setResponseJson(getResponseJsonBody(response));

        return Response.success(olaResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Decodes the body with the charset from Content-Type, falling back to Volley's default when
     * none is given, then converts it with Gson. It returns null when no class type is set, the
     * body is null, or decoding or parsing throws.
     */
    private Object getResponseJsonBody(NetworkResponse response) {
        Object object = null;
        String jsonString = "";

        if (mRequest.getClassType() != null && response.data != null) {
            try {
                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Logger.e(TAG + "getResponseJsonBody \n" + jsonString);
                // Goes through the instrumentation wrapper, so the Gson parse is recorded by the
                // agent.
                object = GsonInstrumentation.fromJson(mGson, jsonString, mRequest.getClassType());
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG + "Caught UnsupportedEncodingException \n" + e.toString());
            } catch (Exception e) {
                Logger.e(TAG + "Caught exception \n" + e.toString());
            }
        }
        return object;
    }

    @Override
    protected void deliverResponse(T response) {
        if(mRequest != null)
            Logger.e(TAG + " deliverResponse time : " + (System.currentTimeMillis()-mRequestTimeMillis) + " - " +mRequest.getEndpoint() +"\n UUID:"+mUuid);

        if(mListener != null) {
            Response successResponse = Response.success(response, null);
            mListener.onResponse(successResponse);

        } else if(mNetworkListenerReference != null && mNetworkListenerReference.get() != null) {
            NetworkCallbackListener networkCallbackListener = mNetworkListenerReference.get();
            if(response != null) {
                // Overwrites the real status set in parseNetworkResponse, so a 201 or 204 reaches
                // the callback as 200.
                response.setResponseCode(200); // success request
                response.setOlaData(mOlaData);
            }
            networkCallbackListener.onSuccess(response);

        }
        else if(mRequest != null) {
            // Neither listener is available, so the response is dropped after logging.
            Logger.d(TAG + "deliverResponse your listener is destroyed --- > " +mRequest.getEndpoint());
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The superclass passes the error to the ErrorListener given to the constructor, so that
        // listener and one of those below can both be called.
        super.deliverError(error);
        Logger.e(TAG + " error cause :" + error.getCause());
        if (mRequest != null)
            Logger.e(TAG + " error time : " + (System.currentTimeMillis() - mRequestTimeMillis) + " - " + mRequest.getEndpoint() +"\n UUID:"+mUuid);

        // When an error listener is set, it receives the raw VolleyError, and the 401/403 handling
        // in createResponseFromError does not run.
        if (mErrorListener != null) {
            Logger.e(TAG + "error for syncrequest " + mRequest.getEndpoint());
            mErrorListener.onErrorResponse(error);
        }

        else if (mNetworkListenerReference != null && mNetworkListenerReference.get() != null) {

            NetworkCallbackListener networkCallbackListener = mNetworkListenerReference.get();
            // Converting the error also runs the 403 side effects before the callback sees the
            // result.
            OlaResponse olaResponse = createResponseFromError(error);
            Logger.d(TAG + " error : " +olaResponse);
            networkCallbackListener.onFailure(olaResponse);

        }
    }

    /**
     * Fills code, body, parsed JSON and headers from any network response, then sets a message by
     * error type and a fallback code only where no status arrived. For example, a
     * NoConnectionError with no response becomes 408 with the connection message, while a
     * ServerError carrying 503 keeps 503 but gets "Server Error".
     */
    public OlaResponse createResponseFromError(VolleyError error) {

        if(mRequest != null)
            Logger.e(TAG + " createResponseFromError time : " + (System.currentTimeMillis()-mRequestTimeMillis) + "millis   **** " +mRequest.getEndpoint() +"\n UUID:"+mUuid);

        OlaResponse olaResponse = new OlaResponse();
        olaResponse.setOlaData(mOlaData);
        int statusCode = INVALID_CODE;
        if (error.networkResponse != null) {
            statusCode = error.networkResponse.statusCode;
            if(error.networkResponse.data != null) {
                olaResponse.setResponseBody(error.networkResponse.data);
                olaResponse.setResponseJson(getResponseJsonBody(error.networkResponse));
            }
            olaResponse.setResponseCode(statusCode);
            if (error.networkResponse.data != null) {
                olaResponse.setMessage(new String(error.networkResponse.data));
            }
            OlaHeaders olaHeaders = new OlaHeaders(error.networkResponse.headers);
            olaResponse.setOlaHeaders(olaHeaders);
        }

        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            if(statusCode == INVALID_CODE) {
                statusCode = 408;
                olaResponse.setResponseCode(statusCode);
            }
            olaResponse.setMessage("Please check the internet connection");
        } else if (error instanceof TimeoutError || error.getCause() != null && error.getCause() instanceof TimeoutException) {
            if(statusCode == INVALID_CODE) {
                statusCode = 408;
                olaResponse.setResponseCode(statusCode);
            }
            olaResponse.setMessage("Server is busy try again later");
        } else if (error instanceof AuthFailureError) {
            if(statusCode == INVALID_CODE) {
                olaResponse.setResponseCode(401);
            }
            olaResponse.setMessage("Auth Failure");

        } else if (error instanceof ServerError) {
            if(statusCode == INVALID_CODE) {
                olaResponse.setResponseCode(500);
            }
            olaResponse.setMessage("Server Error");

        } else if (error instanceof ParseError) {
            // No fallback code is set here, so without a network response the code stays at
            // whatever OlaResponse starts with.
            olaResponse.setMessage("Error in parsing server data");

        } else {
            olaResponse.setMessage("There was a problem getting data from the server. Please try again later");
        }

        // A qualifying auth error replaces the whole result, discarding the code, body, headers
        // and message built above.
        if(isSupplyAuthError(error)) {
            olaResponse = getAuthenticationError();
        }


        // Runs for every error, even after the replacement above; it only acts on a 403 that
        // carries X-CUSTOM-CODE.
        sendForbiddenEvent(error);

        return olaResponse;
    }

    /**
     * True for a 401 or 403 carrying X-CUSTOM-CODE, except on internal endpoints; under user auth,
     * a refresh token must also be present. A matching code is first reported as an AUTH_ERROR
     * event, even when the method then returns false.
     */
    private boolean isSupplyAuthError(VolleyError error) {
        boolean isAuthCode = false;
        if (error != null && error.networkResponse != null) {
            if (401 == error.networkResponse.statusCode
                || 403 == error.networkResponse.statusCode) {
                    if(error.networkResponse.headers != null && error.networkResponse.headers.containsKey("X-CUSTOM-CODE")){
                        isAuthCode = true;
                }
            }
        }
        if(isAuthCode && mRequest != null) {
            HashMap<String,String> properties = new HashMap<>();
            properties.put("ENDPOINT",mRequest.getEndpoint());
            if(error.networkResponse.headers != null) {
                properties.put("ERROR_CODE", String.valueOf(error.networkResponse.statusCode));
                properties.put("CUSTOM_CODE",error.networkResponse.headers.get("X-CUSTOM-CODE"));
            }
            properties.put("REQUEST-ID", mUuid);
            AnalyticsFacade.getInstance().sendEvent("AUTH_ERROR", properties);
        }
        if(mRequest != null && AuthUtil.isInternal(mRequest.getEndpoint()))
            return false;

        // The && short-circuits, so the facade and its refresh token are consulted only when
        // isAuthCode is true.
        return VolleyUtil.isUserAuth()
                ? isAuthCode && !TextUtils.isEmpty(AuthenticationFacade.getInstance (getClass()).getRefreshToken())
                : isAuthCode;
    }

    /**
     * Method to check if http-forbidden error.
     * If so, notify the current application and broadcast the event to the other applications.
     *
     * @param error The VolleyError containing the headers what we receive from the server.
     */
    private void sendForbiddenEvent(VolleyError error) {
        Logger.e("403_Handling","checking for http_forbidden error");
        // Only a 403 with X-CUSTOM-CODE qualifies; a 401 never reaches the handling below.
        boolean isForbiddenEvent =  (error != null && error.networkResponse != null) &&
                (HttpURLConnection.HTTP_FORBIDDEN == error.networkResponse.statusCode &&
                        (error.networkResponse.headers != null && error.networkResponse.headers.containsKey("X-CUSTOM-CODE")));

        if(!isForbiddenEvent) {
            return;
        }
        // Without user auth, nothing is sent for a forbidden error.
        if (VolleyUtil.isUserAuth()) {
            AuthenticationFacade authenticationFacade = AuthenticationFacade.getInstance(getClass());
            Logger.e("403_Handling", "X_AUTH_TOKEN present : " + !TextUtils.isEmpty(mHeaders.get("X-ACCESS-TOKEN")));
            // Internal endpoints skip the token check and go straight to forbidden handling;
            // mRequest is dereferenced here without a null check.
            if(AuthUtil.isInternal(mRequest.getEndpoint())) {
                sendForbiddenEvent(authenticationFacade, error);
                return;
            }

            if (authenticationFacade != null && mHeaders != null) {
                // A 403 on a request sent without an access token counts as token expiry (event 5,
                // broadcast 17) rather than forbidden (event 6, broadcast 16).
                if (TextUtils.isEmpty(mHeaders.get("X-ACCESS-TOKEN"))) {
                    sendTokenExpiredEvent(authenticationFacade);
                } else {
                    sendForbiddenEvent(authenticationFacade, error);
                }
            }
        }
    }

    private void sendForbiddenEvent(AuthenticationFacade authenticationFacade, VolleyError error) {
        Logger.e("403_Handling","check passed");
        NetworkEventReceiver networkEventListener = authenticationFacade.getNetworkEventListener();
        if(authenticationFacade.isLockedByCurrentApp()) {
            Logger.e("403_Handling","locked by current app");
            if(!VolleyUtil.isAuthRecoverableError(error.networkResponse.headers.get("X-CUSTOM-CODE"))) {
                networkEventListener.onNetworkEvent(6, 1);
                broadcastOtherApps(16);
            }
        }else { //If not locked by current application, broadcast it.
            if(!VolleyUtil.isAuthRecoverableError(error.networkResponse.headers.get("X-CUSTOM-CODE")))
                broadcastOtherApps(16);
        }
    }

    /**
     * Method to check and send 401-token expired event to current application
     *
     * @param authenticationFacade The authentication facade containing the helper methods
     */
    private void sendTokenExpiredEvent(AuthenticationFacade authenticationFacade ) {
        Logger.e("401_Handling","check passed for auth token expiry");
        NetworkEventReceiver networkEventListener = authenticationFacade.getNetworkEventListener();
        //If locked by current app or the lock has expired, send 401 event.
        if(authenticationFacade.isLockedByCurrentApp() || authenticationFacade.isLockExpired()) {
            Logger.e("401_Handling","locked by current app");
            networkEventListener.onNetworkEvent(5, 0);
            broadcastOtherApps(17);
        }else {  //If not locked by current application, broadcast it.
            broadcastOtherApps(17);
        }
    }


    /**
     * Must be set before Volley delivers to take effect; once set, it replaces the callback path
     * in deliverError.
     */
    public void setErrorListener(Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    /**
     * Must be set before delivery; once set, it replaces the weak callback in deliverResponse.
     */
    public void setListener(Response.Listener<Response<T>> listener) {
        mListener = listener;
    }

    public Response.Listener<Response<T>> getListener() {

        return mListener;
    }

    /**
     * Checks both the facade and its listener for null, and fires event 16 synchronously on the
     * thread that constructs the request.
     */
    private void informStateMachine(AuthenticationFacade authenticationFacade) {
        if(authenticationFacade != null) {
            OnOlaAccountChangedListener onOlaAccountChangedListener = authenticationFacade.getOlaAccountChangedListener();
            if(onOlaAccountChangedListener != null) {
                onOlaAccountChangedListener.onAccountChangedEvent(16);
            }
        }
    }
}
