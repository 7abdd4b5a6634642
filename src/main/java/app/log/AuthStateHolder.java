/*
 * Mutable holder for an auth state code and an authenticated flag, filled by
 * AuthTracker.getAuthState2 from the network layer's AuthState.
 */
package app.log;

public class AuthStateHolder {
    private int state;
    private boolean authenticated;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
