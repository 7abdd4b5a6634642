/*
 * Stores a timeout, a retry count and a backoff multiplier, and turns them into a Volley
 * RetryPolicy through OlaRetryPolicyInternal.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.models;

import com.android.volley.RetryPolicy;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.OlaRetryPolicyInternal;

public class OlaRetryPolicy {

    private int mCurrentTimeOut;
    private int mCurrentRetryCount;
    private float mBackOffMultiplier;

    public OlaRetryPolicy() {
        // Defaults to a 30000 timeout and zero retries, and through the two-argument constructor
        // to a multiplier of 1.
        this(30000, 0 );
    }

    public OlaRetryPolicy(int initialTimeOut, int initialRetryCount) {
        this.mCurrentTimeOut = initialTimeOut;
        this.mCurrentRetryCount = initialRetryCount;
        this.mBackOffMultiplier = 1f;
    }

    public OlaRetryPolicy(int initialTimeOut, int initialRetryCount, float initialBackOffMultiplier) {
        this.mCurrentTimeOut = initialTimeOut;
        this.mCurrentRetryCount = initialRetryCount;
        this.mBackOffMultiplier = initialBackOffMultiplier;
    }

    public RetryPolicy getVolleyRetryPolicy() {
        // Each call creates a new Volley policy object, so no policy instance is shared between
        // requests.
        return new OlaRetryPolicyInternal(this.mCurrentTimeOut, this.mCurrentRetryCount,this.mBackOffMultiplier);
    }
}
