/*
 * Callback contract for position changes (coordinates, a boxed accuracy that may be null, bearing
 * and zoom modes, scale, tick) and integer status changes.
 */
package com.google.android.libraries.navigation.internal.ei;

import com.google.android.libraries.navigation.internal.abm.TrackingOptions;

public interface PositionListener {
    void onPositionChanged(float lat, float lng, Float accu, TrackingOptions.BearingMode bearing,
                           TrackingOptions.ZoomMode zoom, float pixelsPerMeter, float tick);

    void onStatusChanged(int status);
}
