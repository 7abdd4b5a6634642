/*
 * Event that names which of four sources caused a change in information: a priority check, changed
 * bookings, changed priority, or no more bookings.
 */
package com.lorvinor.sharedriver.events;

public class InfoChangedEvent {

    public enum EventSourceType {
        CHECK_PRIORITY,
        BOOKINGS_CHANGED,
        PRIORITY_CHANGED,
        NO_MORE_BOOKINGS,
    };

    private EventSourceType mEventSourceType;

    public InfoChangedEvent(EventSourceType eventSourceType) {
        mEventSourceType = eventSourceType;
    }

    public EventSourceType getEventSource() {
        return mEventSourceType;
    }
}
