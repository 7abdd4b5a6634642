/*
 * Delivers NavigationStatus events from an EventBus to a NavigationStatusForwarder. subscribe
 * builds a one-entry subscriber map keyed by the NavigationStatus class and registers it under the
 * forwarder. That entry is a mode 0 subscriber on the location dispatcher pool. The bus then calls
 * onEvent, which uses the mode to cast the target and event and call forwardStatus.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.collect.SubscriberMap;
import com.google.android.libraries.navigation.internal.collect.SubscriberMapBase;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbusapi.Marker;
import com.google.android.libraries.navigation.internal.events.NavigationStatus;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class DispatchSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Chooses which target method onEvent calls; 0 is the only value handled.
     */
    private final int mode;

    private DispatchSubscriber(int mode, Class<? extends Marker> type, T target, ThreadPool pool) {
        super(type, target, pool);
        this.mode = mode;
    }

    public static void subscribe(EventBus eventBus, NavigationStatusForwarder forwarder) {
        SubscriberMapBase.Builder builder = new SubscriberMap.Builder<>();
        builder.put(NavigationStatus.class, new DispatchSubscriber<NavigationStatusForwarder>(0, NavigationStatus.class, forwarder, ThreadPool.LOCATION_DISPATCHER));
        eventBus.register(forwarder, (SubscriberMap) builder.build());
    }

    @Override
    public final void onEvent(Marker marker) {
        switch (mode) {
            case 0:
                ((NavigationStatusForwarder) target).forwardStatus((NavigationStatus) marker);
                return;
        }
        // Reached only for a mode other than 0, which subscribe never creates.
        throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
    }
}
