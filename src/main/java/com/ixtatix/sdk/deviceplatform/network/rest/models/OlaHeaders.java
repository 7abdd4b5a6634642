package com.ixtatix.sdk.deviceplatform.network.rest.models;

import java.util.HashMap;
import java.util.Map;

public class OlaHeaders {

    private Map<String,String> headers;


    public OlaHeaders(Map<String,String> headers) {
        this.headers = headers;
    }

    public void addHeader(String key, String val) {

        // If the map was set to null through the map constructor or setHeaders, adding a header
        // silently does nothing.
        if (headers != null)
            headers.put(key, val);
    }


    /**
     * Only this constructor guarantees a non-null, mutable map.
     */
    public OlaHeaders() {
        this.headers = new HashMap<>();
    }

    /**
     * get value corresponding to key
     *
     * @param key key to be searched in headers map
     * @return value corresponding to key
     */
    public String getHeaderKey(String key) {
        return headers != null ? headers.get(key) : null;
    }

    public Map<String,String> getHeaders() {
        // Returns the live map, so edits made through it show up in this object.
        return headers;
    }
    /**
     * check if header contains this particular key
     * @param key key for comparison
     * @return true if its present else false
     */
    public boolean hasHeaderKey(String key) {
        return headers != null && headers.containsKey(key);
    }

    public void setHeaders(Map<String,String> headers) {
        this.headers = headers;
    }
}
