/*
 * Adapts a LocationIntegratorJni.Options object to LocationSource2. updateState and feedSensors
 * forward converted input to it, and parseResult pulls its byte result, parses it into an e_2
 * message and turns that into a location builder through LocationConverter. The last state given
 * to updateState is kept and reused by parseResult. close restores that state to ah_2.a and resets
 * the integrator. Until the integrator reports ready, dispatchTo skips the consumer and
 * getElapsedTime returns 0.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aer.af_2;
import com.google.android.libraries.navigation.internal.age.ep;

public class IntegratorSession implements LocationSource2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 LOG = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/apps/gmm/location/navigation/bd");
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    private final com.google.android.libraries.navigation.internal.pz.d_2 dataSource;
    private final LocationIntegratorJni.Options integrator;
    /**
     * Starts at ah_2.a and returns to it on close, so a result parsed before any updateState is
     * converted against this starting value.
     */
    private com.google.android.libraries.navigation.internal.go.ah_2 lastState = com.google.android.libraries.navigation.internal.go.ah_2.a;

    @Override
    public final void start() {
    }

    public IntegratorSession(com.google.android.libraries.navigation.internal.sw.a_2 clock,
            com.google.android.libraries.navigation.internal.pz.d_2 clearcutController,
            com.google.android.libraries.navigation.internal.mp.q_2 vehicleSettings, af_2 drivingMode,
            boolean isLocalGuidanceActive, boolean useRelneck, byte[] gpowerSignals) {
        // The second Options argument is false only for WALK; when vehicleSettings.a.by is null,
        // ep.c supplies the value whose o() is passed first.
        this(clock, clearcutController, new LocationIntegratorJni.Options(
                (vehicleSettings.a.by == null ? ep.c : vehicleSettings.a.by).o(), drivingMode != af_2.WALK,
                isLocalGuidanceActive, useRelneck, vehicleSettings.a.n, false, gpowerSignals));
    }

    IntegratorSession(com.google.android.libraries.navigation.internal.sw.a_2 clock,
            com.google.android.libraries.navigation.internal.pz.d_2 dataSource,
            LocationIntegratorJni.Options locationIntegrationModel) {
        this.clock = clock;
        this.dataSource = dataSource;
        this.integrator = locationIntegrationModel;
    }

    @Override
    public final void dispatchTo(com.google.android.libraries.navigation.internal.ep.d_2 consumer) {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        if (this.integrator != null && this.integrator.isReady()) {
            consumer.a(this.integrator);
        }
    }

    @Override
    public final void close() {
        this.lastState = com.google.android.libraries.navigation.internal.go.ah_2.a;
        if (this.integrator != null) {
            this.integrator.reset();
        }
    }

    @Override
    public void updateState(com.google.android.libraries.navigation.internal.go.ah_2 state) {
        if (this.integrator != null) {
            // The state is kept only when an integrator exists, so without one lastState keeps its
            // previous value.
            this.lastState = state;
            this.integrator.setState(LocationConverter.toRouteGroup(state, false).o());
        }
    }

    @Override
    public void feedSensors(long relativeTime, RoutePath path) {
        if (this.integrator != null) {
            // path must be non-null whenever an integrator exists, because o() is called on it
            // without a check.
            this.integrator.feedSensors(relativeTime, path.o());
        }
    }

    @Override
    public final long getElapsedTime() {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        return (this.integrator == null || !this.integrator.isReady()) ? 0L : this.integrator.elapsed();
    }

    @Override
    public com.google.android.libraries.navigation.internal.gp.g_2.c_2 parseResult(long timestamp) {
        com.google.android.libraries.navigation.internal.adt.e_2 parsed;
        com.google.android.libraries.navigation.internal.aat.as.a(this.integrator);
        // The same timestamp is handed to LocationConverter.toLocation below, so the result and
        // the converted location refer to one instant.
        byte[] result = this.integrator.getResult(timestamp);
        try {
            com.google.android.libraries.navigation.internal.aff.aj_2 registry = com.google.android.libraries.navigation.internal.aff.aj_2.b();
            parsed = com.google.android.libraries.navigation.internal.aff.av.a(com.google.android.libraries.navigation.internal.adt.e_2.ac,
                    result, registry);
        } catch (com.google.android.libraries.navigation.internal.aff.bl_2 e) {
            com.google.android.libraries.navigation.internal.ob.o_2.c("Failed to parse LocationIntegratorResultProto %s",
                    new Object[]{e});
            // A parse failure is logged and yields null, so callers must handle a null builder;
            // applyRoute is not reached in that case.
            return null;
        }
        // The location is built before applyRoute hands field R of the same parsed message to
        // dataSource, so both work from one parse.
        com.google.android.libraries.navigation.internal.gp.g_2.c_2 toLocation = LocationConverter.toLocation(this.clock, parsed, this.lastState, timestamp);
        LocationConverter.applyRoute(this.dataSource, parsed.R);
        return toLocation;
    }
}
