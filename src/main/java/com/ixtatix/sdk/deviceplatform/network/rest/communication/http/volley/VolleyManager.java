/*
 * Sends SDK HTTP requests through Volley, choosing among six request queues: normal, blocking
 * (sync) and priority, each in a certificate-pinned and an unpinned variant. Each entry point
 * turns an OlaRequest into an OlaVolleyRequest with addParamsToHttpRequest, then picks a queue by
 * checking whether pinning is enabled and the URL's https origin is in the flavour's allowed
 * pinned host list. Asynchronous calls hand the result to the weak callback, while
 * executeSyncRequest blocks on a RequestFuture until the response, an error or a timeout.
 * OlaVolleyRequest calls back into replayAgain to re-queue a request, and cancellation sweeps
 * every queue by tag.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.exceptions.UnRecoverableError;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security.TLSSocketFactory;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security.UnpinnedTSLSocketFactory;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.CustomOkHttpStack;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.TestLogger;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.executor.HttpExecutor;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.util.JSONUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLSocketFactory;

@Instrumented
public class VolleyManager extends HttpExecutor implements OlaVolleyRequest.RequestRePlayer {

    private static final String TAG = "[OlaVolley]";
    /**
     * The six queues are built once in the constructor and never replaced; a request lives in only
     * one of them, so cancel and cancelAll must sweep every queue.
     */
    private RequestQueue mUnPinnedRequestQueue;
    private RequestQueue mPinnedRequestQueue;
    private RequestQueue mSyncPinnedRequestQueue;
    private RequestQueue mSyncUnPinnedRequestQueue;
    private RequestQueue mPriorityPinnedRequestQueue;
    private RequestQueue mPriorityUnPinnedRequestQueue;
    /**
     * Context from SdkManager, kept for building the queues; it must be set before either init
     * method runs.
     */
    private Context mContext;

    public VolleyManager() {
        // The context is read first because both init methods pass mContext to
        // Volley.newRequestQueue.
        this.mContext = SdkManager.getInstance().getContext();
        initUnPinnedRequestQueue();
        initPinnedRequestQueue();
    }

    /**
     * Builds the Volley request from the SDK request: the URL is the request's base URL, or
     * VolleyUtil's base URL when that is empty, followed by the endpoint, so base "B" and endpoint
     * "/e" give "B/e". The method code picks how the payload becomes a body or query string, and
     * the result carries this manager as its replayer. Callers catch UnRecoverableError and either
     * log it or, in the sync path, turn it into an error response.
     */
    private <T extends OlaResponse> OlaVolleyRequest<T> addParamsToHttpRequest(OlaRequest request, WeakReference<NetworkCallbackListener> callback) throws UnRecoverableError {

        int method = request.getMethodType();

        byte[] postParam = null;
        Logger.e("[OlaVolley]URL overwritten *** " + request.getBaseUrl());

        // Whether the endpoint is auth-exempt decides which default base URL VolleyUtil returns.
        String urlString = (TextUtils.isEmpty(request.getBaseUrl()) ? VolleyUtil.getBaseUrl(AuthUtil.isAuthExemptCall(request.getEndpoint())) : request.getBaseUrl()) + request.getEndpoint();
        OlaData olaBundle = request.getOlaData();
        byte[] postBody;
        switch (method) {
            case 3: { // POST
                String body = JSONUtil.createPostBodyOla(request.getPayload());
                postBody = body.getBytes();
                break;
            }
            case 6: // PUT
                String putParam = JSONUtil.createPutRequest(request.getPayload());
                postBody = putParam.getBytes();
                break;

            case 4: // POST with JSON body
                String postData = JSONUtil.createPostBodyJson(request.getPayload());
                postBody = postData.getBytes();
                break;
            case 5: // POST with already serialized body
                // Only a byte[] payload is sent as is; any other payload type leaves postBody
                // null, so the request goes out with no body.
                if (request.getPayload() instanceof byte[]) {
                    postParam = (byte[]) request.getPayload();
                }
                postBody = postParam;
                break;
            case 1: // GET
                // GET and DELETE carry the payload in the URL, so urlString is rewritten here and
                // later queue selection sees the final URL.
                urlString = JSONUtil.createGetRequest(urlString, request.getPayload());
                postBody = null;
                break;
            case 7: // DELETE
                urlString = JSONUtil.createDeleteRequest(urlString, request.getPayload());
                postBody = null;
                break;
            case 2: // POST form url encoded
                String formUrl = JSONUtil.createStringParam(request.getPayload(), "&");
                postBody = formUrl.getBytes();
                break;
            default:
                // An unknown method code is only logged; the request is still built with no body.
                postBody = null;
                Logger.e("[OlaVolley]method " + method + "  not implemented");
                break;
        }
        // Headers stay null when the request has no OlaHeaders, and then no process id header is
        // added either.
        HashMap<String, String> headers = null;
        if (request.getOlaHeaders() != null) {
            // The headers are copied into a new map, so adding X-FP-PID leaves the request's own
            // header map unchanged.
            headers = new HashMap<>(request.getOlaHeaders().getHeaders());

            if (AuthUtil.isInternal(request.getEndpoint())) {
                headers.put("X-FP-PID", DeviceUtils.getProcessId());
            }
        }
        OlaVolleyRequest<T> volleyRequest = new OlaVolleyRequest<>(urlString, olaBundle, null, request, headers, postBody, callback, this);
        String tag = request.getTag();

        // A null or empty tag leaves the Volley request untagged, so cancel(tag) cannot reach it.
        if (tag != null && !tag.isEmpty()) {
            volleyRequest.setTag(tag);
        }

        volleyRequest.setShouldCache(request.isShouldCache());
        // Without an SDK retry policy the OlaVolleyRequest keeps whatever policy it has by
        // default; getTimeout later reads that policy in the sync path.
        if (request.getOlaRetryPolicy() != null) {
            volleyRequest.setRetryPolicy(request.getOlaRetryPolicy().getVolleyRetryPolicy());
        }
        return volleyRequest;
    }

    /**
     * Builds a 401 response with a fixed message, copying the request's OlaData when a request is
     * given.
     */
    private OlaResponse getAuthenticationError(OlaRequest olaRequest) {
        OlaResponse olaResponse = new OlaResponse();
        olaResponse.setMessage("Auth in progress.. The device is not Authenticated");
        olaResponse.setResponseCode(401);
        if (olaRequest != null) {
            olaResponse.setOlaData(olaRequest.getOlaData());
        }
        return olaResponse;
    }

    @Override
    public OlaResponse executeSync(OlaRequest request) {
        return executeSyncRequest(request);
    }

    @Override
    public void execute(OlaRequest request, WeakReference<NetworkCallbackListener> callback) {
        // Only a non-null request with its priority flag set goes to the priority queues; every
        // other case takes the normal asynchronous path.
        if (request != null && request.isPriority()) {
            Logger.e("PRIORITY REQUEST FOUND");
            executePriorityRequest(request, callback);
        } else {
            executeRequest(request, callback);
        }
    }

    /**
     * Same flow as executeRequest, but the queue is chosen between the two priority queues.
     */
    public <T extends OlaResponse> void executePriorityRequest(OlaRequest olaRequest, WeakReference<NetworkCallbackListener> callback) {
        Logger.e("Executing Request on Priority Queue **** " );
        // The URL is rebuilt here the same way addParamsToHttpRequest builds it, only to choose a
        // queue; the GET or DELETE query string is not part of it.
        String url = (TextUtils.isEmpty(olaRequest.getBaseUrl()) ? VolleyUtil.getBaseUrl(AuthUtil.isAuthExemptCall(olaRequest.getEndpoint())) : olaRequest.getBaseUrl()) + olaRequest.getEndpoint();
        // If the URL cannot be parsed, the unpinned priority queue stays as the fallback.
        RequestQueue request_queue = mPriorityUnPinnedRequestQueue;
        try {
            URL requestUrl = new URL(url);
            request_queue = getPriorityRequestQueue(requestUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            OlaVolleyRequest<T> volleyRequest = addParamsToHttpRequest(olaRequest, callback);
            // Caching is forced off after building, overriding the request's own shouldCache
            // setting.
            volleyRequest.setShouldCache(false);
            request_queue.add(volleyRequest);
        } catch (UnRecoverableError unRecoverableError) {
            Logger.e(unRecoverableError.toString());
        }
    }


    private RequestQueue getPriorityRequestQueue(URL requestUrl) {

        if (CommunicationsInitializer.getInstance().getConfig().isSslPiningEnabled()
                && "https".equals(requestUrl.getProtocol())
                && VolleyUtil.getAllowedSSLPinnedHostNames(SdkManager.getInstance().getAppConfig().getAppFlavour())
                .contains(requestUrl.getProtocol() + "://" + requestUrl.getHost() + "/")) {
            return mPriorityPinnedRequestQueue;
        } else {
            return mPriorityUnPinnedRequestQueue;
        }
    }

    /**
     * Queues an asynchronous request; the response reaches the caller through the weakly held
     * callback, whose handling lives in OlaVolleyRequest.
     */
    public <T extends OlaResponse> void executeRequest(OlaRequest olaRequest, WeakReference<NetworkCallbackListener> callback) {

        String url = (TextUtils.isEmpty(olaRequest.getBaseUrl()) ? VolleyUtil.getBaseUrl(AuthUtil.isAuthExemptCall(olaRequest.getEndpoint())) : olaRequest.getBaseUrl()) + olaRequest.getEndpoint();
        RequestQueue request_queue = mUnPinnedRequestQueue;
        try {
            URL requestUrl = new URL(url);
            request_queue = getRequestQueue(requestUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            OlaVolleyRequest<T> volleyRequest = addParamsToHttpRequest(olaRequest, callback);
            volleyRequest.setShouldCache(false);
            request_queue.add(volleyRequest);
        } catch (UnRecoverableError unRecoverableError) {
            Logger.e(unRecoverableError.toString());
        }
    }

    /**
     * Runs a request and blocks the calling thread until a response, an error or the timeout; it
     * always returns an OlaResponse rather than throwing.
     */
    public <T extends OlaResponse> OlaResponse executeSyncRequest(OlaRequest olaRequest) {

        OlaVolleyRequest<T> volleyRequest = null;
        try {
            // A null callback is passed because the future set below receives the result instead.
            volleyRequest = addParamsToHttpRequest(olaRequest, null);
        } catch (UnRecoverableError unRecoverableError) {
            Logger.e(unRecoverableError.toString());
            OlaResponse errorResponse = new OlaResponse();
            errorResponse.setMessage(unRecoverableError.toString());
            errorResponse.setOlaData(olaRequest.getOlaData());
            return errorResponse;
        }

        try {
            // When the auth type is not 1 and a call to the supply auth URL carries an
            // X-ACCESS-TOKEN header with an empty value, the auth state machine is notified; the
            // request is still sent.
            if (CommunicationsInitializer.getInstance().getConfig().getAuthType() != 1) {
                if (volleyRequest.getHeaders() != null
                        && !TextUtils.isEmpty(volleyRequest.getUrl())
                        && volleyRequest.getUrl().startsWith(VolleyUtil.getSupplyAuthUrl())
                        && volleyRequest.getHeaders().containsKey("X-ACCESS-TOKEN")
                        && TextUtils.isEmpty(volleyRequest.getHeaders().get("X-ACCESS-TOKEN"))) {
                    informStateMachine();
                }
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // The future serves as both listener and error listener, so a success completes it and a
        // VolleyError fails it with that error as the ExecutionException cause.
        RequestFuture future = RequestFuture.newFuture();
        volleyRequest.setListener(future);
        volleyRequest.setErrorListener(future);
        // If the final URL cannot be parsed, the sync pinned queue stays as the default.
        RequestQueue request_queue = mSyncPinnedRequestQueue;

        try {
            URL requestUrl = new URL(volleyRequest.getUrl());
            request_queue = getSyncRequestQueue(requestUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        request_queue.add(volleyRequest);
        try {
            long timeout = getTimeout(volleyRequest.getRetryPolicy());
            // The value delivered to the future is cast to Volley's Response, and its result is
            // taken as the OlaResponse.
            Response response = (Response) future.get(timeout, TimeUnit.MILLISECONDS);
            OlaResponse result = (OlaResponse) response.result;
            // Any value delivered to the listener is reported as 200, whatever the server's actual
            // status.
            result.setResponseCode(200);
            return result;
        } catch (InterruptedException | ExecutionException | TimeoutException exception) {
            Logger.e("[OlaVolley]" + exception.toString());
            // A VolleyError cause is turned into a response directly; interrupts, timeouts and
            // other causes are wrapped in a new VolleyError first.
            if (exception.getCause() != null) {
                if (exception.getCause() instanceof VolleyError) {
                    return volleyRequest.createResponseFromError((VolleyError) exception.getCause());
                }
            }
            return volleyRequest.createResponseFromError(new VolleyError(exception));
        }
    }

    /**
     * Gives the sync wait time in milliseconds: the final timeout for OlaRetryPolicyInternal,
     * otherwise the policy's current timeout, and 30 s (30000 ms) when no policy is set.
     */
    private long getTimeout(RetryPolicy defaultRetryPolicy) {

        long timeout;
        if (defaultRetryPolicy != null) {
            if (defaultRetryPolicy instanceof OlaRetryPolicyInternal) {
                timeout = (long) ((OlaRetryPolicyInternal) defaultRetryPolicy).getFinalTimeout();
            } else {
                timeout = defaultRetryPolicy.getCurrentTimeout();
            }
        } else {
            timeout = TimeUnit.SECONDS.toMillis(30);
        }
        return timeout;
    }

    @Override
    public void replayAgain(OlaVolleyRequest request) {
        RequestQueue request_queue = mUnPinnedRequestQueue;
        if (request.getListener() != null) {
            request_queue = mSyncUnPinnedRequestQueue;
        }

        try {
            if (request.getListener() != null) {
                try {
                    Map<String, String> loggedHeaders = request.getHeaders();
                    if (loggedHeaders != null) {
                        // Keep the access token out of the log
                        loggedHeaders = new HashMap<>(loggedHeaders);
                        loggedHeaders.remove("X-ACCESS-TOKEN");
                    }
                    Logger.e("[OlaVolley]Sync Request **** " + GsonInstrumentation.toJson(new Gson(), loggedHeaders));
                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
                // The queue is chosen again from the request's URL, so a replay goes through the
                // same pinned or unpinned check as the first attempt.
                URL requestUrl = new URL(request.getUrl());
                request_queue = getSyncRequestQueue(requestUrl);
            } else {
                Logger.e("[OlaVolley]Async Request");
                URL requestUrl = new URL(request.getUrl());
                request_queue = getRequestQueue(requestUrl);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // A malformed URL leaves the unpinned async or sync queue chosen above.
        request.setShouldCache(false);
        request_queue.add(request);
    }


    /**
     * Builds the three unpinned queues over HurlStack with UnpinnedTSLSocketFactory; if building
     * any factory throws, all three are rebuilt with Volley's default stack.
     */
    private void initUnPinnedRequestQueue() {
        try {
            mUnPinnedRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(null, new UnpinnedTSLSocketFactory()));
            mSyncUnPinnedRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(null, new UnpinnedTSLSocketFactory()));
            mPriorityUnPinnedRequestQueue = Volley.newRequestQueue(mContext, new HurlStack(null, new UnpinnedTSLSocketFactory()));
        } catch (KeyManagementException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
            mUnPinnedRequestQueue = Volley.newRequestQueue(mContext);
            mSyncUnPinnedRequestQueue = Volley.newRequestQueue(mContext);
            mPriorityUnPinnedRequestQueue = Volley.newRequestQueue(mContext);
        }
    }

    /**
     * Builds the three pinned queues, which share one TLSSocketFactory; when pinning is off or the
     * factory cannot be built, the factory stays null and these queues are built the unpinned way.
     */
    private void initPinnedRequestQueue() {
        TestLogger.log("initPinnedRequestQueue");
        boolean isSslPinningEnabled = NetworkFacade.getInstance().getNetworkConfig().isSslPiningEnabled();
        TLSSocketFactory tlsSocketFactory = null;
        if (isSslPinningEnabled) {
            try {
                tlsSocketFactory = new TLSSocketFactory();
                Logger.e("[OlaVolley]V: set up PINNED request queue");
            } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException | CertificateException | IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.e("[OlaVolley]V: set up UNPINNED request queue");
        }
        mPinnedRequestQueue = getRequestQueueFromHurlStack(tlsSocketFactory);
        mSyncPinnedRequestQueue = getRequestQueueFromHurlStack(tlsSocketFactory);
        mPriorityPinnedRequestQueue = getRequestQueueFromHurlStack(tlsSocketFactory);
        Logger.e("[OlaVolley]V: set up pinned OlaHurlStack for request queue");
    }

    /**
     * With a factory, the queue runs on CustomOkHttpStack using it; with null, it uses HurlStack
     * with UnpinnedTSLSocketFactory, or a default HurlStack if that factory throws.
     */
    private RequestQueue getRequestQueueFromHurlStack(SSLSocketFactory tlsSocketFactory) {
        RequestQueue request_queue;
        Logger.e("[OlaVolley]sslSocketFactory present **** " + tlsSocketFactory);
        if (tlsSocketFactory != null) {
            TestLogger.log("getRequestQueueFromHurlStack if -- " + tlsSocketFactory);
            CustomOkHttpStack hurlStack = new CustomOkHttpStack(mContext, tlsSocketFactory);
            request_queue = Volley.newRequestQueue(mContext, hurlStack);
        } else {
            TestLogger.log("getRequestQueueFromHurlStack else -- ");
            try {
                request_queue = Volley.newRequestQueue(mContext, new HurlStack(null, new UnpinnedTSLSocketFactory()));
            } catch (KeyManagementException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
                request_queue = Volley.newRequestQueue(mContext, new HurlStack());
            }
        }
        return request_queue;
    }

    private RequestQueue getRequestQueue(URL requestUrl) {
        if (CommunicationsInitializer.getInstance().getConfig().isSslPiningEnabled()
                && "https".equals(requestUrl.getProtocol())
                && VolleyUtil.getAllowedSSLPinnedHostNames(SdkManager.getInstance().getAppConfig().getAppFlavour())
                .contains(requestUrl.getProtocol() + "://" + requestUrl.getHost())) {
            return mPinnedRequestQueue;
        } else {
            return mUnPinnedRequestQueue;
        }
    }

    /**
     * Same rule as getRequestQueue, choosing between the two sync queues instead.
     */
    private RequestQueue getSyncRequestQueue(URL requestUrl) {
        if (CommunicationsInitializer.getInstance().getConfig().isSslPiningEnabled()
                && "https".equals(requestUrl.getProtocol())
                && VolleyUtil.getAllowedSSLPinnedHostNames(SdkManager.getInstance().getAppConfig().getAppFlavour())
                .contains(requestUrl.getProtocol() + "://" + requestUrl.getHost())) {
            return mSyncPinnedRequestQueue;
        } else {
            return mSyncUnPinnedRequestQueue;
        }
    }

    /**
     * Sends account-changed event 16 to the authentication facade's listener; any exception,
     * including a missing listener, is swallowed so the sync request still goes ahead.
     */
    private void informStateMachine() {
        try {
            AuthenticationFacade.getInstance(getClass()).getOlaAccountChangedListener().onAccountChangedEvent(16);
        } catch (Exception e) {

        }
    }

    @Override
    public void cancel(String tag) {
        // A null or empty tag cancels nothing; otherwise requests carrying an equal tag are
        // cancelled in all six queues.
        if (!TextUtils.isEmpty(tag)) {
            Logger.d("***cancel*** request queue" + tag);
            if (mSyncPinnedRequestQueue != null) {
                mSyncPinnedRequestQueue.cancelAll(tag);
            }
            if (mPinnedRequestQueue != null) {
                mPinnedRequestQueue.cancelAll(tag);
            }
            if (mPriorityPinnedRequestQueue != null) {
                mPriorityPinnedRequestQueue.cancelAll(tag);
            }
            if (mPriorityUnPinnedRequestQueue != null) {
                mPriorityUnPinnedRequestQueue.cancelAll(tag);
            }
            if (mUnPinnedRequestQueue != null) {
                mUnPinnedRequestQueue.cancelAll(tag);
            }
            if (mSyncUnPinnedRequestQueue != null) {
                mSyncUnPinnedRequestQueue.cancelAll(tag);
            }

        }
    }

    @Override
    public void cancelAll(String[] tags) {
        // A null array is ignored; each tag is swept across all six queues, and Volley's cancelAll
        // rejects a null tag with IllegalArgumentException.
        if (tags != null) {
            Logger.d("***cancel*** request queue" + Arrays.toString(tags));

            for (String mTag : tags) {
                if (mSyncPinnedRequestQueue != null) {
                    mSyncPinnedRequestQueue.cancelAll(mTag);
                }
                if (mPinnedRequestQueue != null) {
                    mPinnedRequestQueue.cancelAll(mTag);
                }
                if (mPriorityPinnedRequestQueue != null) {
                    mPriorityPinnedRequestQueue.cancelAll(mTag);
                }
                if (mPriorityUnPinnedRequestQueue != null) {
                    mPriorityUnPinnedRequestQueue.cancelAll(mTag);
                }
                if (mUnPinnedRequestQueue != null) {
                    mUnPinnedRequestQueue.cancelAll(mTag);
                }
                if (mSyncUnPinnedRequestQueue != null) {
                    mSyncUnPinnedRequestQueue.cancelAll(mTag);
                }
            }
        }
    }
}
