/*
 * Connects a NavigationLocationProcessor to the event bus. register builds one subscriber per
 * event type (speed, flag change and flag holder), each carrying an index and running on the
 * LOCATION_DISPATCHER pool, and registers them as a group keyed by the processor. When an event
 * arrives, handleEvent uses the index to call the matching processor method with the event cast to
 * its type.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.collections.GroupedMap;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.EventSubscriber;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.fn.FlagHolder;
import com.google.android.libraries.navigation.internal.signals.FlagChangeEvent;
import com.google.android.libraries.navigation.internal.signals.SpeedEvent;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class NavigationEventSubscriber<T> extends EventSubscriber<T> {

    /**
     * Chooses the processor method in handleEvent, so it must match the case that register
     * intends.
     */
    private final int index;

    private NavigationEventSubscriber(int index, Class<? extends Marker2> eventType, T target, ThreadPool threadPool) {
        super(eventType, target, threadPool);
        this.index = index;
    }

    public static void register(EventBus eventBus, NavigationLocationProcessor navigationLocationProcessor) {
        GroupedMap.Builder subscribers;
        (subscribers = new GroupedMap.Builder()).put(SpeedEvent.class, new NavigationEventSubscriber(
                0, SpeedEvent.class, navigationLocationProcessor, ThreadPool.LOCATION_DISPATCHER));
        subscribers.put(FlagChangeEvent.class, new NavigationEventSubscriber(
                1, FlagChangeEvent.class, navigationLocationProcessor, ThreadPool.LOCATION_DISPATCHER));
        subscribers.put(FlagHolder.class, new NavigationEventSubscriber(
                2, FlagHolder.class, navigationLocationProcessor, ThreadPool.LOCATION_DISPATCHER));
        // The processor is the registration key, which is also the object NavigationCoordinator
        // passes to eventBus.unregister.
        eventBus.register(navigationLocationProcessor, (GroupedMap) subscribers.build());
    }

    @Override
    public final void handleEvent(Marker2 event) {
        switch(this.index) {
            case 0:
                ((NavigationLocationProcessor) this.target).onSpeed((SpeedEvent) event);
                return;
            case 1:
                ((NavigationLocationProcessor) this.target).onFlagChange((FlagChangeEvent) event);
                return;
            case 2:
                ((NavigationLocationProcessor) this.target).onDisableChange((FlagHolder) event);
                return;
            default:
                // Any index outside 0 to 2 throws, so a new subscription needs a matching case
                // here.
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
