/*
 * Turns a failed network response into a BaseResponse and hands it to the original listener,
 * running as a task on the AuthManager pool. run calls deliverResponse, which reads the
 * RequestContext stored on the response. It then parses the body through parseResponse and
 * parseBody into the prototype's runtime class. Finally it replaces the message according to the
 * status code and calls onResult with false.
 */
package app.log;

import app.util.Logger2;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import app.camera.callback.ResultListener;
import app.network3.OlaRequest2;

import dralevex.RequestContext;

import java.lang.ref.WeakReference;

import ui.BaseResponse;

@Instrumented
public class ResponseTask implements Runnable {

    private OlaResponse response;

    public ResponseTask(OlaResponse response) {
        this.response = response;
    }

    private BaseResponse parseResponse(OlaResponse olaResponse) {

        RequestContext tempData = (RequestContext) olaResponse.getOlaData();
        BaseResponse baseResponse;
        // A missing prototype leaves no type to parse into, so a 500 ErrorResponse with its stock
        // message is used instead.
        if (tempData.getResponse() != null) {
            baseResponse = parseBody(olaResponse, tempData);
        } else {
            baseResponse = new ErrorResponse();
            baseResponse.http_code = 500;
            baseResponse.message = ErrorMessages.getErrorMessage(baseResponse.http_code);
        }
        AuthTracker.trackApiInteraction(tempData.getRequest(), baseResponse);
        return baseResponse;
    }

    private void deliverResponse() {
        if(response == null || response.getOlaData() == null)
            return;

        RequestContext data = (RequestContext) response.getOlaData();
        WeakReference<ResultListener> listener = data.getListenerRef();
        OlaRequest2 request = data.getRequest();
        int hashCode = data.getListenerHashCode();

        // Parsing and tracking happen before the listener check, so a failure is tracked even when
        // no listener is left to receive it.
        BaseResponse baseResponse = parseResponse(response);

        if (listener == null || listener.get() == null || request == null)
            return;

        // A null parse result from parseBody is reported as a 500 error.
        if (baseResponse == null) {
            baseResponse = new ErrorResponse();
            baseResponse.http_code = 500;
            baseResponse.message = ErrorMessages.getErrorMessage(baseResponse.http_code);
            baseResponse.listenerHashCode = hashCode;
        }
        else
        {
            baseResponse.listenerHashCode = hashCode;
            // 403 carries a sub code in the body. The sub code is only read when the expected
            // response type is ErrorResponse.
            if (baseResponse.http_code == 403) {
                if (baseResponse instanceof ErrorResponse) {
                    baseResponse.message = ErrorMessages.getErrorMessage(((ErrorResponse)baseResponse).code);
                    Logger2.logInfo(AuthManager.TAG, "Http Sub Code : "+((ErrorResponse)baseResponse).code);
                }
            }
            else if (baseResponse.http_code >= 500) {
                baseResponse.message = "Server is unable to respond right now. Please try again";
            } else {
                baseResponse.message = "We are unable to reach our server. Please try again";
            }
        }

        Logger2.logInfo(AuthManager.TAG, "Http Code : " + baseResponse.http_code + " &  Message : " + baseResponse.message);
        listener.get().onResult(false, request, baseResponse);
    }

    public BaseResponse parseBody(OlaResponse responseMessage, RequestContext olaData) {
        BaseResponse response = olaData.getResponse();
        OlaRequest2 request = olaData.getRequest();

        try {


            Logger2.logDebug(AuthManager.TAG, "ResponseMessage: " + responseMessage);
            if (responseMessage.getResponseBody() != null) {
                // The body is decoded with the charset named in the response headers, as Volley's
                // header parser reads it.
                String jsonString = new String(responseMessage.getResponseBody(), HttpHeaderParser.parseCharset(responseMessage.getOlaHeaders().getHeaders()));
                Logger2.logDebug(AuthManager.TAG, "URL---> " + request.getUrl());
                Logger2.logDebug(AuthManager.TAG, "ResponseMessage: " + jsonString);

                // Gson builds a new object of the prototype's runtime class, so an ErrorResponse
                // prototype yields an ErrorResponse with body fields such as the 403 sub code
                // filled in; with no body the prototype itself is returned.
                response = GsonInstrumentation.fromJson(new Gson(), jsonString, response.getClass());
            }
            // Any exception above skips this line, so the catch blocks set the http_code instead.
            response.http_code = responseMessage.getResponseCode();

        } catch (JsonSyntaxException e) {
            Logger2.logDebug(AuthManager.TAG, "JsonSyntaxException: JsonSyntaxException - ");
            // On a parse failure the prototype is kept unchanged apart from its status code.
            if (response != null) response.http_code = responseMessage.getResponseCode();
        } catch (Exception e) {
            // Also reached when Gson returns null: the http_code assignment throws, response is
            // null here, and null goes back to the caller.
            Logger2.logDebug(AuthManager.TAG, "Exception: JsonSyntaxException - ");
            if (response != null) response.http_code = responseMessage.getResponseCode();
        }
        return response;
    }

    @Override
    public void run() {
        deliverResponse();
    }


}
