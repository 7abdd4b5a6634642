/*
 * Accepts a finished metric for snapshot collection, as MetricSnapshotBroadcaster does.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos;

public interface MetricSnapshotReporter {
    void report(MetricProtos.Metric report);
}
