package com.google.android.libraries.navigation.internal.fn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.libraries.navigation.internal.aav.ImmutableList;

/**
 * Runs on the main looper. msg.obj must be a LocationEvent2, or the cast throws
 * ClassCastException.
 */
final class MainThreadHandler extends Handler {
    private final EventBus bus;

    @Override
    public final void handleMessage(Message msg) {
        LocationEvent2 event = (LocationEvent2) msg.obj;
        ImmutableList snapshot;
        // Copy the listeners under the lock so callbacks run without holding it.
        synchronized (this.bus) {
            // Working on a copy also lets a listener register or unregister during its callback
            // without disturbing this loop.
            snapshot = ImmutableList.a(this.bus.listeners);
        }
        int size = snapshot.size();

        // Every listener is notified, whether or not an earlier one handled the event.
        boolean handled = false;
        for (int i = 0; i < size; i++) {
            boolean onEvent = ((EventListener) snapshot.get(i)).onEvent(event);
            if (handled || onEvent) {
                handled = true;
            } else {
                handled = false;
            }
        }
    }

    MainThreadHandler(EventBus bus, Looper looper) {
        super(looper);
        this.bus = bus;
    }
}
