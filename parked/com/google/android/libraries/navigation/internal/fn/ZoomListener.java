/*
 * Consumer that casts its argument to ZoomCallback and calls its a with the ZoomLevel fixed at
 * construction, so every callback receives the same zoom.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.Consumer;

final class ZoomListener implements Consumer {
    private final ZoomLevel zoom;

    @Override
    public final void a(Object obj) {
        ZoomLevel zoomLevel = this.zoom;
        ((ZoomCallback) obj).a(zoomLevel);
    }

    ZoomListener(ZoomLevel zoomLevel) {
        this.zoom = zoomLevel;
    }
}
