/*
 * Holds traffic rendering data for a route as an immutable, ordered list of TrafficStretch plus a
 * rendering mode. The list constructor rejects a null list, copies the elements and sets
 * ALTERNATE_MODE. The no-arg constructor keeps DEFAULT_MODE with an empty list. equals and
 * hashCode depend only on the stretches, so two objects that differ only in mode are equal.
 */
package com.google.android.libraries.navigation;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RoadStretchRenderingData {
    public int mMode = RenderingModes.DEFAULT_MODE;
    public final ImmutableList<TrafficStretch> mStretches;

    public RoadStretchRenderingData(List<TrafficStretch> list) {
        // A null list throws IllegalArgumentException with this message. ImmutableList.copyOf then
        // throws NullPointerException if any element is null.
        com.google.common.base.Preconditions.checkArgument(list != null, "Road stretch rendering data list must be non-null.");
        this.mMode = RenderingModes.ALTERNATE_MODE;
        this.mStretches = ImmutableList.copyOf(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoadStretchRenderingData)) {
            return false;
        }
        ImmutableList<TrafficStretch> immutableList = ((RoadStretchRenderingData) obj).mStretches;
        // Lists of different sizes are unequal before any element is compared. Otherwise elements
        // are compared pairwise in order, so the same stretches in another order are unequal.
        if (immutableList.size() != mStretches.size()) {
            return false;
        }
        for (int i = 0; i < mStretches.size(); i++) {
            if (!immutableList.get(i).equals(mStretches.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This uses the list's own hash, which matches element-wise equals. mMode is left out,
        // like in equals.
        return Objects.hashCode(mStretches);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("Road Stretch Rendering Data:");
        // Each stretch goes on its own line after the header. Two stretches give three lines.
        Iterator<TrafficStretch> it = mStretches.iterator();
        while (it.hasNext()) {
            TrafficStretch next = it.next();
            sb.append("\n");
            sb.append(next);
        }
        return sb.toString();
    }

    public RoadStretchRenderingData() {
        this.mStretches = ImmutableList.of();
    }
}
