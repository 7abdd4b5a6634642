package com.lorvinor.sharedriver.event;

import java.util.ArrayDeque;
import java.util.EnumSet;

/**
 * The booking alerts the app may raise (new booking, express, cancelled booking) and whether each is
 * enabled. While a phone call is active no alert is raised: a notified alert waits in the queue and is
 * raised when the call ends, if it is still enabled then.
 */
public class DialogEventManager {

    public enum DialogEventType {
        NEW_BOOKING, NEW_BOOKING_INDEFINITE, EXPRESS, CANCELLED_BOOKING_INDEFINITE
    }

    private static DialogEventManager instance;

    private final EnumSet<DialogEventType> enabled = EnumSet.noneOf(DialogEventType.class);
    private final ArrayDeque<DialogEventType> queue = new ArrayDeque<>();
    private boolean callActive;

    public static synchronized DialogEventManager getInstance() {
        if (instance == null) {
            instance = new DialogEventManager();
        }
        return instance;
    }

    public synchronized void setEnabled(DialogEventType type, boolean on) {
        if (on) {
            enabled.add(type);
        } else {
            enabled.remove(type);
            queue.remove(type);
        }
    }

    public synchronized void disable(DialogEventType type) {
        setEnabled(type, false);
    }

    public synchronized boolean isEnabled(DialogEventType type) {
        return enabled.contains(type);
    }

    /** Raises the alert of this type: enables it now, or after the active call. */
    public synchronized void notify(DialogEventType type) {
        if (callActive) {
            if (!queue.contains(type)) {
                queue.add(type);
            }
        } else {
            enabled.add(type);
        }
    }

    public synchronized void onCallActive() {
        callActive = true;
    }

    public synchronized void onCallIdle() {
        callActive = false;
        while (!queue.isEmpty()) {
            enabled.add(queue.poll());
        }
    }

    /** Ends every alert that is raised or waiting. */
    public synchronized void dismissAll() {
        enabled.clear();
        queue.clear();
    }

    public synchronized void clearQueue() {
        queue.clear();
    }
}
