/*
 * Creates a MetricSnapshotBroadcaster from three injected providers: one for the context, one for
 * the snapshot sources and one for the transmitters. create only stores the providers. Each call
 * of a() reads all three and builds a new broadcaster, so nothing is cached here.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import android.content.Context;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

import java.util.Set;

public final class MetricSnapshotBroadcasterFactory implements f_2 {
    private final a_2<Context> contextProvider;
    private final a_2<Set<MetricSnapshotSource>> sourcesProvider;
    private final a_2<Set<MetricTransmitter>> transmittersProvider;

    private MetricSnapshotBroadcasterFactory(a_2<Context> contextProvider, a_2<Set<MetricSnapshotSource>> sourcesProvider, a_2<Set<MetricTransmitter>> transmittersProvider) {
        this.contextProvider = contextProvider;
        this.sourcesProvider = sourcesProvider;
        this.transmittersProvider = transmittersProvider;
    }

    public static MetricSnapshotBroadcasterFactory create(a_2<Context> contextProvider, a_2<Set<MetricSnapshotSource>> sourcesProvider, a_2<Set<MetricTransmitter>> transmittersProvider) {
        return new MetricSnapshotBroadcasterFactory(contextProvider, sourcesProvider, transmittersProvider);
    }

    private static MetricSnapshotBroadcaster newBroadcaster(Context context, Set<MetricSnapshotSource> sources, Set<MetricTransmitter> transmitters) {
        return new MetricSnapshotBroadcaster(context, sources, transmitters);
    }

    @Override
    public final Object a() {
        // The provided context must be an Application, because the broadcaster casts it in its
        // constructor. The providers are read on every call, so each broadcaster gets whatever
        // they return at that moment.
        return newBroadcaster(this.contextProvider.a(), this.sourcesProvider.a(), this.transmittersProvider.a());
    }
}
