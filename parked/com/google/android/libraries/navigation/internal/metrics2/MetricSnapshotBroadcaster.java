/*
 * When a metric is reported, this collects snapshots from every registered source and merges them
 * into one MetricSnapshot that carries the metric. It then hands the result to
 * MetricSnapshotReceiver through an explicit broadcast. The transmitters are not called here: only
 * their class names go into the intent, and the receiver recreates and runs them. report starts
 * the asynchronous collection, and broadcastSnapshots runs later with the gathered results.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class MetricSnapshotBroadcaster implements MetricSnapshotReporter {
    private final Application application;
    private final Set<MetricSnapshotSource> sources;
    private final Set<MetricTransmitter> transmitters;

    MetricSnapshotBroadcaster(Context application, Set<MetricSnapshotSource> sources, Set<MetricTransmitter> transmitters) {
        // The cast requires the injected context to be an Application; any other Context throws
        // ClassCastException at construction.
        this.application = (Application) application;
        this.sources = sources;
        this.transmitters = transmitters;
    }

    @Override
    public final void report(MetricProtos.Metric report) {
        MetricProtos.MetricDetails evaluation = report.details;
        if (evaluation == null) {
            evaluation = MetricProtos.MetricDetails.DEFAULT_INSTANCE;
        }
        // Nothing is collected unless bit 1 of the metric details is set and there is at least one
        // source and one transmitter. A missing details message is treated as the default
        // instance, so the report only goes ahead if that default has the bit.
        if ((evaluation.bits & 1) != 0 && !this.sources.isEmpty() && !this.transmitters.isEmpty()) {
            du futuresBuilder = ea_2.i();
            for (MetricSnapshotSource source : this.sources) {
                futuresBuilder.b(source.getSnapshot());
            }
            // broadcastSnapshots receives the list of results from the source futures, in the
            // order the sources were added to the builder.
            ap.b(com.google.android.libraries.navigation.internal.abw.f_2.a(ap.d((ea_2) futuresBuilder.a()),
                    (aa_2<List, Void>) snapshots -> {
                        broadcastSnapshots(report, snapshots);
                        return null;
                    }, x_2.INSTANCE));
        }
    }

    /** Merges the collected snapshots and sends them with the transmitter class names to the receiver. */
    private void broadcastSnapshots(MetricProtos.Metric report, List snapshots) {
        MetricSnapshot.MetricSnapshotBuilder snapshotBuilder = (MetricSnapshot.MetricSnapshotBuilder) MetricSnapshot.DEFAULT_INSTANCE.s();
        Iterator it = snapshots.iterator();
        while (it.hasNext()) {
            MetricSnapshot metricSnapshot = (MetricSnapshot) it.next();
            // Null entries are skipped, so one source that yields nothing does not stop the
            // broadcast.
            if (metricSnapshot != null) {
                snapshotBuilder.a(metricSnapshot);
            }
        }
        if (snapshotBuilder.c) {
            snapshotBuilder.p();
            snapshotBuilder.c = false;
        }
        MetricSnapshot snapshot = (MetricSnapshot) snapshotBuilder.b;
        // Calling getClass on a null report throws NullPointerException before the metric is
        // stored.
        report.getClass();
        snapshot.metric = report;
        snapshot.bits |= 1;
        // Only class names are sent. The receiver loads each name and calls its no-argument
        // constructor, so every transmitter class must be loadable and constructible there.
        String[] transmitterClassnames = new String[this.transmitters.size()];
        int index = 0;
        for (MetricTransmitter transmitter : this.transmitters) {
            transmitterClassnames[index] = transmitter.getClass().getName();
            index++;
        }
        Intent intent = new Intent();
        // Setting both the component and the package addresses MetricSnapshotReceiver inside this
        // app only. The extra keys must match the ones the receiver checks, and the receiver reads
        // the snapshot extra as a byte array.
        intent.setComponent(new ComponentName(this.application.getApplicationContext(), MetricSnapshotReceiver.class));
        intent.setPackage(this.application.getApplicationContext().getPackageName());
        intent.putExtra("Transmitters", transmitterClassnames);
        intent.putExtra("MetricSnapshot", ((MetricSnapshot) snapshotBuilder.t()).o());
        this.application.sendBroadcast(intent);
    }
}
