package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.ToStringHelper;

/**
 * Immutable zoom value delivered to each ZoomCallback.
 */
public final class ZoomLevel {
    public final float value;

    public ZoomLevel(float value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return ToStringHelper.a(this).a("zoomLevel", this.value).toString();
    }
}
