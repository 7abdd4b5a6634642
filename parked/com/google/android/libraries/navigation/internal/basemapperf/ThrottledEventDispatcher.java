/*
 * Posts action events to an event bus, throttled per action type. A shared map of last-seen times
 * is guarded by its own lock, and an event is dropped when the previous attempt of the same type
 * was under 500 ms earlier.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

import com.google.android.libraries.navigation.internal.actions.ActionType;
import com.google.android.libraries.navigation.internal.actions.EventValue;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.fn.ConfigHolder;
import com.google.android.libraries.navigation.internal.fn.ConfigPair;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.visualelements.TelemetryKeys;

import java.util.HashMap;
import java.util.Map;

public final class ThrottledEventDispatcher {
    private final Clock clock;
    private final EventBus eventDispatcher;
    private final Map<ActionType, Long> lastEventTimes;

    public ThrottledEventDispatcher(Clock clock, EventBus eventBus) {
        this.clock = clock;
        this.eventDispatcher = eventBus;
        this.lastEventTimes = new HashMap<>();
    }

    // Drops an event if one of the same action type was seen less than 500 ms earlier.
    public final void dispatchThrottled(ActionType actionType, EventValue eventValue) {
        synchronized (this.lastEventTimes) {
            long now = this.clock.now();
            // The time is stored even for dropped events, so steady calls every 300 ms post only
            // once. At t=0 it posts; at t=300 and t=600 the gap from the last attempt is 300 ms,
            // so both are dropped.
            boolean shouldDispatch = this.lastEventTimes.get(actionType) == null || now - this.lastEventTimes.get(actionType).longValue() >= 500;
            this.lastEventTimes.put(actionType, Long.valueOf(now));
            if (!shouldDispatch) {
                return;
            }
        }
        // Posting happens after the lock is released, so a slow bus call does not block other
        // callers' throttle checks.
        this.eventDispatcher.post(new ConfigHolder(new ConfigPair(actionType, eventValue), TelemetryKeys.ACTION_EVENT));
    }
}
