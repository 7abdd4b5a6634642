/*
 * Delivers LocationEvent2 events to registered EventListeners on the Android main thread. register
 * and unregister change the shared listener list under the bus's own lock; post only queues a
 * message with what 0 on a MainThreadHandler bound to the main looper, which later snapshots the
 * list and calls each listener.
 */
package com.google.android.libraries.navigation.internal.fn;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.navigation.internal.mi.ServiceComponent;
import com.google.android.libraries.navigation.internal.mi.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    public final List<EventListener> listeners = new ArrayList();
    private final Handler mainHandler = new MainThreadHandler(this, Looper.getMainLooper());

    EventBus() {
    }

    /**
     * Obtained through ServiceLocator's EventBusComponent, not by constructing a bus.
     */
    @Deprecated
    public static EventBus getInstance() {
        return ServiceLocator.a(EventBusComponent.class).provideEventBus();
    }

    public final synchronized void unregister(EventListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * No duplicate check, so a listener registered twice is called twice per event.
     */
    public final synchronized void register(EventListener listener) {
        this.listeners.add(listener);
    }

    public final void post(LocationEvent2 event) {
        this.mainHandler.obtainMessage(0, event).sendToTarget();
    }

    public interface EventBusComponent extends ServiceComponent {
        EventBus provideEventBus();
    }
}
