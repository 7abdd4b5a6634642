/*
 * Carries the inputs of one authentication call from the Builder into AuthManager: action type,
 * path, tag, token, params and a weakly held result listener. build copies the builder's fields
 * into a new request. The only derived value is listenerId.
 */
package app.log;

import app.camera.callback.ResultListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AuthRequest2 {

    private int actionType;
    private HashMap<String, String> params;
    private WeakReference<ResultListener> listener;
    /**
     * -1 means no id was given; AuthManager passes the value into RequestContext unchanged.
     */
    private int listenerId = -1;

    private String path;
    private String requestToken;
    private String tag;

    private AuthRequest2(Builder builder) {
        path = builder.path;
        actionType = builder.actionType;
        tag = builder.tag;
        listener = builder.listener;
        // The builder's map is assigned, not copied, so later changes to it show up in the
        // request.
        params = builder.params;
        requestToken = builder.requestToken;

        // An explicit id wins. Example: setListenerId(42) gives 42. With no id but a listener, the
        // id is the WeakReference object's own identity hash, not the listener's, so two
        // references to one listener get different ids. With neither, it stays -1.
        if (builder.listenerId != -1) {
            listenerId = builder.listenerId;
        } else if (listener != null) {
            listenerId = listener.hashCode();
        }
    }

    public int getActionType() {
        return actionType;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public WeakReference<ResultListener> getListener() {
        return listener;
    }

    public int getListenerId() {
        return listenerId;
    }

    public String getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public static class Builder {

        private int actionType;
        private HashMap<String, String> params;
        private WeakReference<ResultListener> listener;
        private int listenerId = -1;

        private String path;
        private String requestToken;
        private String tag;

        public Builder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public AuthRequest2 build() {
            return new AuthRequest2(this);
        }

        public Builder setListenerId(int listenerId) {
            this.listenerId = listenerId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setRequestToken(String requestToken) {
            this.requestToken = requestToken;
            return this;
        }
    }
}
