/*
 * Abstract base for the booking and button events. toString prefixes the runtime simple class
 * name, while getTag returns the base constant for every subclass.
 */
package com.lorvinor.sharedriver.events;

public abstract class ShareDriverEvent {
    private static final String TAG = "ShareDriverEvent";

    public ShareDriverEvent() {
    }

    @Override
    public String toString() {
        return "[Event-" + this.getClass().getSimpleName() + "] ";
    }

    public String getTag() {
        return TAG;
    }
}
