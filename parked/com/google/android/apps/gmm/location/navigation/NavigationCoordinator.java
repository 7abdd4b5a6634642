/*
 * Connects four location components to one event bus and one listener, and feeds them location
 * fixes. onLocation admits only GPS-accurate fixes with accuracy under 150, gives "Car-GPS" fixes
 * priority for 5000 ms, and passes each admitted fix to the speed processor, heading estimator and
 * inertials monitor. register subscribes the components and hands the inertial state to the
 * monitor, while unregister removes all four and resets the monitor.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.feed.LocationConsumer;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.recording.ClearcutController;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class NavigationCoordinator {
    private final EventBus eventBus;
    private final NavigationLocationProcessor locationProcessor;
    private final HeadingEstimator statusHandler;
    private final DrivingStateListener flagHandler;
    public final InertialsMonitor dispatcher;
    /**
     * Starts at Long.MIN_VALUE, so adding 5000 cannot overflow and no fix is suppressed before the
     * first car fix.
     */
    private long lastCarFixTimeMs = Long.MIN_VALUE;

    public NavigationCoordinator(ConfigProvider configProvider, Clock clock, EventBus eventBus, ClearcutController metrics, NavigationTraceRecorder traceRecorder) {
        this.eventBus = eventBus;
        this.locationProcessor = new NavigationLocationProcessor(clock, eventBus);
        this.statusHandler = new HeadingEstimator(clock);
        this.flagHandler = new DrivingStateListener(clock);
        this.dispatcher = new InertialsMonitor(clock, eventBus, metrics, traceRecorder, configProvider);
    }

    public final void setListener(LocationConsumer listener) {
        // The same listener is handed to all four components.
        this.locationProcessor.setListener(listener);
        this.statusHandler.onTick(listener);
        this.flagHandler.setListener(listener);
        this.dispatcher.setListener(listener);
    }

    public final void onLocation(GmmLocation location) {
        if(location != null && location.isGpsAccurate() && location.hasAccuracy() && location.getAccuracy() < 150.0F) {
            // Fixes from other providers are ignored for 5 seconds after a car GPS fix.
            if(location.getProvider().equals("Car-GPS")) {
                this.lastCarFixTimeMs = location.elapsedTimeMs();
            } else if(location.elapsedTimeMs() < this.lastCarFixTimeMs + 5000L) {
                return;
            }

            this.locationProcessor.onLocation(location);
            this.statusHandler.onLocation(location);
            this.dispatcher.onGpsLocation(location);
        }
    }

    public final void register(InertialStateProto inertialState) {
        NavigationEventSubscriber.register(this.eventBus, this.locationProcessor);
        HeadingEstimatorSubscriber.register(this.eventBus, this.statusHandler);
        LocationFilterSubscriber.register(this.eventBus, this.flagHandler);
        // The inertial state is fed after the other components subscribe and before the monitor
        // itself is registered.
        this.dispatcher.feedInertialState(inertialState);
        FeatureFlagsFragment.register(this.eventBus, this.dispatcher);
    }

    public final void unregister() {
        this.eventBus.unregister(this.locationProcessor);
        this.eventBus.unregister(this.statusHandler);
        this.eventBus.unregister(this.flagHandler);
        this.eventBus.unregister(this.dispatcher);
        this.dispatcher.reset();
    }
}
