/*
 * Sends a received MetricSnapshot onward. The receiver builds implementations by class name
 * through a no-argument constructor.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import android.content.Context;

import com.google.android.libraries.navigation.internal.abw.bb_2;

public interface MetricTransmitter {
    bb_2<Void> transmit(Context context, MetricSnapshot snapshot);
}
