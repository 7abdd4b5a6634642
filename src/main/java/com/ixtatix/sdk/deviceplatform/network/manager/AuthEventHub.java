/*
 * Connects the user auth manager to a sign-in screen by giving the UserAuthManager singleton a
 * UiListener that forwards only onAuthenticated to the supplied AuthListener. unregisterListener
 * passes null to the same setter.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

/**
 * Tells the one registered sign-in screen when user authentication has finished, from the user
 * auth manager's UI listener.
 */
public final class AuthEventHub {

    private static AuthEventHub ourInstance;

    public static synchronized AuthEventHub getInstance() {
        if (ourInstance == null) {
            ourInstance = new AuthEventHub();
        }
        return ourInstance;
    }

    private AuthEventHub() {
    }

    public void registerListener(final AuthListener listener) {
        // Each registration hands the manager a new wrapper around the given listener.
        UserAuthManager.getInstance().setUiListener(new UserAuthManager.UiListener() {
            @Override
            public void onAuthenticated() {
                listener.onAuthFinished();
            }

            // The unauthenticated event is ignored, so the screen hears only about a finished
            // sign-in.
            @Override
            public void onUnAuthenticated() {
            }
        });
    }

    public void unregisterListener() {
        UserAuthManager.getInstance().setUiListener(null);
    }

    public interface AuthListener {
        void onAuthFinished();
    }
}
