/*
 * Callback told about each completed RouteRequest segment, with a flag that marks the last one.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.libraries.navigation.internal.directions3.RouteRequest;

public interface SegmentListener {
    void onSegment(RouteRequest completedSegment, boolean isLastSegment);
}
