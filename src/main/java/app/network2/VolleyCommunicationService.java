package app.network2;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.volley.OlaVolleyApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.camera.callback.ResultListener;
import app.config2.DriverStateMachine;
import app.maps2.ApiRegistry;
import app.maps2.EndpointDescriptor;
import app.network3.OlaRequest2;
import app.network3.RequestManager;
import app.network3.VolleyRequest;
import app.util.Logger2;
import ui.BaseResponse;

/**
 * Sends the app's REST requests. A request's model class picks its path, priority and api id in
 * ApiRegistry; a path gets the backend's base URL (the string resource backend_base_url) in front
 * of it. A request without a listener reports to DriverStateMachine, which hands the result to the
 * handler of its api id.
 */
public class VolleyCommunicationService {
    private static final String TAG = Logger2.buildTag("VolleyCommunicationService");

    public VolleyCommunicationService() {
    }

    /**
     * Sends the request at once, without waiting for its result.
     */
    public VolleyCommunicationService(VolleyRequest request) {
        execute(request);
    }

    public void execute(VolleyRequest request) {
        if (prepare(request, resolveEndpoint(request))) {
            getRequestManager().addRequest(request);
        }
    }

    /**
     * Sends the request on the calling thread and returns its response; null when the request has
     * no registered endpoint.
     */
    public BaseResponse executeSyncRequest(VolleyRequest request) {
        if (!prepare(request, resolveEndpoint(request))) {
            return null;
        }
        return getRequestManager().executeRequest(request);
    }

    /**
     * Sends the request, whose data holds a full URL, on the calling thread.
     */
    public BaseResponse executeForUrl(VolleyRequest request) {
        return executeSyncRequest(request);
    }

    /**
     * Sends the request, whose data holds a path of the backend, on the calling thread.
     */
    public BaseResponse executeForPath(VolleyRequest request) {
        return executeSyncRequest(request);
    }

    public void cancel(String tag) {
        getRequestManager().cancel(tag);
    }

    private EndpointDescriptor resolveEndpoint(VolleyRequest request) {
        EndpointDescriptor endpoint = ApiRegistry.getInstance().getEndpoint(request);
        // A model-less request for a full URL has no registry entry; it goes as given.
        if (endpoint == null && request.getRequestModel() == null && request.getData() != null) {
            endpoint = new EndpointDescriptor(106);
            endpoint.setUrl(request.getData().getUrl());
            endpoint.setPriority(request.getData().getPriority());
        }
        return endpoint;
    }

    /**
     * Gives the request its own copy of the endpoint (so the registry's entry keeps its path),
     * with the full URL, the caller's method and listener id; the default listener and retry
     * policy where the caller set none. False when there is nothing to send.
     */
    private boolean prepare(VolleyRequest request, EndpointDescriptor endpoint) {
        if (endpoint == null || request.getResponseModel() == null) {
            Logger2.logError(TAG, "no endpoint or response model for " + request, null);
            return false;
        }
        EndpointDescriptor data = new EndpointDescriptor(endpoint.getRequestId());
        data.setUrl(toFullUrl(endpoint.getUrl()));
        data.setPriority(endpoint.getPriority());
        OlaRequest2 callerData = request.getData();
        if (callerData != null) {
            data.setMethod(callerData.getMethod());
        }
        data.setName(request.getRequestModel() != null
                ? request.getRequestModel().getClass().getSimpleName() : data.getUrl());
        data.setListenerHashCode(request.getRequestId());
        request.setData(data);
        // A call to the backend's own paths carries the access token the SDK holds for the
        // signed-in driver (or the companion), as the SDK's own calls do.
        String token = AuthenticationFacade.getInstance(OlaApplication.class).getAuthToken();
        if (!TextUtils.isEmpty(token) && endpoint.getUrl() != null && endpoint.getUrl().startsWith("/")) {
            Map<String, String> headers = request.getHeaders() == null ? new HashMap<>() : new HashMap<>(request.getHeaders());
            headers.put("X-ACCESS-TOKEN", token);
            request.setHeaders(headers);
        }

        if (request.getListener() == null || request.getListener().get() == null) {
            request.setListener(new WeakReference<ResultListener>(DriverStateMachine.getInstance()));
        }
        if (request.getRetryPolicy() == null) {
            // Callers give the timeout in seconds (a billing attempt waits as many seconds as its
            // attempt number). The SDK's policy turns a refused token (401 with X-CUSTOM-CODE) into
            // its refresh, and a refused refresh into the unauthenticated broadcast, as on its own calls.
            int timeout = request.getTimeout() > 0 ? request.getTimeout() * 1000 : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            RetryPolicy retryPolicy = new OlaRetryPolicy(timeout, getApplication().getRetryCount(),
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT).getVolleyRetryPolicy();
            request.setRetryPolicy(retryPolicy);
        }
        Logger2.logDebug(TAG, "request " + data.getRequestId() + ": " + data.getUrl());
        return true;
    }

    private static String toFullUrl(String url) {
        if (url != null && url.startsWith("/")) {
            return getApplication().getString(R.string.backend_base_url) + url;
        }
        return url;
    }

    private static OlaVolleyApplication getApplication() {
        return OlaVolleyApplication.getInstance();
    }

    private static RequestManager getRequestManager() {
        Context context = getApplication();
        return (RequestManager) context.getSystemService("volley_service");
    }
}
