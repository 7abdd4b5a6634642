/*
 * Pairs a numeric state code from States with whether it counts as authenticated; neither field
 * changes after construction, and AuthUtil.getAuthState creates instances through the protected
 * constructor.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.util;

public class AuthState {

    private int state;
    private boolean isAuthenticated;

    protected AuthState(int state, boolean isAuthenticated) {
        this.state = state;
        this.isAuthenticated = isAuthenticated;
    }

    public int getState() {
        return state;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    /**
     * Codes 0 to 4 match the switch cases in AuthUtil.getAuthState.
     */
    public interface States {
        int AUTHENTICATED = 0;
        int AUTH_DISABLED = 1;
        int AUTH_FORCE_DISABLED = 2;
        int AUTH_IN_PROGRESS = 3;
        int DO_PREAUTH = 4;
    }

}
