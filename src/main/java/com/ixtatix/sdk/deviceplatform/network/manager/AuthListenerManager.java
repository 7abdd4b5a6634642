/*
 * Keeps one process-wide list of auth state listeners and passes integer auth events to them,
 * logging each event's name first. Callers get the lazily created singleton and register or
 * unregister listeners, and informListeners calls every registered listener in the order they were
 * added.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public final class AuthListenerManager {
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile AuthListenerManager instance;
    private static final Object lock = new Object();

    /**
     * Copy-on-write, so informListeners walks a snapshot and listeners can be added or removed
     * during a broadcast without a concurrent modification error.
     */
    private List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public interface AuthStates {
        int UNATHENTICATED = 0;
        int PRE_AUTH = 1;
        int AUTHENTICATED = 2;
        int REFRESH = 3;
    }


    public interface AuthStateListener {
        void onAccountStateChanged(int event);
    }


    public static AuthListenerManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AuthListenerManager();
                }
            }
        }
        return instance;
    }

    private AuthListenerManager() {

    }

    protected final void informListeners(int event) {
        Logger.e("AuthListener *** " + getStatus(event));
        for (AuthStateListener listener : listeners) {
            listener.onAccountStateChanged(event);
        }
    }


    /**
     * Duplicates are not filtered, so a listener registered twice receives each event twice.
     */
    public boolean register(AuthStateListener listener) {
        return listeners.add(listener);
    }


    public boolean unregister(AuthStateListener listener) {
        if (listeners.contains(listener)) {
            return listeners.remove(listener);
        }
        return false;
    }

    private String getStatus(int event) {
        switch (event) {
            case AuthStates.UNATHENTICATED:
                return "UNATHENTICATED";
            case AuthStates.PRE_AUTH:
                return "PRE_AUTH";
            case AuthStates.AUTHENTICATED:
                return "AUTHENTICATED";
            case AuthStates.REFRESH:
                return "REFRESH_IN_PROGRESS";
            default:
                return "invalid";
        }
    }

}
