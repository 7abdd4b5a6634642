/*
 * Connects a HeadingEstimator to an EventBus. subscribe registers three subscribers on the
 * location dispatcher pool, keyed by TickEvent, VehicleInfo and FlagHolder with indices 0, 1 and
 * 2, under the estimator. onEvent uses the index to cast the event and call onTick, onVehicleInfo
 * or onDrivingChanged.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.car.TickEvent;
import com.google.android.libraries.navigation.internal.car.VehicleInfo;
import com.google.android.libraries.navigation.internal.collect.SubscriberMap;
import com.google.android.libraries.navigation.internal.collect.SubscriberMapBase;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbusapi.Marker;
import com.google.android.libraries.navigation.internal.fn.FlagHolder;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class HeadingEstimatorSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Set once by subscribe; picks the estimator method onEvent calls.
     */
    private final int index;

    private HeadingEstimatorSubscriber(int index, Class<? extends Marker> type, T target, ThreadPool threadPool) {
        super(type, target, threadPool);
        this.index = index;
    }

    public static void subscribe(EventBus eventBus, HeadingEstimator estimator) {
        SubscriberMapBase.Builder builder = new SubscriberMap.Builder<>();
        // All three events run on the same pool whose thread HeadingEstimator asserts in
        // setListener, onLocation and emitEstimate.
        ThreadPool threadPool = ThreadPool.LOCATION_DISPATCHER;
        builder.put(TickEvent.class, new HeadingEstimatorSubscriber<>(0, TickEvent.class, estimator, threadPool));
        builder.put(VehicleInfo.class, new HeadingEstimatorSubscriber<>(1, VehicleInfo.class, estimator, threadPool));
        builder.put(FlagHolder.class, new HeadingEstimatorSubscriber<>(2, FlagHolder.class, estimator, threadPool));
        eventBus.register(estimator, (SubscriberMap) builder.build());
    }

    @Override
    public final void onEvent(Marker marker) {
        int i = this.index;
        if (i == 0) {
            ((HeadingEstimator) target).onTick((TickEvent) marker);
        } else if (i == 1) {
            ((HeadingEstimator) target).onVehicleInfo((VehicleInfo) marker);
        } else if (i != 2) {
            // Only an index outside 0 to 2 lands here, and subscribe never builds one.
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        } else {
            ((HeadingEstimator) target).onDrivingChanged((FlagHolder) marker);
        }
    }
}
