package com.lorvinor.sharedriver.service;

import java.util.HashMap;

/** Requests that the share-driver app hands to the driver app's OS API service. */
public class BookingObserverRegistry {

    /** A screen waiting until every request to the OS API service has had its reply. */
    public interface BookingObserver {
        void onDbEmptyCallback();
    }

    private static BookingObserver observer;

    /** The screen told when the requests are done (null: none). */
    public static synchronized void setObserver(BookingObserver value) {
        observer = value;
    }

    /** Tells the waiting screen, if any, that every request has had its reply. */
    public static void notifyDbEmpty() {
        BookingObserver current;
        synchronized (BookingObserverRegistry.class) {
            current = observer;
        }
        if (current != null) {
            current.onDbEmptyCallback();
        }
    }


    /** How the OS API service treats a request that got no reply. */
    public static class Request {
        public enum RetryMode {
            RETRY_ENABLED,
            RETRY_DISABLED
        }
    }

    /** One API call: path, HTTP method (Volley's numbering), headers, body and the reply callback. */
    public static class OsApiRequest {
        private String api;
        private String tag;
        private int method;
        private String body;
        private HashMap<String, String> headers;
        private OsApiRequestCallback callback;
        private Request.RetryMode retryMode;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public HashMap<String, String> getHeaders() {
            return headers;
        }

        public void setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

        public Request.RetryMode getRetryMode() {
            return retryMode;
        }

        public void setRetryMode(Request.RetryMode retryMode) {
            this.retryMode = retryMode;
        }

        public OsApiRequestCallback getCallback() {
            return callback;
        }

        public void setCallback(OsApiRequestCallback callback) {
            this.callback = callback;
        }

        /** Told the reply of one request. */
        public interface OsApiRequestCallback {
            void onResponse(String tag, int statusCode, String body);
        }
    }
}
