package com.ixtatix.sdk.deviceplatform.network.rest.models;

import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;

/**
 * From outside, only baseUrl, endpoint, data and retry policy can change after build; every other
 * field is fixed by the Builder.
 */
public class OlaRequest {

    /**
     * host url
     */
    private String baseUrl;
    /**
     * resource url
     */
    private String endpoint;
    /**
     * get,post,etc.
     *
     * @see com.ixtatix.sdk.deviceplatform.network.rest.util.NetworkConstants.OlaVolleyMethodTypes
     */
    private int methodType;
    /**
     * tag identifying the current request
     */
    private String tag;
    /**
     * retry policy for request
     */
    private OlaRetryPolicy olaRetryPolicy;
    /**
     * request payload
     */
    private Object payload;
    /**
     * contains headers key value pair
     */
    private OlaHeaders olaHeaders;
    /**
     * data of the request
     */
    private OlaData olaData;
    /**
     * flag indicating if the response should be cached or not
     */
    private boolean shouldCache;

    private Class classType;
    private boolean priority;

    /**
     * to ensure module based usage of communication SDK. events initiated by sdk are only considered
     *
     * @param class_instance class of the caller
     */
    public void setBaseUrl(String url, Class class_instance) {
        // Only a caller whose class name contains the SDK network package text may set the URL;
        // this is a substring match, so the text may appear anywhere in the name. Any other class,
        // or null, leaves the value unchanged.
        if (class_instance != null) {
            if (class_instance.getName().contains("com.ixtatix.sdk.deviceplatform.network"))
                this.baseUrl = url;
        }
    }

    /**
     * Uses the same caller-class check as setBaseUrl.
     */
    public void setEndpoint(String url, Class class_instance) {
        if (class_instance != null) {
            if (class_instance.getName().contains("com.ixtatix.sdk.deviceplatform.network"))
                this.endpoint = url;
        }
    }

    /**
     * Copies field values from the Builder, but the headers, data, payload and retry policy
     * objects are shared with it, not copied.
     */
    private OlaRequest(Builder builder) {
        baseUrl = builder.baseUrl;
        endpoint = builder.endpoint;
        methodType = builder.methodType;
        shouldCache = builder.shouldCache;
        tag = builder.tag;
        olaRetryPolicy = builder.olaRetryPolicy;
        olaHeaders = builder.olaHeaders;
        payload = builder.payload;
        olaData = builder.olaData;
        classType = builder.classType;
        priority = builder.priority;
    }

    private void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    private void setOlaHeaders(OlaHeaders olaHeaders) {
        this.olaHeaders = olaHeaders;
    }

    private void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * flag indicating if the response should be cached or not
     */
    private void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * tag identifying the current request
     */
    private void setTag(String tag) {
        this.tag = tag;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Class getClassType() {
        return classType;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getMethodType() {
        return methodType;
    }

    public OlaData getOlaData() {
        return olaData;
    }

    public OlaHeaders getOlaHeaders() {
        return olaHeaders;
    }

    public OlaRetryPolicy getOlaRetryPolicy() {
        return olaRetryPolicy;
    }

    public Object getPayload() {
        return payload;
    }

    public String getTag() {
        return tag;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public void setOlaData(OlaData olaData) {
        this.olaData = olaData;
    }

    public void setOlaRetryPolicy(OlaRetryPolicy olaRetryPolicy) {
        this.olaRetryPolicy = olaRetryPolicy;
    }

    public static class Builder {
        private String baseUrl;
        private Class classType;
        private OlaRetryPolicy olaRetryPolicy;
        private String endpoint;
        private boolean priority;
        private boolean shouldCache;
        private int methodType;
        private String tag;
        private OlaHeaders olaHeaders;
        private OlaData olaData;
        private Object payload;

        /**
         * Reads the configured retry policy when the Builder is created. A null policy, or any
         * exception during the lookup, falls back to a timeout of 30000 with 0 retries.
         */
        public Builder() {
            // use the configured retry policy, falling back to the default one
            try {
                OlaRetryPolicy retryPolicy = CommunicationsInitializer.getInstance().getConfig().getRetryPolicy();
                olaRetryPolicy = retryPolicy != null ?
                        retryPolicy :
                        new OlaRetryPolicy(30000, 0);
            } catch (Exception e) {
                olaRetryPolicy = new OlaRetryPolicy(30000, 0);
            }
        }

        /**
         * baseURL is not taken from the client; the value is ignored
         *
         * @param url baseURL for request
         */
        @Deprecated
        public Builder baseUrl(String url) {
            // Returns this unchanged. Builder.baseUrl is never assigned, so a built request has a
            // null baseUrl until setBaseUrl is called.
            return this;
        }

        /**
         * @return OlaRequest
         */
        public OlaRequest build() {
            // No validation happens here. Endpoint, headers and payload may be null, and an unset
            // methodType stays 0, which matches none of the OlaVolleyMethodTypes values.
            return new OlaRequest(this);
        }

        /**
         * @param classType - class object which needs to be parsed.
         * @return Builder
         */
        public Builder classType(Class classType) {
            // Stored only, so that a later step can read it through getClassType.
            this.classType = classType;
            return this;
        }

        /**
         * @param endpoint resource url
         * @return Builder
         */
        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder headers(OlaHeaders olaHeaders) {
            this.olaHeaders = olaHeaders;
            return this;
        }

        /**
         * @param methodType - one of the OlaVolleyMethodTypes values.
         * @return Builder
         */
        public Builder methodType(int methodType) {
            this.methodType = methodType;
            return this;
        }

        public Builder olaData(OlaData olaData) {
            this.olaData = olaData;
            return this;
        }

        /**
         * Passing null here replaces the default chosen in the constructor.
         */
        public Builder olaRetryPolicy(OlaRetryPolicy olaRetryPolicy) {
            this.olaRetryPolicy = olaRetryPolicy;
            return this;
        }

        public Builder payload(Object payload) {

            this.payload = payload;
            return this;
        }

        public Builder priority(boolean isHigPriority) {

            this.priority = isHigPriority;
            return this;
        }

        /**
         * flag indicating if the response should be cached or not
         */
        public Builder shouldCache(boolean shouldCache) {
            // Not set by default, so the flag stays false unless it is requested.
            this.shouldCache = shouldCache;
            return this;
        }

        /**
         * tag identifying the current request
         */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
