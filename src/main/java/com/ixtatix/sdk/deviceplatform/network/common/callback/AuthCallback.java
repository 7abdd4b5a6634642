package com.ixtatix.sdk.deviceplatform.network.common.callback;

import com.ixtatix.sdk.deviceplatform.network.common.model.AuthResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

/**
 * Result of a sign-in step (pre-auth, login).
 */
public abstract class AuthCallback {

    public abstract void onSuccess(AuthResponse response);

    public abstract void onFailure(AuthResponse response);

    /**
     * This callback as a network listener, for the auth calls that report through one.
     */
    public NetworkCallbackListener asNetworkListener() {
        return new NetworkCallbackListener() {
            @Override
            public void onSuccess(OlaResponse response) {
                AuthCallback.this.onSuccess(AuthResponse.from(response));
            }

            @Override
            public void onFailure(OlaResponse response) {
                AuthCallback.this.onFailure(AuthResponse.from(response));
            }
        };
    }
}
