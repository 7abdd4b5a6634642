/*
 * Builds LabelLayout.LayoutFactory objects. Each createView call makes a new Template from four
 * caller floats plus the anchor options, stream source and screen density, then pairs it with the
 * stored theme and resources.
 */
package com.google.android.libraries.navigation.internal.label;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.indoor.StreamSource;
import com.google.android.libraries.navigation.internal.placement.Template;
import com.google.android.libraries.navigation.internal.style.Ornament;
import com.google.android.libraries.navigation.internal.ui.Theme;

final class OverlayFactory {
    private final StreamSource streamSource;
    private final Theme uiBinder;
    private final Resources resources;
    private final Ornament.AnchorPosition overlayOptions;

    OverlayFactory(StreamSource streamSource, Theme uiBinder, Resources resources, Ornament.AnchorPosition overlayOptions) {
        this.streamSource = streamSource;
        this.uiBinder = uiBinder;
        this.resources = resources;
        this.overlayOptions = overlayOptions;
    }

    /**
     * Density is read from the resources on every call rather than cached, and the last Template
     * argument is always false here.
     */
    final LabelLayout.LayoutFactory createView(float f, float f2, float f3, float f4) {
        float density = this.resources.getDisplayMetrics().density;
        Template obj = new Template(f, f2, f3, f4, this.overlayOptions, this.streamSource, density, false);
        return new LabelLayout.LayoutFactory(obj, this.uiBinder, this.resources);
    }
}
