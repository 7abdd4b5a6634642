package com.lorvinor.sharedriver.timeline;

import com.lorvinor.sharedriver.events.InfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

/** Has the timeline and the booking screen draw the bookings anew. */
public class TimelineHelper {

    private TimelineHelper() {
    }

    public static void refresh() {
        EventBus.getDefault().post(new InfoChangedEvent(InfoChangedEvent.EventSourceType.BOOKINGS_CHANGED));
    }
}
