package dralevex;

import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaData;

import java.lang.ref.WeakReference;

import app.camera.callback.ResultListener;
import app.network3.OlaRequest2;
import ui.BaseResponse;

/**
 * What an auth call carries through the device platform and back: who waits for the result,
 * the request, the response model to parse into and the caller's listener id.
 */
public class RequestContext extends OlaData {

    private final WeakReference<ResultListener> listenerRef;
    private final OlaRequest2 request;
    private BaseResponse response;
    private final int listenerHashCode;

    public RequestContext(WeakReference<ResultListener> listenerRef, OlaRequest2 request,
                          BaseResponse response, int listenerHashCode) {
        this.listenerRef = listenerRef;
        this.request = request;
        this.response = response;
        this.listenerHashCode = listenerHashCode;
    }

    public WeakReference<ResultListener> getListenerRef() {
        return listenerRef;
    }

    public OlaRequest2 getRequest() {
        return request;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }

    public int getListenerHashCode() {
        return listenerHashCode;
    }
}
