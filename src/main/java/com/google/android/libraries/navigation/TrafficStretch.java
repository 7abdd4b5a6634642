/*
 * Describes one styled stretch of road: a TrafficStyle plus an offset and a length in meters. The
 * fields are public and mutable, and the constructor stores its arguments as given, with no range
 * or null checks.
 */
package com.google.android.libraries.navigation;

import com.google.common.base.Objects;

import java.util.Arrays;

public final class TrafficStretch {
    public int mOffsetMeters;
    public int mLengthMeters;
    public TrafficStyle mStyle;

    public TrafficStretch(TrafficStyle trafficStyle, int offsetMeters, int lengthMeters) {
        TrafficStyle defaultStyle = TrafficStyle.UNKNOWN;
        mStyle = trafficStyle;
        mOffsetMeters = offsetMeters;
        mLengthMeters = lengthMeters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TrafficStretch)) {
            return false;
        }
        TrafficStyle trafficStyle = mStyle;
        TrafficStretch trafficStretch = (TrafficStretch) obj;
        // Style is compared through Objects.equal and offset and length by value; hashCode covers the
        // same three fields.
        return Objects.equal(trafficStyle, trafficStretch.mStyle) && mOffsetMeters == trafficStretch.mOffsetMeters && mLengthMeters == trafficStretch.mLengthMeters;
    }

    @Override
    public final int hashCode() {
        // A stretch mutated after being put into a hash-based set or map gets a new hash and may
        // no longer be found there.
        return Arrays.hashCode(new Object[]{mStyle, Integer.valueOf(mOffsetMeters), Integer.valueOf(mLengthMeters)});
    }

    @Override
    public final String toString() {
        // For example, TRAFFIC_JAM, 100 and 50 give "Style: TRAFFIC_JAM; Offset meters: 100 ;
        // Length meters: 50".
        return String.format("Style: %s; Offset meters: %d ; Length meters: %d", new Object[]{mStyle, Integer.valueOf(mOffsetMeters), Integer.valueOf(mLengthMeters)});
    }
}
