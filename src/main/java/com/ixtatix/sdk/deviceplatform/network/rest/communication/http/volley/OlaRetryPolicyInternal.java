/*
 * Volley retry policy that grows the timeout on each attempt and turns authentication failures
 * into SDK events. Volley calls retry after a failed attempt; it raises the retry count and
 * timeout, then either returns to allow another attempt or rethrows the error. Responses with 401
 * or 403 that carry the X-CUSTOM-CODE header update counters in preferences, may notify the
 * AuthenticationFacade's listener and broadcast the event to other apps, but are never retried.
 * The retry count and timeout are mutable state read back by the getters.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley;

import android.content.Context;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthenticationFacade;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkEventReceiver;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.util.AckEventPreference;


public class OlaRetryPolicyInternal implements RetryPolicy {


    /**
     * Status codes matched by the switch in retry; HTTP_CHALLENGE_RECEIVED has no case there.
     */
    static final int HTTP_AUTH_TOKEN_EXPIRED = 401;
    static final int HTTP_FORBIDDEN = 403;
    static final int HTTP_CHALLENGE_RECEIVED = 449;

    public static final int DEFAULT_TIMEOUT_MS = 2500;

    public static final int DEFAULT_MAX_RETRIES = 3;

    public static final float DEFAULT_BACKOFF_MULT = 1f;


    private int mCurrentTimeoutMs;


    private int mCurrentRetryCount;


    private final int mMaxNumRetries;

    private final float mBackoffMultiplier;


    public OlaRetryPolicyInternal() {
        // Zero retries: the first retry call raises the count to 1, which exceeds 0, so only 401
        // and 403 get past the remaining-attempts check, and both are rethrown later.
        this(DEFAULT_TIMEOUT_MS, 0, DEFAULT_BACKOFF_MULT);
    }


    public OlaRetryPolicyInternal(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Does nothing when the SdkManager has no context; otherwise sends an implicit broadcast
     * carrying the event type and the package that holds the lock.
     */
    private void broadcastOtherApps(int eventType, String eventOccuredApp) {
        Context sdkContext = SdkManager.getInstance().getContext();
        if (sdkContext != null) {
            Intent eventOccured = new Intent("com.android.intent.action.EVENT_OCCURRED");
            eventOccured.putExtra("event_occurred", eventType);
            eventOccured.putExtra("initiating_package", eventOccuredApp);
            sdkContext.sendBroadcast(eventOccured);
        }
    }


    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }


    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }


    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }

    private boolean isSupplyAuthError(NetworkResponse networkResponse) {
        // Only the presence of X-CUSTOM-CODE is checked, not its value; the log line also prints
        // the X-ACCESS-TOKEN header.
        if (networkResponse != null && networkResponse.headers != null && networkResponse.headers.containsKey("X-CUSTOM-CODE")) {
            Logger.e("Forbidden code **** " + networkResponse.headers.get("X-CUSTOM-CODE") + " ** Request ID **  " + networkResponse.headers.get("X-ACCESS-TOKEN"));
            return true;
        }
        return false;
    }

    float getFinalTimeout() {

        // Sums the timeouts of all attempts as if every retry happens: with 2500 ms, 3 retries and
        // multiplier 1 the loop yields 5000, 10000, 20000 and the result is 20000 + 2500 = 22500.
        // It starts from the current timeout, so the figure grows once retries have grown it.
        long timeout = mCurrentTimeoutMs;
        for (int i = 0; i < mMaxNumRetries; i++) {
            timeout = (long) (timeout + (timeout * mBackoffMultiplier));
        }
        return (timeout + mCurrentTimeoutMs);
    }

    /**
     * Returns true if this policy has attempts remaining or the status is 401/403, false otherwise.
     */
    private boolean hasAttemptRemaining(int statusCode) {
        // Called after the increment, so with mMaxNumRetries 3 the first three retry calls pass
        // and the fourth fails; 401 and 403 always pass so their handling below runs.
        return mCurrentRetryCount <= mMaxNumRetries || statusCode == 401 || statusCode == 403;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param error The error of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {

        if (error != null) {
            Logger.e("retry policy ***** " + error.toString());
        }

        // Count and timeout grow before any check, even when the error ends up rethrown.
        ++mCurrentRetryCount;

        // The float product is narrowed back to int by the compound assignment; 2500 ms with
        // multiplier 1 becomes 5000 ms.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        int statusCode = 0;
        NetworkResponse response;
        if (error != null) {
            response = error.networkResponse;
            statusCode = response == null ? 0 : response.statusCode;
            if (!hasAttemptRemaining(statusCode)) {
                throw error;
            }
            // Without a facade no status case is reached and the error is rethrown at the end, so
            // nothing is retried.
            AuthenticationFacade authenticationFacade = AuthenticationFacade.getInstance(getClass());
            if (authenticationFacade != null) {
                NetworkEventReceiver networkEventListener = authenticationFacade.getNetworkEventListener();
                switch (statusCode) {
                    case HTTP_AUTH_TOKEN_EXPIRED:
                        Logger.e(" HTTP_AUTH_TOKEN_EXPIRED " + (error.networkResponse != null ? error.networkResponse.headers + "" : ""));
                        if (isSupplyAuthError(error.networkResponse) && networkEventListener != null) {
                            AckEventPreference.getInstance().incrementAuthExpiredCount();
                            AuthConfigPreference.getInstance().setRefreshFailReason("TOKEN_EXPIRED");
                            String initializingPackage = authenticationFacade.getCurrentLockApp();

                            // Only the app holding the lock, or any app once the lock has expired,
                            // notifies its own listener; the broadcast to other apps goes out
                            // either way.
                            if (authenticationFacade.isLockedByCurrentApp() || authenticationFacade.isLockExpired()) {
                                networkEventListener.onNetworkEvent(5, 0);
                                broadcastOtherApps(17, initializingPackage);
                            } else {
                                broadcastOtherApps(17, initializingPackage);

                            }
                        }
                        // Token-expired responses are never retried, whatever the header or lock
                        // state.
                        throw error;
                    case HTTP_FORBIDDEN:
                        Logger.e(" HTTP_FORBIDDEN " + (error.networkResponse != null ? error.networkResponse.headers + "" : ""));
                        if (isSupplyAuthError(error.networkResponse) && networkEventListener != null) {
                            Logger.e("unrecoverable error");
                            String eventOccuredApp = authenticationFacade.getCurrentLockApp();
                            AckEventPreference.getInstance().incrementForbiddenCount();
                            // For auth type 1 the forbidden response is only counted, with no
                            // listener event or broadcast.
                            if (CommunicationsInitializer.getInstance().getConfig().getAuthType() != 1) {
                                if (authenticationFacade.isLockedByCurrentApp()) {
                                    networkEventListener.onNetworkEvent(6, 1);
                                    broadcastOtherApps(16, eventOccuredApp);

                                } else {
                                    broadcastOtherApps(16, eventOccuredApp);
                                }
                            }
                        }
                        throw error;
                    default:
                        // Any other status with attempts remaining is retried.
                        return;
                }
            }
        }
        // Reached when error is null or no facade is available; a null error makes this throw
        // raise NullPointerException.
        throw error;
    }
}
