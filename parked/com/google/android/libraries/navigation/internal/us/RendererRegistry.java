/*
 * Holds process-wide Renderer slots in static volatile fields. Each slot starts at
 * Renderers.DEFAULT and is replaced through its own setter. Because the fields are volatile, a
 * value set on one thread is visible to readers on any other. Four slots are public and can also
 * be read or assigned directly, while the fallback and overlay slots are private.
 */
package com.google.android.libraries.navigation.internal.us;

import com.google.android.libraries.navigation.internal.xk.Renderer;
import com.google.android.libraries.navigation.internal.xk.Renderers;

public final class RendererRegistry {
    private static final Renderer DEFAULT_RENDERER = Renderers.DEFAULT;
    public static volatile Renderer renderer = DEFAULT_RENDERER;
    private static volatile Renderer fallbackRenderer = DEFAULT_RENDERER;
    public static volatile Renderer labelRenderer = DEFAULT_RENDERER;
    public static volatile Renderer lineRenderer = DEFAULT_RENDERER;
    private static volatile Renderer overlayRenderer = DEFAULT_RENDERER;
    public static volatile Renderer pointRenderer = DEFAULT_RENDERER;

    /**
     * Each setter stores the value unchecked, so passing null replaces the default with null.
     */
    public static void setRenderer(Renderer value) {
        renderer = value;
    }

    public static void setFallbackRenderer(Renderer value) {
        fallbackRenderer = value;
    }

    public static void setLabelRenderer(Renderer value) {
        labelRenderer = value;
    }

    public static void setLineRenderer(Renderer value) {
        lineRenderer = value;
    }

    public static void setOverlayRenderer(Renderer value) {
        overlayRenderer = value;
    }

    public static void setPointRenderer(Renderer value) {
        pointRenderer = value;
    }
}
