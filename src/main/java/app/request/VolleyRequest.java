/*
 * Sends an HTTP request through Volley and turns the reply into an instance of a caller-chosen
 * BaseResponse subclass parsed from JSON with Gson. The constructor stores the request config,
 * optional headers and body, a weak listener reference and the start time. Volley then calls
 * getHeaders and getBody while sending, parseNetworkResponse on its worker thread, and
 * deliverResponse or deliverError afterwards. Both delivery paths report to one ResultListener
 * with a success flag and stamp the config's listener hash code on the result, so replies can be
 * matched to their listeners.
 */
package app.request;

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
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.camera.callback.ResultListener;
import app.network3.OlaRequest2;
import ui.BaseResponse;
import volleylog.AppLog;

/**
 * Generic over the response type so a parsed reply can be handed to Volley as T without further
 * conversion.
 */
@Instrumented
public class VolleyRequest<T extends BaseResponse> extends Request<T> {
    /**
     * Target type for Gson in both the success and error paths; error bodies are parsed into it
     * too.
     */
    private final Class<T> responseClass;
    private OlaRequest2 requestConfig;
    private Map<String,String> headers;
    private byte[] body;
    private Gson gson;
    /**
     * Held weakly so a pending request does not keep its listener alive; once it is collected,
     * results are only logged.
     */
    private WeakReference<ResultListener> listenerRef;
    /**
     * Taken at construction, so the elapsed time logged on error includes queueing as well as
     * network time.
     */
    private long startTime;

    public VolleyRequest(OlaRequest2 requestConfig , String url , Class<T> responseClass, Map<String,String> headers, byte[] body, WeakReference<ResultListener> listenerRef) {
            // Passes a null error listener, so super.deliverError has no Volley listener to notify
            // and only the ResultListener hears of failures.
            this(requestConfig , url , responseClass, null, headers , body , listenerRef);
    }

    public VolleyRequest(OlaRequest2 requestConfig , String url , Class<T> responseClass, Response.ErrorListener listener, Map<String,String> headers, byte[] body, WeakReference<ResultListener> listenerRef) {
        super(RequestMethods.toVolleyMethod(requestConfig.getMethod()), url, listener);
        this.requestConfig = requestConfig;
        this.responseClass = responseClass;
        this.headers = headers;
        this.body = body;
        this.gson = new Gson();
        this.listenerRef = listenerRef;
        this.startTime = System.currentTimeMillis();

        AppLog.debug(" OlaVolleyRequest URL :: " + url);
    }

    /**
     * Builds a BaseResponse for a failure: when the error carries a body, it tries to parse it
     * into responseClass and records the status code, then sets a message by error subclass.
     * Without a network response, a plain BaseResponse gets only the message.
     */
    public BaseResponse buildErrorResponse(VolleyError volleyError){
        BaseResponse baseResponse = new BaseResponse();
        NetworkResponse networkResponse = volleyError.networkResponse;
        String errorString = null;
        if (networkResponse != null) {
            if (networkResponse.data != null) {
                try {
                    // Volley's parseCharset falls back to ISO-8859-1 when Content-Type names no
                    // charset.
                    errorString = new String(networkResponse.data,HttpHeaderParser.parseCharset(networkResponse.headers));
                    AppLog.debug("ERROR ResponseMessage: "+errorString);

                    if(gson instanceof Gson){
                        baseResponse = (BaseResponse) GsonInstrumentation.fromJson(gson,errorString, responseClass);
                    }else {
                        baseResponse = (BaseResponse) gson.fromJson(errorString, responseClass);
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLog.debug("deliverError UnsupportedEncodingException: JsonSyntaxException - "+requestConfig.getName());
                }catch (JsonSyntaxException e){
                    AppLog.debug("deliverError JsonSyntaxException: JsonSyntaxException - "+requestConfig.getName());
                }
            }
            // Gson yields null for an empty body, and a parse failure leaves the value from the
            // previous step, so this keeps a non-null object before fields are set.
            if (baseResponse == null){
                baseResponse = new BaseResponse();
            }
            baseResponse.http_code = networkResponse.statusCode;
            baseResponse.message = networkResponse.data != null ? new String(networkResponse.data) : null;
        }
        // NoConnectionError is a subclass of NetworkError in Volley, so the first test alone
        // already matches both.
        if (volleyError instanceof NetworkError || volleyError instanceof NoConnectionError) {
            baseResponse.message = "Please check the internet connection";
        } else if(volleyError instanceof TimeoutError){
            baseResponse.message = "Server is busy try again later";
        }else if(volleyError instanceof AuthFailureError){
            baseResponse.message = "Auth Failure";
        }else if(volleyError instanceof ServerError){
            baseResponse.message = "Server Error";
        }else if(volleyError instanceof ParseError){
            baseResponse.message = "Error in parsing server data";
        }else {
            baseResponse.message = "There was a problem getting data from the server. Please try again later";
        }

        return baseResponse;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listenerRef != null && listenerRef.get() != null){
            ResultListener listener = listenerRef.get();
            // A null response still reaches the listener, marked as a success, without http_code
            // or hash code set.
            if (response != null){
                response.http_code = 200;
                response.listenerHashCode = requestConfig.getListenerHashCode();
            }
            AppLog.debug(requestConfig.getName()+": "+response);
            listener.onResult(true, requestConfig, response);
        }else {
            AppLog.debug("deliverResponse your listener is destroyed --- > "+requestConfig.getName());
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Lets Volley notify its own error listener, if one was given, before the ResultListener
        // is called.
        super.deliverError(error);
        AppLog.debug(" error cause :" + error.getCause());
        // Despite its name this holds the elapsed milliseconds, e.g. start 1000 and now 1450 gives
        // 450.
        long endTime = System.currentTimeMillis() - startTime;
        AppLog.debug(" error time : " + endTime+" - "+requestConfig.getName());

        ResultListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null){
            BaseResponse response = buildErrorResponse(error);
            response.listenerHashCode = requestConfig.getListenerHashCode();
            AppLog.debug(" error : "+response);
            listener.onResult(false, requestConfig,response );
        }
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        // A body given at construction wins; otherwise Volley builds one from getParams, which is
        // null unless overridden.
        if (body != null) {
            return body;
        } else {
            return super.getBody();
        }
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the response charset so non-ASCII JSON survives, e.g. "charset=UTF-8"
            // in Content-Type.
            String responseMessage = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            AppLog.debug("ResponseMessage: "+responseMessage);
            BaseResponse responseBase;
            if(gson instanceof Gson){
                responseBase = (BaseResponse) GsonInstrumentation.fromJson(gson, responseMessage, responseClass);
            }else {
                responseBase = (BaseResponse) gson.fromJson(responseMessage, responseClass);
            }
            // Keeps the raw bytes and the 304 flag so callers can reuse the payload or tell a
            // cached reply from a fresh one.
            responseBase.responseInBytes = response.data;
            responseBase.notModified = response.notModified;
            // The cache entry comes from the response headers, so Volley can serve this reply
            // again under its usual cache rules.
            return Response.success((T) responseBase, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            AppLog.debug("parseNetworkResponse: UnsupportedEncodingException");
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e){
            AppLog.debug("JsonSyntaxException: JsonSyntaxException - "+requestConfig.getName());
            return Response.error(new ParseError(e));
        }catch (Exception e){
            AppLog.debug("Exception: JsonSyntaxException - "+requestConfig.getName());
            return Response.error(new ParseError(e));
        }
    }

    public OlaRequest2 getRequestConfig() {
        return requestConfig;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Custom headers replace Volley's defaults entirely rather than being merged with them.
        if (headers != null){
            return headers;
        }
        return super.getHeaders();
    }
}
