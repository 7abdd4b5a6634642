/*
 * Connects a VehicleLocationProvider to an EventBus. subscribe registers two subscribers on the
 * location dispatcher pool, keyed by VehicleInfo with index 0 and SensorSample with index 1, under
 * the provider. onEvent uses the index to cast the event and call onVehicleInfo or onSensorEvent,
 * so vehicle changes and satellite counts reach the provider on the same pool that its setListener
 * asserts.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.car.SensorSample;
import com.google.android.libraries.navigation.internal.car.VehicleInfo;
import com.google.android.libraries.navigation.internal.collect.SubscriberMap;
import com.google.android.libraries.navigation.internal.collect.SubscriberMapBase;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbusapi.Marker;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class VehicleProviderSubscriber<T> extends BaseSubscriber<T> {
    /**
     * Set once by subscribe; picks the provider method onEvent calls.
     */
    private final int index;

    private VehicleProviderSubscriber(int index, Class<? extends Marker> type, T target, ThreadPool threadPool) {
        super(type, target, threadPool);
        this.index = index;
    }

    public static void subscribe(EventBus eventBus, VehicleLocationProvider vehicleProvider) {
        SubscriberMapBase.Builder builder = new SubscriberMap.Builder<>();
        ThreadPool threadPool = ThreadPool.LOCATION_DISPATCHER;
        builder.put(VehicleInfo.class, new VehicleProviderSubscriber<>(0, VehicleInfo.class, vehicleProvider, threadPool));
        builder.put(SensorSample.class, new VehicleProviderSubscriber<>(1, SensorSample.class, vehicleProvider, threadPool));
        eventBus.register(vehicleProvider, (SubscriberMap) builder.build());
    }

    @Override
    public final void onEvent(Marker marker) {
        int i = this.index;
        if (i == 0) {
            ((VehicleLocationProvider) target).onVehicleInfo((VehicleInfo) marker);
        } else if (i != 1) {
            // Only an index other than 0 or 1 lands here, and subscribe never builds one.
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        } else {
            ((VehicleLocationProvider) target).onSensorEvent((SensorSample) marker);
        }
    }
}
