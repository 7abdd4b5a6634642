/*
 * Connects a DrivingStateListener to an EventBus. subscribe registers three subscribers on the
 * location dispatcher pool, keyed by DrivingEvent, VehicleInfo and FlagHolder with indices 0, 1
 * and 2, under the listener. onEvent uses the index to cast the event and call onDrivingEvent,
 * onVehicleInfo or onDrivingChanged on the target.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.car.DrivingEvent;
import com.google.android.libraries.navigation.internal.car.VehicleInfo;
import com.google.android.libraries.navigation.internal.collect.SubscriberMap;
import com.google.android.libraries.navigation.internal.collect.SubscriberMapBase;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbusapi.Marker;
import com.google.android.libraries.navigation.internal.fn.FlagHolder;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class LocationFilterSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Set once by subscribe; picks the listener method onEvent calls.
     */
    private final int index;

    private LocationFilterSubscriber(int index, Class<? extends Marker> type, T target, ThreadPool threadPool) {
        super(type, target, threadPool);
        this.index = index;
    }

    public static void subscribe(EventBus eventBus, DrivingStateListener drivingStateListener) {
        SubscriberMapBase.Builder builder = new SubscriberMap.Builder<>();
        // Every event type for this listener is delivered on this one pool.
        ThreadPool threadPool = ThreadPool.LOCATION_DISPATCHER;
        builder.put(DrivingEvent.class, new LocationFilterSubscriber<>(0, DrivingEvent.class, drivingStateListener, threadPool));
        builder.put(VehicleInfo.class, new LocationFilterSubscriber<>(1, VehicleInfo.class, drivingStateListener, threadPool));
        builder.put(FlagHolder.class, new LocationFilterSubscriber<>(2, FlagHolder.class, drivingStateListener, threadPool));
        eventBus.register(drivingStateListener, (SubscriberMap) builder.build());
    }

    @Override
    public final void onEvent(Marker marker) {
        int i = this.index;
        if (i == 0) {
            ((DrivingStateListener) target).onDrivingEvent((DrivingEvent) marker);
        } else if (i == 1) {
            ((DrivingStateListener) target).onVehicleInfo((VehicleInfo) marker);
        } else if (i != 2) {
            // Only an index outside 0 to 2 lands here, and subscribe never builds one.
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        } else {
            ((DrivingStateListener) target).onDrivingChanged((FlagHolder) marker);
        }
    }
}
