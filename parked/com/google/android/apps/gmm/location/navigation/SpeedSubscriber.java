/*
 * Connects a GpsSignalThrottler to an EventBus. subscribe registers two subscribers on the
 * location dispatcher pool, keyed by SensorSample with index 0 and SpeedSample with index 1, under
 * the throttler. onEvent uses the index to cast the event and call onLocationUpdate for sensor
 * samples or onSpeedUpdate for speed samples.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.car.SensorSample;
import com.google.android.libraries.navigation.internal.collect.SubscriberMap;
import com.google.android.libraries.navigation.internal.collect.SubscriberMapBase;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbusapi.Marker;
import com.google.android.libraries.navigation.internal.events.SpeedSample;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class SpeedSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Set once by subscribe; picks the throttler method onEvent calls.
     */
    private final int index;

    private SpeedSubscriber(int index, Class<? extends Marker> type, T target, ThreadPool threadPool) {
        super(type, target, threadPool);
        this.index = index;
    }

    public static void subscribe(EventBus eventBus, GpsSignalThrottler gpsSignalThrottler) {
        SubscriberMapBase.Builder builder = new SubscriberMap.Builder<>();
        ThreadPool threadPool = ThreadPool.LOCATION_DISPATCHER;
        builder.put(SensorSample.class, new SpeedSubscriber<>(0, SensorSample.class, gpsSignalThrottler, threadPool));
        builder.put(SpeedSample.class, new SpeedSubscriber<>(1, SpeedSample.class, gpsSignalThrottler, threadPool));
        eventBus.register(gpsSignalThrottler, (SubscriberMap) builder.build());
    }

    @Override
    public final void onEvent(Marker marker) {
        int i = this.index;
        if (i == 0) {
            ((GpsSignalThrottler) target).onLocationUpdate((SensorSample) marker);
        } else if (i != 1) {
            // Only an index other than 0 or 1 lands here, and subscribe never builds one.
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        } else {
            ((GpsSignalThrottler) target).onSpeedUpdate((SpeedSample) marker);
        }
    }
}
