package com.google.android.libraries.navigation.internal.tq;

import com.google.android.libraries.navigation.internal.fh.ViewParams;
import com.google.android.libraries.navigation.internal.fh.ViewTransform;

/**
 * Renders pins.
 */
public interface PinRenderer {

    /** Returns the z-order for the given transform. */
    int getZOrder(ViewTransform transform);

    /**
     * Sets the view parameters used in pin rendering.
     *
     * @param viewParams the updated view parameters
     * @param immediately true if changes should be applied immediately
     */
    void setViewParams(ViewParams viewParams, boolean immediately);

    /** Clears the renderer. */
    void clear();
}
