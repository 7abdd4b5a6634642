/*
 * Immutable float zoom; Guava's toStringHelper prints, for example, new ZoomLevel(15f) as
 * ZoomLevel{zoomLevel=15.0}.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.common.base.MoreObjects;

public final class ZoomLevel {
    public final float value;

    public ZoomLevel(float value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(this).add("zoomLevel", this.value).toString();
    }
}
