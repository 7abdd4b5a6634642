/*
 * Runs a VolleyRequest synchronously through one shared BasicNetwork over HurlStack, without a
 * request queue. It returns a BaseResponse in every handled case: either the parsed result stamped
 * with its HTTP status, or the error response the request builds itself.
 */
package app.executor;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import app.request.VolleyRequest;
import ui.BaseResponse;

/**
 * Sends one request on the calling thread and returns its parsed response, or the error response
 * the request builds from a failure. It must not be called on the main thread.
 */
public class RequestExecutor {
    private static RequestExecutor instance;
    private final Network network;

    private RequestExecutor(Context context) {
        network = new BasicNetwork(new HurlStack());
    }

    /**
     * The first call builds the instance under the class lock, and later calls get that instance
     * back whatever context they pass.
     */
    public static synchronized RequestExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new RequestExecutor(context);
        }
        return instance;
    }

    public BaseResponse sendRequest(VolleyRequest<? extends BaseResponse> request) {
        BaseResponse response;
        try {
            NetworkResponse networkResponse = network.performRequest(request);
            Response<? extends BaseResponse> parsed = request.parseNetworkResponse(networkResponse);
            // A parse that reports success but yields no result also falls to buildErrorResponse,
            // with parsed.error, which a successful parse holds as null.
            if (parsed.isSuccess() && parsed.result != null) {
                response = parsed.result;
                response.http_code = networkResponse.statusCode;
            } else {
                response = request.buildErrorResponse(parsed.error);
            }
        } catch (VolleyError error) {
            response = request.buildErrorResponse(error);
        }
        // Copied from the request's config onto every returned response, on the success path and
        // the error path alike.
        response.listenerHashCode = request.getRequestConfig().getListenerHashCode();
        return response;
    }
}
