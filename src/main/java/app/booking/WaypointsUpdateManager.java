/*
 * Fans two broadcast actions out to registered connection callbacks on the main thread: action 67
 * calls onDisconnected and action 86 calls onConnected on each one. A lazily created singleton
 * subscribes once in its constructor. Callers add and remove callbacks with ListenerKey, whose
 * enabled flag decides how keys match, so registering replaces any earlier entry of the same
 * class.
 */
package app.booking;

import app.callback2.ConnectionListener;
import app.chat.push.BroadcastListener;
import app.chat.push.BroadcastManager;
import app.util.Logger2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public class WaypointsUpdateManager implements BroadcastListener {

    /**
     * Null values are allowed and skipped when notifying.
     */
    private ConcurrentHashMap<ListenerKey, ConnectionListener> registrations;

    private static final String TAG = Logger2.buildTag("WaypointsUpdateManager");

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile WaypointsUpdateManager instance;

    public static class ListenerKey {
        int id;
        Class listenerClass;
        // while set, keys are matched by class alone
        boolean enabled;

        public ListenerKey(Class listenerClass, int id) {
            this.listenerClass = listenerClass;
            this.id = id;
        }

        @Override
        public int hashCode() {
            // Every key hashes to 0, so equals alone decides matches, which is what makes the
            // class-only rule work.
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof ListenerKey)) {
                return false;
            }
            ListenerKey key2 = (ListenerKey) o;
            if (enabled) {
                return key2.listenerClass == listenerClass;
            } else {
                // When the flag is clear, both class and id must match.
                return key2.listenerClass == listenerClass && key2.id == id;
            }
        }

    }

    private WaypointsUpdateManager() {
        registrations = new ConcurrentHashMap<>();
        BroadcastManager broadcastManager = BroadcastManager.getInstance();
        broadcastManager.subscribe(this, 67, 86);
    }

    public static WaypointsUpdateManager getInstance() {
        if (instance == null) {
            synchronized (WaypointsUpdateManager.class) {
                if (instance == null) {
                    instance = new WaypointsUpdateManager();
                }
            }
        }
        return instance;
    }

    public void register(ListenerKey listenerKey, ConnectionListener callback) {
        // A null key is ignored.
        if (listenerKey != null) {
            listenerKey.enabled = true;
            // Drop any same-class entry first so the map stores this key object, not the older one.
            registrations.remove(listenerKey);
            registrations.put(listenerKey, callback);
            Logger2.logDebug(TAG, "BU: register hashCode: " + listenerKey.id + " ++++++ size: " + registrations.size());
        }
    }

    public void unregister(ListenerKey listenerKey) {
        if (listenerKey != null) {
            // Clearing the flag makes removal need the same class and id, so another instance's
            // entry for that class is kept.
            listenerKey.enabled = false;
            registrations.remove(listenerKey);
            Logger2.logDebug(TAG, "BU: unregister hashCode: " + listenerKey.id + " ------: " + registrations.size());
        }
    }

    @Override
    public void onReceive(Intent intent, int action) {
        switch (action) {
            case 67:
                notifyStarted();
                break;
            case 86:
                notifyStopped();
                break;
            default:
                break;
        }
    }

    private void notifyStopped() {
        // Posted to the main looper, so callbacks run on the UI thread over whatever is registered
        // when the post runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener cb : registrations.values()) {
                    if (cb != null) {
                        cb.onConnected();
                    }
                }
            }
        });

    }

    private void notifyStarted() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener cb : registrations.values()) {
                    if (cb != null) {
                        cb.onDisconnected();
                    }
                }
            }
        });
    }


}
