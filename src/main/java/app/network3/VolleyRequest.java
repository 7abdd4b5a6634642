/*
 * Describes one network call: the method and URL data, request and response models, headers, a
 * weakly held listener, a tag, caching, retry policy and timeout. Values are set on the nested
 * Builder and copied once by build(). VolleyRequestManager later reads them back through the
 * getters to build the actual Volley request.
 */
package app.network3;

import com.android.volley.RetryPolicy;

import app.camera.callback.ResultListener;
import ui.ApiRequest;
import ui.BaseResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

public class VolleyRequest {
    private OlaRequest2 data;
    private Map<String, String> headers;
    private boolean cacheable;
    /**
     * Held through a WeakReference, so the request does not keep the listener alive, and get() can
     * return null once the listener is collected.
     */
    private WeakReference<ResultListener> listener;
    private String tag;
    private ApiRequest requestModel;
    private BaseResponse responseModel;
    private int timeout;
    private RetryPolicy retryPolicy;
    /**
     * -1 means no id was assigned.
     */
    private int requestId = -1;
    private boolean allowPersistence;
    private Type responseType;

    public OlaRequest2 getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public WeakReference<ResultListener> getListener() {
        return listener;
    }

    public int getRequestId() {
        return requestId;
    }

    public ApiRequest getRequestModel() {
        return requestModel;
    }

    public BaseResponse getResponseModel() {
        return responseModel;
    }

    public int getTimeout() {
        return timeout;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    private VolleyRequest(Builder builder) {
        data = builder.data;
        requestModel = builder.requestModel;
        responseModel = builder.responseModel;
        listener = builder.listener;
        cacheable = builder.cacheable;
        tag = builder.tag;
        headers = builder.headers;
        retryPolicy = builder.retryPolicy;
        timeout = builder.timeout;
        // An explicit id wins. Otherwise the id is the hashCode of the WeakReference wrapper, not
        // of the listener, so two wrappers around one listener give different ids. With neither,
        // it stays -1. An explicit setRequestId(-1) therefore behaves like no id.
        if (builder.requestId != -1) {
            requestId = builder.requestId;
        } else if (listener != null) {
            requestId = listener.hashCode();
        }
        allowPersistence = builder.allowPersistence;
        responseType = builder.responseType;
    }

    public void setData(OlaRequest2 data) {
        this.data = data;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Replacing the listener after build() does not recompute requestId.
     */
    public void setListener(WeakReference<ResultListener> listener) {
        this.listener = listener;
    }

    /**
     * The Builder has no retry policy setter, so a policy can only be attached through this method
     * after build().
     */
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public String toString() {
        // The printed form leaves out timeout and requestId.
        return "OlaRequestBuilder{" +
                "data=" + data +
                ", requestModel=" + requestModel +
                ", responseModel=" + responseModel +
                ", shouldCache=" + cacheable +
                ", tag=" + tag +
                ", listener =" + listener +
                ", retryPolicy=" + retryPolicy +
                ", headers=" + headers +
                '}';
    }

    public static class Builder {

        private OlaRequest2 data;
        private Map<String, String> headers;
        private boolean cacheable = false;
        private WeakReference<ResultListener> listener;
        private String tag;
        private boolean skipNetwork = false;
        private ApiRequest requestModel;
        private BaseResponse responseModel;
        private int timeout;
        private RetryPolicy retryPolicy;
        private int requestId = -1;
        private boolean allowPersistence;
        private Type responseType;

        public Builder() {

        }

        /**
         * Copies the builder's fields, sharing the headers map by reference, and the builder can
         * still be changed and reused afterward.
         */
        public VolleyRequest build() {
            return new VolleyRequest(this);
        }


        public Builder setData(OlaRequest2 data) {
            this.data = data;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setListener(WeakReference<ResultListener> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRequestId(int requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setRequestModel(ApiRequest requestModel) {
            this.requestModel = requestModel;
            return this;
        }

        public Builder setResponseModel(BaseResponse responseModel) {
            this.responseModel = responseModel;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

    }
}
