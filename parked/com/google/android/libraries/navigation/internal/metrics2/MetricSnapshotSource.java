/*
 * Supplies, asynchronously, one MetricSnapshot to merge into each reported metric.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import com.google.android.libraries.navigation.internal.abw.bb_2;

public interface MetricSnapshotSource {
    bb_2<MetricSnapshot> getSnapshot();
}
