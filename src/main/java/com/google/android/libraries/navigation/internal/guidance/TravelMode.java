/*
 * Zoom range and default per mode: PHONE 13 to 22 with default 15, CAR 20 to 28 with default 22;
 * only maxZoom is public.
 */
package com.google.android.libraries.navigation.internal.guidance;

public enum TravelMode {
    PHONE(13, 22, 15),
    CAR(20, 28, 22);

    final int minZoom;
    public final int maxZoom;
    final int defaultZoom;

    private TravelMode(int minZoom, int maxZoom, int defaultZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.defaultZoom = defaultZoom;
    }
}
